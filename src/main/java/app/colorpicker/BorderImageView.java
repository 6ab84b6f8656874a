/*
 * An ImageView for the picker's border ring that, on each touch, tests whether the point lies
 * inside the circle inscribed in its width and stores the result on the picker reached through the
 * BorderTouchBridge listener. It then returns false, so the touch is not consumed and goes on to
 * the parent picker.
 */
package app.colorpicker;

import android.content.Context;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class BorderImageView extends AppCompatImageView {
    public BorderTouchListener listener;

    public BorderImageView(Context context) {
        super(context);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (getTag() != "borderImage") return false;
        if (event.getAction() != 0) {
            super.performClick();
        }
        // Example: a 100 by 100 view gives radius 50 and center (50, 50); a touch at (90, 50)
        // gives 1600 < 2500 and counts as inside, while (95, 95) gives 4050 and counts as outside.
        float radius = ((float) getWidth()) / 2.0f;
        // touch inside the circular border
        if (Math.pow((double) (event.getX() - radius), 2.0d) + Math.pow((double) (event.getY() - (((float) getHeight()) / 2.0f)), 2.0d) < Math.pow((double) radius, 2.0d)) {
            if (listener != null) {
                ((BorderTouchBridge) listener).pickerView.outsideBorder = false;
            }
        } else if (listener != null) {
            ((BorderTouchBridge) listener).pickerView.outsideBorder = true;
        }
        super.performClick();
        return false;
    }

    public void setOnListener(BorderTouchListener listener) {
        this.listener = listener;
    }

    public interface BorderTouchListener {}
}
