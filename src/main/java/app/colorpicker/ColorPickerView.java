/*
 * Lays a selector, a round preview and a border ring over a bitmap area, moves the three together
 * on touch, and reads the bitmap pixel under the selector. onTouchEvent turns each touch into a
 * call to moveSelectors, which positions the views and calls updateColorAt; that sets
 * selectedColor and hexColor, which the listener callbacks then receive. With relativeMove the
 * views shift by the finger's change since the last event and are clamped to the view; otherwise
 * they are centered on the touch point. Bitmap size is held in static fields shared by every
 * instance, and onLayout uses it or the saved position to place the views.
 */
package app.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker.utils.AllConstants;

public class ColorPickerView extends RelativeLayout {
    public OnColorPickerListener colorListener;
    public OnOutsideTouchListener outsideTouchListener;
    public Bitmap bitmap = null;
    public ImageView selectorView;
    public ImageView previewView;
    public String hexColor = "";
    public int selectedColor;
    /**
     * Shared by all instances: setBitmap writes the current bitmap's size and reset puts back -1,
     * which onLayout and setPreviewDrawable read as unknown.
     */
    public static int bitmapWidth = -1;
    public static int bitmapHeight = -1;
    /**
     * -1 means no saved position; onLayout then centers the views on the bitmap instead.
     */
    public int savedX = -1;
    public int savedY = -1;
    public boolean relativeMove = true;
    public BorderImageView borderView;
    /**
     * Set to the touch-down point; a move with either coordinate equal to it is skipped, and after
     * a handled move both become -1.
     */
    public int lastX;
    public int lastY;
    /**
     * Reference point for relative moves: set on down and advanced to each handled move point, so
     * deltaX and deltaY are steps rather than totals.
     */
    public int downX;
    public int downY;
    public float borderRight;
    public float borderBottom;
    /**
     * Written by BorderImageView through BorderTouchBridge: true when the latest touch on the ring
     * fell outside its inscribed circle.
     */
    public boolean outsideBorder = false;
    public int previewSize = 120;
    public Context context;
    /**
     * True from a down event until onTouchMoveStarted fires, so that callback runs at most once
     * per gesture.
     */
    public boolean dragging = false;
    /**
     * Size from the latest onLayout, used to clamp relative moves.
     */
    public int viewHeight;
    public int viewWidth;
    public int selectorSize;
    /**
     * In relative mode the offset since downX and downY; in absolute mode the touch point itself.
     */
    public int deltaX;
    public int deltaY;

    public float zoomScale = 1.0f;

    public int borderWidth;
    public int borderElevation;
    public final int borderColor = Color.parseColor("#FFFFFF");
    public GradientDrawable borderDrawable;

    public interface OnColorPickerListener {
        void onColorPressed(int color, String hex);

        void onColorReleased(int color, String hex);

        void onColorMoved(int color, String hex);

        void onTouchMoveStarted();
    }

    public interface OnOutsideTouchListener {
        void onOutsideTouch(int color, String hex);
    }

    /**
     * Does nothing unless all three child views exist. Sizes pass through AllConstants.dpToPx; the
     * ring takes previewSize minus 13/285 of it minus 1, so 120 gives 120 - 5.47 - 1 = 113.53
     * before conversion, a little smaller than the preview.
     */
    public final void layoutViews() {
        View view = previewView;
        if (view != null && selectorView != null && borderView != null) {
            view.getLayoutParams().width = (int) AllConstants.dpToPx(previewSize);
            previewView.getLayoutParams().height = (int) AllConstants.dpToPx(previewSize);
            selectorView.getLayoutParams().width = (int) AllConstants.dpToPx(selectorSize);
            selectorView.getLayoutParams().height = (int) AllConstants.dpToPx(selectorSize);

            borderView.getLayoutParams().width = (int)AllConstants.dpToPx(previewSize - (13 * previewSize / 285.0f) - 1);
            borderView.getLayoutParams().height = (int)AllConstants.dpToPx(previewSize - (13 * previewSize / 285.0f) - 1);

            previewView.requestLayout();
            selectorView.requestLayout();
            borderView.requestLayout();
        }
    }


    /**
     * Samples only when the context check passes and the bitmap is live and non-empty; otherwise
     * selectedColor and hexColor keep their last values. Coordinates are clamped to the pixel
     * grid: on a 400-wide bitmap x = -5 becomes 0 and x = 400 becomes 399.
     */
    public final void updateColorAt(float x, float y) {
        if (AllConstants.checkIsActivityValid(context)) {
            if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                if (x <= 0) {
                    x = 0;
                } else if (x >= bitmap.getWidth()) {
                    x = bitmap.getWidth() - 1;
                }
                if (y <= 0) {
                    y = 0;
                } else if (y >= bitmap.getHeight()) {
                    y = bitmap.getHeight() - 1;
                }
                bitmap.getWidth();
                bitmap.getHeight();
                selectedColor = bitmap.getPixel((int) x, (int) y);
                // Rebuilds the color with full alpha, so the pixel's own transparency is dropped
                // from the preview tint and the hex string.
                int rgb = Color.rgb(Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor));
                if (previewView != null) {
                    if (rgb != -1) {
                        previewView.setColorFilter(new PorterDuffColorFilter(rgb, PorterDuff.Mode.MULTIPLY));
                    } else {
                        previewView.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.MULTIPLY));
                    }
                }
                // Because rgb always carries alpha 0xFF, the hex string has eight digits: red
                // 0x33, green 0x66, blue 0x99 give ff336699, which ends up as #ff336699.
                hexColor = Integer.toHexString(rgb);
                if (hexColor == null || hexColor.isEmpty()) {
                    hexColor = "#ffffff";
                }
                if (hexColor.startsWith("#")) {
                    hexColor = hexColor.substring(1);
                }
                if (hexColor.length() < 6) {
                    StringBuilder sb = new StringBuilder(hexColor);
                    for (int i = sb.length(); i < 6; i++) {
                        sb.insert(0, "f");
                    }
                    hexColor = sb.toString();
                }
                if (!hexColor.startsWith("#")) {
                    hexColor = "#" + hexColor;
                }
            }
        }
    }

    /**
     * Relative mode adds (x, y) to each view's current position, clamps each so its center stays
     * within viewWidth by viewHeight, then samples at the selector's center. Absolute mode centers
     * every view on (x, y) without clamping and samples at (x, y) itself. Nothing happens unless
     * all three views exist.
     */
    public final void moveSelectors(float x, float y, boolean isRelative) {
        if (selectorView != null && borderView != null && previewView != null) {
            if (isRelative) {
                float selectorX = selectorView.getX() + x;
                float selectorY = selectorView.getY() + y;
                float previewX = previewView.getX() + x;
                float previewY = previewView.getY() + y;
                float borderX = borderView.getX() + x;
                float borderY = borderView.getY() + y;

                // Example: viewWidth 1080 and a 40-pixel selector let selectorX range from -20 to
                // 1060, keeping the center between 0 and 1080.
                if (selectorX < -(selectorView.getWidth() / 2.0f)) {
                    selectorX = -(selectorView.getWidth() / 2.0f);
                } else {
                    selectorX = Math.min(selectorX, (float) viewWidth - (selectorView.getWidth() / 2.0f));
                }
                // Y is clamped the same way, so the center stays between 0 and viewHeight.
                if (selectorY < -(selectorView.getHeight() / 2.0f)) {
                    selectorY = -(selectorView.getHeight() / 2.0f);
                } else {
                    selectorY = Math.min(selectorY, (float) viewHeight - (selectorView.getHeight() / 2.0f));
                }
                // Each view is clamped by its own size, so centers that start aligned hit the same
                // limits and stay aligned.
                if (previewX < -(previewView.getWidth() / 2.0f)) {
                    previewX = -(previewView.getWidth() / 2.0f);
                } else {
                    previewX = Math.min(previewX, (float) viewWidth - (previewView.getWidth() / 2.0f));
                }
                if (previewY < -(previewView.getHeight() / 2.0f)) {
                    previewY = -(previewView.getHeight() / 2.0f);
                } else {
                    previewY = Math.min(previewY, (float) viewHeight - (previewView.getHeight() / 2.0f));
                }

                if (borderX < -(borderView.getWidth() / 2.0f)) {
                    borderX = -(borderView.getWidth() / 2.0f);
                } else {
                    borderX = Math.min(borderX, (float) viewWidth - (borderView.getWidth() / 2.0f));
                }
                if (borderY < -(borderView.getHeight() / 2.0f)) {
                    borderY = -(borderView.getHeight() / 2.0f);
                } else {
                    borderY = Math.min(borderY, (float) viewHeight - (borderView.getHeight() / 2.0f));
                }
                selectorView.setX(selectorX);
                selectorView.setY(selectorY);

                previewView.setX(previewX);
                previewView.setY(previewY);

                borderView.setX(borderX);
                borderView.setY(borderY);
                // Samples at the selector's center after clamping, not at the raw offset.
                updateColorAt(selectorView.getX() + (selectorView.getWidth() / 2.0f), selectorView.getY() + (selectorView.getHeight() / 2.0f));
                return;
            }
            selectorView.setX(x - (selectorView.getWidth() / 2.0f));
            selectorView.setY(y - (selectorView.getHeight() / 2.0f));
            previewView.setX(x - (previewView.getWidth() / 2.0f));
            previewView.setY(y - (previewView.getHeight() / 2.0f));
            borderView.setX(x - (borderView.getWidth() / 2.0f));
            borderView.setY(y - (borderView.getHeight() / 2.0f));
            updateColorAt(x, y);
        }
    }

    /**
     * Returns null when the context check fails, so callers must handle a missing picker.
     */
    public static ColorPickerView create(Context context, Bitmap bitmap) {
        if (AllConstants.checkIsActivityValid(context))
            return new ColorPickerView(context, bitmap);
        return null;
    }

    /**
     * Detaches the three child views and clears references and state; the static bitmap size goes
     * back to -1 for every instance, and previewSize becomes 285.
     */
    public void reset() {
        if (selectorView != null) {
            removeView(selectorView);
        }
        if (previewView != null) {
            removeView(previewView);
        }
        if (borderView != null) {
            removeView(borderView);
        }

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.isRecycled();
        }
        selectorView = null;
        previewView = null;
        context = null;
        colorListener = null;
        bitmap = null;
        borderDrawable =null;
        previewSize = 285;
        selectedColor = -1;
        hexColor = "";
        bitmapWidth = -1;
        bitmapHeight = -1;
        savedX = -1;
        savedY = -1;
    }

    /**
     * setBitmap runs before the context and child views are set; since this.bitmap is still null
     * it only stores the bitmap and its size, without moving any view.
     */
    public ColorPickerView(Context context,Bitmap bitmap) {
        super(context, null, -1);

        dragging = false;
        selectorSize = 5;
        zoomScale = 1.0f;
        borderWidth = 5;
        borderElevation = 10;
        setBitmap(bitmap, false);

        this.context = context;
        if (AllConstants.checkIsActivityValid(context)) {
            // The picker covers its whole parent.
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            previewView = new ImageView(this.context);
            previewView.setTag("previewImage");
            previewView.setImageDrawable(loadDrawable(this.context, R.drawable.ob_canvas_color_picker_ic_circle));
            previewView.setScaleType(ImageView.ScaleType.FIT_XY);
            selectorView = new ImageView(this.context);
            selectorView.setTag("selectorImage");
            selectorView.setImageResource(R.drawable.ob_canvas_color_picker_ic_selector);
            selectorView.setScaleType(ImageView.ScaleType.FIT_XY);
            borderView = new BorderImageView(this.context);
            borderView.setTag("borderImage");
            borderView.setScaleType(ImageView.ScaleType.FIT_XY);

            // The ring is an oval stroke drawn as the border view's background, raised by
            // elevation.
            borderDrawable = new GradientDrawable();
            borderDrawable.setShape(GradientDrawable.OVAL);
            borderDrawable.setStroke(borderWidth, borderColor);
            borderView.setBackground(borderDrawable);
            borderView.setElevation(borderElevation);

            this.borderView.setOnListener(new BorderTouchBridge(this));
            // Added in this order, so the ring is drawn last, above the preview and the selector.
            addView(selectorView);
            addView(previewView);
            addView(borderView);
            // Runs only after all three views exist, since layoutViews needs them.
            layoutViews();
        }
    }

    public Drawable loadDrawable(Context context, int drawableResourceId) {
        return context.getDrawable(drawableResourceId);
    }

    /**
     * Null or recycled bitmaps are ignored. Replacing a live bitmap with applyChangesNow centers
     * the views on the new bitmap in absolute mode; a first bitmap is only stored.
     */
    public void setBitmap(Bitmap bitmap, boolean applyChangesNow) {
        if (bitmap != null && !bitmap.isRecycled()) {
            if (this.bitmap == null || this.bitmap.isRecycled()) {
                this.bitmap = bitmap;
            } else {
                this.bitmap = bitmap;
                if (applyChangesNow) {
                    moveSelectors(((float) this.bitmap.getWidth()) / 2.0f, ((float) this.bitmap.getHeight()) / 2.0f, false);
                }
            }
            // Updates the shared static size read by onLayout and setPreviewDrawable.
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                bitmapWidth = this.bitmap.getWidth();
                bitmapHeight = this.bitmap.getHeight();
            }
        }
    }

    public int getSelectorSize() {
        return selectorSize;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (savedX < 0 || savedY <= 0) {
            if (bitmapWidth > 0 && bitmapHeight > 0) {
                savedX = -1;
                savedY = -1;
                moveSelectors(((float) bitmapWidth) / 2.0f, ((float) bitmapHeight) / 2.0f, false);
            }
        } else {
            moveSelectors((float) savedX, (float) savedY, false);
        }
        // Stored after the move, for clamping later relative moves.
        viewHeight = getHeight();
        viewWidth = getWidth();
    }

    /**
     * -1, opaque white, is ignored and leaves any earlier tint in place.
     */
    public void setSelectorDrawableColor(int color) {
        if (color != -1 && selectorView != null) {
            selectorView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        }
    }

    public void setPreviewDrawable(Drawable drawable) {
        if (drawable != null && previewView != null) {
            previewView.setImageDrawable(drawable);
            // Absolute mode, so this centers the selectors on the bitmap: 400x300 centers them at
            // (200, 150).
            if (bitmapWidth > 0 && bitmapHeight > 0) {
                moveSelectors(((float) bitmapWidth) / 2.0f, ((float) bitmapHeight) / 2.0f, false);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !AllConstants.checkIsActivityValid(context))
            return false;
        if (borderView == null || previewView == null || selectorView == null) {
            return false;
        }
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        // Time since the gesture began, compared with 100 ms to tell taps from drags.
        long whenElapsed = event.getEventTime() - event.getDownTime();
        switch (event.getAction()) {
            case 0:
                dragging = true;
                downX = touchX;
                downY = touchY;
                lastX = touchX;
                lastY = touchY;
                // Right and bottom edges of the ring, recorded at touch-down.
                borderRight = borderView.getX() + borderView.getWidth();
                borderBottom = borderView.getY() + borderView.getHeight();
                // With an outside-touch listener, a down only records positions; nothing moves and
                // onColorPressed is not called.
                if (outsideTouchListener != null) {
                    break;
                }
                // In relative mode this delta is 0 because downX was just set, so the views stay
                // put and the color is re-sampled before onColorPressed.
                if (relativeMove) {
                    deltaX = touchX - downX;
                    deltaY = touchY -downY;
                } else {
                    deltaX = touchX;
                    deltaY = touchY;
                }
                moveSelectors(deltaX, deltaY, relativeMove);
                if (colorListener != null) {
                    colorListener.onColorPressed(selectedColor, hexColor);
                    break;
                }
                break;
            case 1:
                // An up within 100 ms of the down counts as a tap and goes to the outside-touch
                // listener with the current color, before the final move.
                if (outsideTouchListener != null && whenElapsed < ((long) 100)) {
                    if (touchX >= borderView.getX()) {
                        borderView.getY();
                    }
                    outsideTouchListener.onOutsideTouch(selectedColor, hexColor);
                    super.performClick();
                }
                if (relativeMove) {
                    deltaX = touchX - downX;
                    deltaY = touchY - downY;
                } else {
                    deltaX = touchX;
                    deltaY = touchY;
                }
                moveSelectors(deltaX, deltaY, relativeMove);
                if (colorListener != null) {
                    colorListener.onColorReleased(selectedColor, hexColor);
                }
                super.performClick();
            // An up falls through to this break; a cancel does nothing.
            case 3:
                break;
            case 2:
                // Fires onTouchMoveStarted once per gesture, on the first move more than 100 ms
                // after the down.
                if (!(colorListener == null || !dragging || whenElapsed <= ((long) 100))) {
                    colorListener.onTouchMoveStarted();
                    dragging = false;
                }
                // Consumes the move without acting when either coordinate matches lastX or lastY,
                // which hold the down point until the first handled move sets them to -1.
                if (lastX == touchX || lastY == touchY) {
                    return true;
                }
                lastX = -1;
                lastY = -1;
                if (relativeMove) {
                    deltaX = touchX - downX;
                    deltaY = touchY - downY;
                } else {
                    deltaX = touchX;
                    deltaY = touchY;
                }
                moveSelectors(deltaX, deltaY, relativeMove);
                // Advances the reference so the next relative delta is a step: a down at x 100
                // followed by moves to 110 and 115 shifts the views by 10, then 5.
                downX = touchX;
                downY = touchY;
                if (colorListener != null) {
                    colorListener.onColorMoved(selectedColor, hexColor);
                    break;
                }
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void removeAllViews() {
        // reset also runs here, so removing all views discards the picker's bitmap, listener,
        // context and shared bitmap size.
        super.removeAllViews();
        reset();
    }

    public void setOnColorPickerListener(OnColorPickerListener listener) {
        colorListener = listener;
    }

    public void setOnOutSideTouchListener(OnOutsideTouchListener outsideTouchListener) {
        this.outsideTouchListener = outsideTouchListener;
    }

    /**
     * Scales the selector only visually; selectorSize and the layout size stay unchanged, so
     * getSelectorSize still returns the base value.
     */
    public void setSelectorSize(float scale) {
        if (selectorView != null) {
            selectorView.setScaleX(scale);
            selectorView.setScaleY(scale);
        }
    }

}
