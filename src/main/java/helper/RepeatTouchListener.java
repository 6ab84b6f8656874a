/*
 * Press-and-hold repeater. The repeat Runnable reschedules itself on the main-thread handler
 * before each click, so the chain runs until release or cancel removes it.
 */
package helper;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.melrarix.logomaker.view.GridLine;

/**
 * Runs the click once on press, then again every normalInterval ms after initialInterval ms while
 * the view is held. On release the guide lines are cleared.
 */
public class RepeatTouchListener implements View.OnTouchListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int initialInterval;
    private final int normalInterval;
    private final GridLine gridLine;
    private final View.OnClickListener clickListener;
    /**
     * Set on each press, so the repeat Runnable clicks the view that is held now.
     */
    private View touchedView;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            // Scheduling before the click keeps the spacing at normalInterval however long the
            // click takes.
            handler.postDelayed(this, normalInterval);
            clickListener.onClick(touchedView);
        }
    };

    public RepeatTouchListener(int initialInterval, int normalInterval, GridLine gridLine, View.OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.gridLine = gridLine;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears any chain left from an earlier press so that two chains never run at
                // once.
                handler.removeCallbacks(repeat);
                touchedView = view;
                handler.postDelayed(repeat, initialInterval);
                clickListener.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeat);
                gridLine.showCenterLines(false, false);
                return true;
        }
        // Other actions, moves included, are not consumed here.
        return false;
    }
}
