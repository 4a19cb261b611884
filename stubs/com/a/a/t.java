package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Stand-in for the image loader under its shrunk name {@code t}: it hands on to Picasso.
 */
public class t {

    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    public static t a(Context context) {
        return new t(Picasso.with(context));
    }

    /** A request for that file. */
    public Request a(File file) {
        return new Request(picasso.load(file));
    }

    /**
     * A load request: {@code a(int, int)} resizes, {@code b()} centre-crops, {@code b(int)} sets the
     * error image, {@code a(int)} the placeholder, and {@code a(ImageView)} loads into the view.
     */
    public static class Request {
        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        public Request a(int width, int height) {
            creator.resize(width, height);
            return this;
        }

        public Request b() {
            creator.centerCrop();
            return this;
        }

        public Request b(int errorResource) {
            creator.error(errorResource);
            return this;
        }

        public Request a(int placeholderResource) {
            creator.placeholder(placeholderResource);
            return this;
        }

        public void a(ImageView view) {
            creator.into(view);
        }
    }
}
