/*
 * setColors, touches and onDraw share the palette and selection fields. A touch picks the cell at
 * x times the colour count over the width, clamped to the ends: x 130 on a 300-pixel, 5-colour
 * picker gives 130*5/300 = 2. Each change calls invalidate, and only ACTION_UP reaches the
 * listener.
 */
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Replacement for LineColorPicker (uz.shift.colorpicker; library not served): draws its colours
 * side by side in one line, the selected one with a white bar; a touch selects the colour under
 * the finger and reports it to the listener when the finger is lifted.
 */
public class LineColorPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = new int[0];
    private int selectedColor;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context) {
        super(context);
    }

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the selected colour if the new list has it, else selects the first. */
    public void setColors(int[] colors) {
        this.colors = colors;
        if (indexOf(selectedColor) < 0 && colors.length > 0) {
            selectedColor = colors[0];
        }
        invalidate();
    }

    /** Selects color if the picker has it; a colour not in the list is ignored. */
    public void setSelectedColor(int color) {
        if (indexOf(color) >= 0) {
            selectedColor = color;
            invalidate();
        }
    }

    public int getColor() {
        return selectedColor;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    private int indexOf(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors.length == 0) {
            return;
        }
        float cell = (float) getWidth() / colors.length;
        int selected = indexOf(selectedColor);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i * cell, 0, (i + 1) * cell, getHeight(), paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawRect(selected * cell + cell / 3, getHeight() * 0.4f, (selected + 1) * cell - cell / 3, getHeight() * 0.6f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (colors.length == 0 || getWidth() == 0) {
            return false;
        }
        int index = (int) (event.getX() * colors.length / getWidth());
        selectedColor = colors[Math.max(0, Math.min(colors.length - 1, index))];
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onColorChanged(selectedColor);
        }
        return true;
    }
}
