package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView under its shrunk member names: a vertical list
 * that draws a row per adapter item and passes touches to its item-touch listeners.
 */
public class RecyclerView extends LinearLayout {

    private final List<k> touchListeners = new ArrayList<>();
    private k activeListener;
    private a adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    public void setAdapter(a adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        showRows();
    }

    /** Adds an item-touch listener. */
    public void a(k listener) {
        touchListeners.add(listener);
    }

    /** The child under the point, or null. */
    public View a(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /** The child's position, or -1. */
    public int d(View child) {
        return child == null ? -1 : indexOfChild(child);
    }

    void showRows() {
        removeAllViews();
        for (int position = 0; position < adapter.a(); position++) {
            u holder = adapter.a(this, 0);
            adapter.a(holder, position);
            addView(holder.itemView);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
            activeListener = null;
        }
        for (k listener : touchListeners) {
            if (listener.a(this, event) && action != MotionEvent.ACTION_CANCEL) {
                activeListener = listener;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (activeListener != null && action != MotionEvent.ACTION_DOWN) {
            activeListener.b(this, event);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                activeListener = null;
            }
            return true;
        }
        activeListener = null;
        if (action != MotionEvent.ACTION_DOWN) {
            onInterceptTouchEvent(event);
        }
        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        for (k listener : touchListeners) {
            listener.a(disallow);
        }
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    /**
     * The adapter: {@code a()} the count, {@code a(ViewGroup, int)} makes a holder, {@code a(u, int)}
     * binds it; {@code c()}, {@code c(int)}, {@code d(int)}, {@code e(int)} tell of a change, an
     * item changed, inserted or removed, and the rows are drawn again.
     */
    public abstract static class a {
        RecyclerView recyclerView;

        public abstract int a();

        public abstract u a(ViewGroup parent, int viewType);

        public abstract void a(u holder, int position);

        public final void c() {
            if (recyclerView != null) {
                recyclerView.showRows();
            }
        }

        public final void c(int position) {
            c();
        }

        public final void d(int position) {
            c();
        }

        public final void e(int position) {
            c();
        }
    }

    /** A view holder. */
    public abstract static class u {
        public final View itemView;

        public u(View itemView) {
            this.itemView = itemView;
        }
    }

    /** An item-touch listener: {@code a} intercepts, {@code b} touches, {@code a(boolean)} disallows intercepting. */
    public interface k {
        boolean a(RecyclerView view, MotionEvent event);

        void b(RecyclerView view, MotionEvent event);

        void a(boolean disallowIntercept);
    }
}
