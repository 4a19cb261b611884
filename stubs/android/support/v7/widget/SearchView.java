package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's SearchView, used as a menu item's action view: the
 * framework's SearchView does the work. Its listener {@code c} hears {@code a_} on submit and
 * {@code b} when the text changes.
 */
public class SearchView extends android.widget.SearchView {

    public interface c {
        boolean a_(String query);

        boolean b(String newText);
    }

    public SearchView(Context context) {
        super(context);
    }

    public void setOnQueryTextListener(final c listener) {
        setOnQueryTextListener(new OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return listener.a_(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return listener.b(newText);
            }
        });
    }
}
