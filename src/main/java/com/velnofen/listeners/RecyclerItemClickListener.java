/*
 * Turns raw touches on a RecyclerView into tap and long-press callbacks for the row under the
 * finger. Each intercepted event records the child view and its adapter position, then feeds a
 * GestureDetector whose listener reports those stored values through ItemClickListener.
 */
package com.velnofen.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private View childView;
    private int childPosition;
    protected ItemClickListener listener;

    public RecyclerItemClickListener(Context context, ItemClickListener listener) {
        this.gestureDetector = new GestureDetector(context, new GestureListener());
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        // The touched child and its position are stored before the detector fires its callbacks
        childView = view.findChildViewUnder(event.getX(), event.getY());
        childPosition = view.getChildAdapterPosition(childView);
        // The event is intercepted only when it lands on a row and the detector reports it
        // handled.
        return childView != null && gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    protected class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true marks the down event as handled, so the detector goes on to recognise
            // a tap or a long press.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Long presses and taps are reported only when the touch is over a row.
            if (childView != null) {
                listener.onItemLongClick(childView, childPosition);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (childView != null) {
                listener.onItemClick(childView, childPosition);
            }
            return true;
        }
    }
}
