/*
 * A SeekBar that keeps stock behavior when orientation is 1 and otherwise draws, measures and
 * takes touches as a vertical bar. Vertical mode rotates the canvas, swaps the width and height
 * given to measuring and to onSizeChanged, and turns the touch Y into progress itself. While a
 * vertical drag is under way it disables whichever of the four linked scroll views are set, so
 * they do not take over the gesture, and enables them again on release or cancel. The listener is
 * kept in a field because the vertical touch path calls its start and stop tracking methods
 * directly.
 */
package colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.melrarix.logomaker.view.scrollView.ColorPickerCompatHorizontalScrollView;
import com.melrarix.logomaker.view.scrollView.ColorPickerCompatScrollView;

import com.melrarix.logomaker.R;

public abstract class OrientedColorSeekBar extends AppCompatSeekBar {
    public int orientation;
    public SeekBar.OnSeekBarChangeListener seekBarChangeListener;

    public com.melrarix.logomaker.view.scrollView.ColorPickerCompatScrollView verticalScrollView;
    public ColorPickerCompatHorizontalScrollView horizontalScrollView;
    public com.melrarix.logomaker.view.scrollView.ColorPickerCompatScrollView extraVerticalScrollView;
    public ColorPickerCompatHorizontalScrollView extraHorizontalScrollView;



    public OrientedColorSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Default used when the attribute is missing; any value other than 1 is treated as
        // vertical by every override below.
        this.orientation = 1;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ObColorPickerOrientedSeekBar, 0, 0);
        try
        {
            this.orientation = typedArray.getInt(R.styleable.ObColorPickerOrientedSeekBar_cpSeekOrientation, 1);
            return;
        }
        finally
        {
            // Runs even after the return in the try, so the TypedArray is recycled whether or not
            // getInt throws.
            typedArray.recycle();
        }
    }

    public final void disableScrolls()
    {
        if (this.verticalScrollView != null) {
            this.verticalScrollView.setScrollDisabled(true);
        }
        if (this.horizontalScrollView != null) {
            this.horizontalScrollView.setScrollDisabled(true);
        }
        if (this.extraVerticalScrollView != null) {
            this.extraVerticalScrollView.setScrollDisabled(true);
        }
        if (this.extraHorizontalScrollView != null) {
            this.extraHorizontalScrollView.setScrollDisabled(true);
        }
    }

    public final void enableScrolls()
    {
        if (this.verticalScrollView != null) {
            this.verticalScrollView.setScrollDisabled(false);
        }
        if (this.horizontalScrollView != null) {
            this.horizontalScrollView.setScrollDisabled(false);
        }
        if (this.extraVerticalScrollView != null) {
            this.extraVerticalScrollView.setScrollDisabled(false);
        }
        if (this.extraHorizontalScrollView != null) {
            this.extraHorizontalScrollView.setScrollDisabled(false);
        }
    }

    @Override
    public synchronized void onDraw(Canvas canvas)
    {
        if (this.orientation != 1)
        {
            // Rotating by -90 and shifting by -height maps a track point (x, y) to screen (y,
            // height - x), so with height 400 the track start x = 0 lands at the bottom and x =
            // 400 at the top.
            canvas.rotate(-90.0F);
            canvas.translate(-getHeight(), 0.0F);
        }
        super.onDraw(canvas);
        // Re-applies the current size through the override below, so in vertical mode super again
        // receives the width and height swapped.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (this.orientation == 1)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
            return;
        }
        // Measuring with the specs swapped and then swapping the result turns, for example, a 600
        // by 48 horizontal bar into a view 48 wide and 600 tall.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        if (this.orientation == 1)
        {
            super.onSizeChanged(width, height, oldWidth, oldHeight);
            return;
        }
        super.onSizeChanged(height, width, oldHeight, oldWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (this.orientation == 1) {
            return super.onTouchEvent(event);
        }
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN)
        {
            // The top of the view is the maximum: with max 100 and height 400, a touch at y = 100
            // gives 100 - ceil(25.0) = 75, and y = 0 gives 100. Touches outside the view give
            // values beyond 0..max, which setProgress clamps.
            setProgress(getMax() - (int)Math.ceil(event.getY() * getMax() / getHeight()));
            onSizeChanged(getWidth(), getHeight(), 0, 0);
            if (this.seekBarChangeListener != null) {
                this.seekBarChangeListener.onStartTrackingTouch(this);
            }
            // Scrolling containers are locked on press so the drag moves the thumb instead of the
            // page.
            disableScrolls();
        }
        else if (action == MotionEvent.ACTION_UP)
        {
            setProgress(getMax() - (int)Math.ceil(event.getY() * getMax() / getHeight()));
            onSizeChanged(getWidth(), getHeight(), 0, 0);
            if (this.seekBarChangeListener != null) {
                this.seekBarChangeListener.onStopTrackingTouch(this);
            }
            enableScrolls();
        }
        else if (action == MotionEvent.ACTION_MOVE)
        {
            setProgress(getMax() - (int)Math.ceil(event.getY() * getMax() / getHeight()));
            onSizeChanged(getWidth(), getHeight(), 0, 0);
            disableScrolls();
        }
        else if (action == MotionEvent.ACTION_CANCEL)
        {
            // Cancel leaves progress where the last move put it and only ends tracking.
            if (this.seekBarChangeListener != null) {
                this.seekBarChangeListener.onStopTrackingTouch(this);
            }
            enableScrolls();
        }
        else
        {
            // Any other action, such as a second pointer going down, unlocks scrolling.
            enableScrolls();
        }
        // Every action is consumed in vertical mode so later events of the gesture keep arriving
        // here.
        return true;
    }

    public void setHorizontalScrollView(ColorPickerCompatHorizontalScrollView scrollView)
    {
        this.horizontalScrollView = scrollView;
    }

    public void setVerticalScrollView(com.melrarix.logomaker.view.scrollView.ColorPickerCompatScrollView scrollView) {
        this.verticalScrollView = scrollView;
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener)
    {
        this.seekBarChangeListener = listener;
        // Also handed to super so horizontal mode reports changes the stock way.
        super.setOnSeekBarChangeListener(listener);
    }

    public void setOrientation(int orientation)
    {
        // Only stores the value; nothing here requests a new layout or redraw.
        this.orientation = orientation;
    }

    @Override
    public synchronized void setProgress(int progress)
    {
        super.setProgress(progress);
        // Makes super.onSizeChanged run again after each progress change with the current, and in
        // vertical mode swapped, dimensions.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
