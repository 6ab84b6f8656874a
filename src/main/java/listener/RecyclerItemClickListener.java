/*
 * Recognises a single tap with a GestureDetector and reports it for the child under the finger;
 * only a tap over a child is consumed, so scrolls pass on to the list.
 */
package listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Reports a tap on a RecyclerView item with its adapter position. */
public class RecyclerItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector detector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes detector.onTouchEvent true only for the up event of a
                // tap, so the click fires on release.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && detector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION for a child that has no adapter
            // position, such as one being removed.
            listener.onItemClick(child, view.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }
}
