/*
 * Drag handler for a sticker, configured by chained setters and then attached as the view's touch
 * listener. setCallback has to be called first, as every event uses the callback without a null
 * check. Movement is tracked in raw screen coordinates so the delta stays right while the view
 * moves under the finger; after each move exactly one of onMidXY, onMidX, onMidY or onXY fires.
 */
package sticker;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Body touch of a sticker: drags the view with the finger and reports begin, move, end and tap
 * end to its TouchCallback. While moving it tells whether the view's centre lies on the parent's
 * centre lines (within 1 px). With gestures enabled every event also goes to the GestureDetector
 * (double tap).
 */
public class TouchListenerBuilder implements View.OnTouchListener {
    private boolean gestures;
    private TouchCallback callback;
    private GestureDetector gestureDetector;
    private float lastX;
    private float lastY;

    public TouchListenerBuilder enableGestures(boolean enabled) {
        this.gestures = enabled;
        return this;
    }

    public TouchListenerBuilder setCallback(TouchCallback callback) {
        this.callback = callback;
        return this;
    }

    public TouchListenerBuilder setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (gestures && gestureDetector != null) {
            // The detector sees each event before the drag logic and its result is ignored, so a
            // double tap still begins and ends a drag.
            gestureDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based and unaffected by this view's setX and setY,
                // unlike the view-relative getX.
                lastX = event.getRawX();
                lastY = event.getRawY();
                callback.onTouchBegin(view, event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the finger's movement since the last event; e.g. raw X going from 100 to
                // 112 moves the view 12 px right.
                view.setX(view.getX() + event.getRawX() - lastX);
                view.setY(view.getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                callback.onDragMove(view, event);
                View parent = (View) view.getParent();
                // E.g. a parent 1000 px wide and a view 200 px wide at x 399.5 give a centre of
                // 499.5, within the 1 px tolerance of 500.
                boolean midX = Math.abs(view.getX() + view.getWidth() / 2f - parent.getWidth() / 2f) <= 1;
                boolean midY = Math.abs(view.getY() + view.getHeight() / 2f - parent.getHeight() / 2f) <= 1;
                // The combined case is checked first so it wins over either single one; onXY means
                // neither line is matched.
                if (midX && midY) {
                    callback.onMidXY(view);
                } else if (midX) {
                    callback.onMidX(view);
                } else if (midY) {
                    callback.onMidY(view);
                } else {
                    callback.onXY(view);
                }
                break;
            // Only ACTION_UP ends the drag; ACTION_CANCEL falls to default, so onDragFinish and
            // onTapEnd are not called for it.
            case MotionEvent.ACTION_UP:
                callback.onDragFinish(view, event);
                callback.onTapEnd(view);
                break;
            default:
                break;
        }
        // Every event is consumed, so the view keeps receiving the whole gesture after
        // ACTION_DOWN.
        return true;
    }

    public interface TouchCallback {
        void onTouchBegin(View view, MotionEvent event);

        void onDragMove(View view, MotionEvent event);

        void onDragFinish(View view, MotionEvent event);

        void onTapEnd(View view);

        void onMidX(View view);

        void onMidY(View view);

        void onMidXY(View view);

        void onXY(View view);
    }
}
