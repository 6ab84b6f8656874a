/*
 * A 0..100 slider whose track is a left-to-right gradient of the colours array; getColor blends
 * the two colours on either side of the thumb. setColor swaps the colours and reports at once,
 * setPosition reports only when asked, and user drags report through onProgressChanged. All
 * reports go through notifyColor to the single listener.
 */
package com.melrarix.logomaker.view.gradient;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import colorpicker.OrientedColorSeekBar;

/**
 * Shade slider, position 0..100, over a track through the given colours (black, colour, white).
 * It reports the colour under the thumb when the user moves it and when the colours change.
 */
public class ColorPickerGradientSeekBar extends OrientedColorSeekBar implements SeekBar.OnSeekBarChangeListener {
    public GradientColorListener listener;
    public int[] colors = {Color.BLACK, Color.WHITE};

    public ColorPickerGradientSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setProgress(50);
        setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
        // The bar is its own change listener, so a later setOnSeekBarChangeListener call would
        // replace it and stop all reports.
        setOnSeekBarChangeListener(this);
    }

    public void setOnColorChangeListener(GradientColorListener listener) {
        this.listener = listener;
    }

    public void setColor(int[] colors) {
        this.colors = colors;
        setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
        notifyColor();
    }

    public void setPosition(int position, boolean notify) {
        setProgress(position);
        if (notify) {
            notifyColor();
        }
    }

    /** The colour at the thumb, blended between the two neighbouring colours. */
    public int getColor() {
        // Maps progress onto the colour list. With black, red and white at progress 75, pos is
        // 1.5, i is 1 and t is 0.5, which gives (255, 128, 128). At progress 100, pos is 2, i is
        // clamped to 1 and t is 1, so the last colour is returned and colors[i + 1] stays in
        // range.
        float pos = getProgress() * (colors.length - 1) / (float) getMax();
        int i = Math.min((int) pos, colors.length - 2);
        float t = pos - i;
        int a = colors[i];
        int b = colors[i + 1];
        return Color.argb(Math.round(Color.alpha(a) + (Color.alpha(b) - Color.alpha(a)) * t),
                Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    public void notifyColor() {
        if (listener != null) {
            listener.onColorChanged(getProgress(), getProgress(), getColor());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            notifyColor();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        disableScrolls();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        enableScrolls();
    }

    public interface GradientColorListener {
        void onColorChanged(int position, int progress, int color);
    }
}
