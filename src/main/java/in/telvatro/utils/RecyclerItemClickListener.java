/*
 * Added to a RecyclerView as a touch listener: every event passes through a GestureDetector in
 * onInterceptTouchEvent. A completed tap makes the detector return true and reports onItemClick
 * for the row under the finger. A long press reports onItemLongPress from the detector's callback,
 * which uses the RecyclerView saved by the last intercepted event.
 */
package in.telvatro.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a tap or a long press on a row of a RecyclerView into a call with the row's view and
 * adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongPress(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;
    /**
     * Set on each intercepted event; the long-press callback has no view of its own and relies on
     * a down event having been seen first.
     */
    private RecyclerView recyclerView;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true is what makes gestureDetector.onTouchEvent report the up event
                // that ends a tap.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerItemClickListener.this.listener.onItemLongPress(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        recyclerView = view;
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can give RecyclerView.NO_POSITION (-1), for example for a
            // row being removed, and it is passed on unchanged.
            listener.onItemClick(child, view.getChildAdapterPosition(child));
            // Intercepting means the row's own views get a cancel instead of this up event.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
