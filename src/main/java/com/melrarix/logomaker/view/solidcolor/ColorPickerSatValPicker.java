/*
 * Draws a saturation/value square for one hue into an RGB_565 bitmap shown as the view's
 * background, and maps touches on it to a colour. A touch moves the thumb child, clamps the point
 * to the view, turns x into saturation and y into value, and passes the colour to the listener,
 * which is handled as a ColorPickerDialog. The first onMeasure() records the size and calls
 * setHue(), which builds the bitmap; later setHue() calls redraw it for a new hue and re-apply the
 * selection. While a finger is down, the linked scroll views stop intercepting touches.
 */
package com.melrarix.logomaker.view.solidcolor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.view.scrollView.ColorPickerCompatHorizontalScrollView;
import com.melrarix.logomaker.view.scrollView.ColorPickerCompatScrollView;

public class ColorPickerSatValPicker extends ViewGroup {

    public int width, height;

    public Bitmap gradientBitmap;
    public Drawable backgroundDrawable;
    public Context context;
    public ImageView thumbView;
    public boolean canUpdateHexVal = true;
    public Shader satGradient, hueGradient;
    /**
     * Largest size seen; stays -1 until the first measure, and setHue() does nothing while it is
     * not positive.
     */
    public int maxWidth = -1, maxHeight = -1;
    /**
     * One-shot flag: false skips the listener for the next applySelection(), which then sets it
     * back to true.
     */
    public boolean needCallBack = true;
    public boolean needsInit;
    /**
     * Current hue, saturation and value; hueHsv keeps saturation and value at 1, so it yields the
     * fully saturated colour of the hue.
     */
    public final float[] hsv = {1f, 1f, 1f};
    public final float[] hueHsv = {1f, 1f, 1f};
    public float selectedX, selectedY;
    public Paint paint;
    public Canvas gradientCanvas;
    public ComposeShader composedShader;

    public ColorPickerSatValPicker(Context hostContext, AttributeSet attrs) {
        super(hostContext, attrs, -1);
        // Without a valid host activity the view gets no thumb, canvas or paint, and setHue() then
        // returns false.
        if (AllConstants.checkIsActivityValid(hostContext)) {
            this.context = hostContext;
            LayoutInflater inflater = LayoutInflater.from(hostContext);
            needsInit = true;
            pendingReposition = false;
            thumbView = (ImageView) inflater.inflate(com.melrarix.logomaker.R.layout.color_picker_selector, null);
            this.addView(thumbView);
            gradientCanvas = new Canvas();
            paint = new Paint();
        }
    }

    public final void setThumbPosition(float x, float y) {

        // Needs a measured size, because applySelection() divides by width and height.
        if (width <= 0 || height <= 0 || !AllConstants.checkIsActivityValid(context)) {
            return;
        }

        // Clamping keeps saturation and value within 0 to 1.
        if (x < 0) {
            x = 0;
        } else if (x > width) {
            x = width;
        }

        if (y < 0) {
            y = 0;
        } else if (y > height) {
            y = height;
        }

        if (thumbView != null) {
            // Offsetting by half the thumb's size centres it on the touch point.
            thumbView.setX(x - (thumbView.getWidth() / 2f));
            thumbView.setY(y - (thumbView.getHeight() / 2f));
        }

        applySelection(x, y);
    }

    public final void applySelection(float x, float y) {
        selectedX = x;
        selectedY = y;
        // Example: in a 300 x 200 view, a touch at (150, 50) gives saturation 0.5 and value (200 -
        // 50) / 200 = 0.75; y grows downward, so the top row has full value.
        hsv[1] = x / width;
        hsv[2] = (height - y) / height;
        if (needCallBack) {
            int color = Color.HSVToColor(new float[]{hsv[0], hsv[1], hsv[2]});
            if (listener != null) {
                // The listener must be a ColorPickerDialog, or this cast throws
                // ClassCastException.
                ColorPickerDialog pickerDialog = (ColorPickerDialog) listener;
                if (pickerDialog.satValPicker != null && pickerDialog.opacityPicker != null) {
                    // The current canUpdateHexVal is passed through for this call only, then reset
                    // to true for later selections.
                    pickerDialog.applyColor(color, pickerDialog.opacityPicker.getProgress(), pickerDialog.satValPicker.canUpdateHexVal, false);
                    pickerDialog.satValPicker.setCanUpdateHexVal(true);
                    if ((pickerDialog.satValBoxImage != null) && (pickerDialog.satValBoxImage.getVisibility() == View.VISIBLE)) {
                        pickerDialog.satValBoxImage.setVisibility(View.GONE);
                    }
                    pickerDialog.pendingHue = -1;
                    pickerDialog.isPicking = false;
                }
            }
        } else {
            needCallBack = true;
        }
    }

    public boolean setHue(float hue, boolean call) {
        if (!AllConstants.checkIsActivityValid(context) || gradientCanvas == null || maxWidth <= 0 || maxHeight <= 0) {
            return false;
        }
        hsv[0] = hue;
        hueHsv[0] = hue;
        needCallBack = call;
        // The bitmap is recreated only when it is missing, recycled, or a different size from the
        // view's measured size, which onMeasure() records before the first layout.
        if (gradientBitmap == null || gradientBitmap.isRecycled() || gradientBitmap.getWidth() != width || gradientBitmap.getHeight() != height) {
            if (width > 0 && height > 0) {
                gradientBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                gradientCanvas.setBitmap(gradientBitmap);
                // The vertical white-to-black gradient depends only on height, so it is reused
                // across hue changes until the size changes.
                satGradient = new LinearGradient(0, 0, 0, height, 0xFFFFFFFF, 0xFF000000, Shader.TileMode.CLAMP);
                backgroundDrawable = new BitmapDrawable(context.getResources(), gradientBitmap);
            }
        }

        if (satGradient != null && gradientBitmap != null && !gradientBitmap.isRecycled()) {
            hueGradient = new LinearGradient(0, 0, gradientBitmap.getWidth(), 0,
                    0xFFFFFFFF,
                    Color.HSVToColor(hueHsv),
                    Shader.TileMode.CLAMP);

            // MULTIPLY of vertical white-to-black with horizontal white-to-hue gives white at top
            // left, the pure hue at top right and black along the bottom.
            composedShader = new ComposeShader(satGradient, hueGradient, PorterDuff.Mode.MULTIPLY);
            paint.setShader(composedShader);
            gradientCanvas.drawRect(0, 0, gradientBitmap.getWidth(), gradientBitmap.getHeight(), paint);
            backgroundDrawable = new BitmapDrawable(context.getResources(), gradientBitmap);
            this.setBackground(backgroundDrawable);
        }

        // With pendingReposition set, the thumb is placed from the stored saturation and value
        // (0.5 and 0.75 in 300 x 200 give (150, 50)); otherwise the last point is re-applied so
        // the colour is recomputed with the new hue.
        if (pendingReposition) {
            float px = hsv[1] * width;
            float py = height - (hsv[2] * height);
            setThumbPosition(px, py);
            pendingReposition = false;
        } else {
            applySelection(selectedX, selectedY);
        }
        return true;
    }

    public boolean getNeedCallBack() {
        return needCallBack;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Lays out visible children left to right, starting a new row when the next child would
        // reach the right padding edge; each row is as tall as its tallest child.
        int maxCount = this.getChildCount();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int maxHeight = 0;
        int nextX = x;
        int nextY = y;
        int btnWidth = 0;
        int btnHeight = 0;
        int limitWidth = getMeasuredWidth() - getPaddingRight();
        int width = limitWidth - getPaddingLeft();
        int height = getMeasuredHeight() - getPaddingBottom() - getPaddingTop();
        for (int num = 0; num < maxCount; num++) {
            View childV = this.getChildAt(num);

            if (childV.getVisibility() == View.GONE) {
                continue;
            }
            childV.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            btnWidth = childV.getMeasuredWidth();

            btnHeight = childV.getMeasuredHeight();
            if (nextX + btnWidth >= limitWidth) {
                nextY += maxHeight;
                nextX = x;
                maxHeight = 0;
            }
            nextX += btnWidth;
            childV.layout(nextX - btnWidth, nextY, nextX, nextY + btnHeight);
            if (maxHeight < btnHeight) {
                maxHeight = btnHeight;
            }
        }
    }

    public boolean pendingReposition = false;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the sizes from the specs whatever their mode.
        this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // The maximum grows only when both dimensions exceed it.
        if (width > this.maxWidth && height > this.maxHeight) {
            this.maxWidth = width;
            this.maxHeight = height;
        }
        // Only the first measure forces the maximum to the current size and draws the initial
        // gradient with callbacks enabled.
        if (needsInit) {
            maxWidth = getMeasuredWidth();
            maxHeight = getMeasuredHeight();
            needsInit = false;
            if (maxWidth > 0 && maxHeight > 0) {
                setHue(hsv[0], true);
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        int action = event.getAction();
        // Scrolling is blocked while the finger is down or moving so the drag stays with this
        // view; any other action, such as up or cancel, restores it and returns false.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            setThumbPosition(event.getX(), event.getY());
            if (verticalScrollView != null) {
                verticalScrollView.setScrollDisabled(true);
            }
            if (horizontalScrollView != null) {
                horizontalScrollView.setScrollDisabled(true);
            }
            return true;
        } else {
            if (verticalScrollView != null) {
                verticalScrollView.setScrollDisabled(false);
            }
            if (horizontalScrollView != null) {
                horizontalScrollView.setScrollDisabled(false);
            }
            return false;
        }
    }

    /**
     * Read by applySelection() through the dialog, then reset to true after each selection.
     */
    public void setCanUpdateHexVal(boolean canUpdateHexVal) {
        this.canUpdateHexVal = canUpdateHexVal;
    }

    public interface OnColorSelectedListener {
    }

    public OnColorSelectedListener listener;

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public ColorPickerCompatScrollView verticalScrollView;
    public ColorPickerCompatHorizontalScrollView horizontalScrollView;

    public void setHorizontalScrollView(ColorPickerCompatHorizontalScrollView scrollView) {
        horizontalScrollView = scrollView;
    }

    public void setVerticalScrollView(ColorPickerCompatScrollView scrollView) {
        verticalScrollView = scrollView;
    }
}
