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

/**
 * Seek bar that draws and handles touch horizontally when orientation is 1, and vertically for any
 * other value.
 */
public abstract class OrientedColorSeekBar extends AppCompatSeekBar {
    public int orientation;
    public SeekBar.OnSeekBarChangeListener seekBarChangeListener;

    /**
     * Enclosing scroll views that are paused while the thumb is dragged. Any of the four may be
     * null.
     */
    public com.melrarix.logomaker.view.scrollView.ColorPickerCompatScrollView obColorPickerCompatScrollView;
    public ColorPickerCompatHorizontalScrollView colorPickerHorizontalScrollView;
    public com.melrarix.logomaker.view.scrollView.ColorPickerCompatScrollView obColorPickerCompatScrollView2;
    public ColorPickerCompatHorizontalScrollView colorPickerHorizontalScrollView2;



    public OrientedColorSeekBar(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        // Default used if the styled attribute is absent.
        this.orientation = 1;
        TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.ObColorPickerOrientedSeekBar, 0, 0);
        try
        {
            // The finally block recycles the TypedArray even after this return or an exception.
            this.orientation = typedArray.getInt(R.styleable.ObColorPickerOrientedSeekBar_cpSeekOrientation, 1);
            return;
        }
        finally
        {
            typedArray.recycle();
        }
    }

    public final void disableScrolls()
    {
        if (this.obColorPickerCompatScrollView != null) {
            this.obColorPickerCompatScrollView.setScrollDisabled(true);
        }
        if (this.colorPickerHorizontalScrollView != null) {
            this.colorPickerHorizontalScrollView.setScrollDisabled(true);
        }
        if (this.obColorPickerCompatScrollView2 != null) {
            this.obColorPickerCompatScrollView2.setScrollDisabled(true);
        }
        if (this.colorPickerHorizontalScrollView2 != null) {
            this.colorPickerHorizontalScrollView2.setScrollDisabled(true);
        }
    }

    public final void enableScrolls()
    {
        if (this.obColorPickerCompatScrollView != null) {
            this.obColorPickerCompatScrollView.setScrollDisabled(false);
        }
        if (this.colorPickerHorizontalScrollView != null) {
            this.colorPickerHorizontalScrollView.setScrollDisabled(false);
        }
        if (this.obColorPickerCompatScrollView2 != null) {
            this.obColorPickerCompatScrollView2.setScrollDisabled(false);
        }
        if (this.colorPickerHorizontalScrollView2 != null) {
            this.colorPickerHorizontalScrollView2.setScrollDisabled(false);
        }
    }

    @Override
    public synchronized void onDraw(Canvas paramCanvas)
    {
        // The rotation plus translation turns horizontal drawing into vertical, with the minimum
        // at the bottom.
        if (this.orientation != 1)
        {
            paramCanvas.rotate(-90.0F);
            paramCanvas.translate(-getHeight(), 0.0F);
        }
        super.onDraw(paramCanvas);
        // Reapplies the swapped size so the thumb is positioned against the vertical track.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public void onMeasure(int paramInt1, int paramInt2)
    {
        if (this.orientation == 1)
        {
            super.onMeasure(paramInt1, paramInt2);
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
            return;
        }
        // Width and height specs are swapped, then the result is swapped back, so the view
        // measures as a rotated horizontal bar.
        super.onMeasure(paramInt2, paramInt1);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
        if (this.orientation == 1)
        {
            super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
            return;
        }
        // The super class always sees horizontal-style dimensions.
        super.onSizeChanged(paramInt2, paramInt1, paramInt4, paramInt3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent)
    {
        // Horizontal mode keeps the stock touch handling.
        if (this.orientation == 1) {
            return super.onTouchEvent(paramMotionEvent);
        }
        if (!isEnabled()) {
            return false;
        }
        // 0 is DOWN, 1 is UP, 2 is MOVE and 3 is CANCEL.
        int i = paramMotionEvent.getAction();
        if (i == 0)
        {
            // Top maps to max and bottom to 0. With max 100 and height 200, y 50 gives 100 -
            // ceil(25.0) = 75. Values outside the view are clamped by setProgress.
            setProgress(getMax() - (int)Math.ceil(paramMotionEvent.getY() * getMax() / getHeight()));
            onSizeChanged(getWidth(), getHeight(), 0, 0);
            if (this.seekBarChangeListener != null) {
                this.seekBarChangeListener.onStartTrackingTouch(this);
            }
            // Parent scrolling is paused during a drag, so the gesture is not taken by a scroll
            // view.
            disableScrolls();
        }
        else if (i == 1)
        {
            setProgress(getMax() - (int)Math.ceil(paramMotionEvent.getY() * getMax() / getHeight()));
            onSizeChanged(getWidth(), getHeight(), 0, 0);
            if (this.seekBarChangeListener != null) {
                this.seekBarChangeListener.onStopTrackingTouch(this);
            }
            enableScrolls();
        }
        else if (i == 2)
        {
            setProgress(getMax() - (int)Math.ceil(paramMotionEvent.getY() * getMax() / getHeight()));
            onSizeChanged(getWidth(), getHeight(), 0, 0);
            disableScrolls();
        }
        else if (i == 3)
        {
            // Cancel ends tracking without setting progress from the event position.
            if (this.seekBarChangeListener != null) {
                this.seekBarChangeListener.onStopTrackingTouch(this);
            }
            enableScrolls();
        }
        else
        {
            // Any other action re-enables scrolling so it cannot stay disabled.
            enableScrolls();
        }
        return true;
    }

    public void setColorPickerHoria(ColorPickerCompatHorizontalScrollView obColorPickerHorizontalScrollView)
    {
        this.colorPickerHorizontalScrollView = obColorPickerHorizontalScrollView;
    }

    public void setObColorPickerCompatScrollView(com.melrarix.logomaker.view.scrollView.ColorPickerCompatScrollView obColorPickerCompatScrollView) {
        this.obColorPickerCompatScrollView = obColorPickerCompatScrollView;
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener paramOnSeekBarChangeListener)
    {
        // Kept locally because the vertical touch path calls start and stop tracking itself.
        this.seekBarChangeListener = paramOnSeekBarChangeListener;
        super.setOnSeekBarChangeListener(paramOnSeekBarChangeListener);
    }

    public void setOrientation(int paramInt)
    {
        this.orientation = paramInt;
    }

    @Override
    public synchronized void setProgress(int paramInt)
    {
        super.setProgress(paramInt);
        // Every progress change recomputes the thumb position for the current orientation.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
