/*
 * A 0..360 hue slider that forwards seek bar events to one HuePickedListener. Every progress
 * change goes to onHueChanged. The hue is committed through onColorPickStopped once when the drag
 * ends, or, with refreshOnStopProgress off, on every change as well.
 */
package com.melrarix.logomaker.view.scrollView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import colorpicker.OrientedColorSeekBar;

/**
 * Hue bar, 0..360, drawn over the colour spectrum. It reports each progress change, the start of a
 * drag and the hue picked. With refreshOnStopProgress the hue is picked when the drag stops,
 * otherwise on every change.
 */
public class ColorPickerHuePicker extends OrientedColorSeekBar implements SeekBar.OnSeekBarChangeListener {
    public HuePickedListener huePickedListener;
    public boolean refreshOnStopProgress = true;

    public ColorPickerHuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(360);
        setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}));
        setOnSeekBarChangeListener(this);
    }

    public void setOnHuePickedListener(HuePickedListener listener) {
        this.huePickedListener = listener;
    }

    public void setRefreshOnStopProgress(boolean refreshOnStopProgress) {
        this.refreshOnStopProgress = refreshOnStopProgress;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // There is no fromUser check, so programmatic setProgress calls are reported too.
        if (huePickedListener != null) {
            huePickedListener.onHueChanged(progress);
            // With this flag off, a drag commits on every step and once more when it stops.
            if (!refreshOnStopProgress) {
                huePickedListener.onColorPickStopped(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        disableScrolls();
        if (huePickedListener != null) {
            huePickedListener.onColorPickStarted();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        enableScrolls();
        if (huePickedListener != null) {
            // The progress is passed as the hue, widened to float; it is a whole number from 0 to
            // 360.
            huePickedListener.onColorPickStopped(getProgress());
        }
    }

    public interface HuePickedListener {
        void onHueChanged(int progress);

        void onColorPickStarted();

        void onColorPickStopped(float hue);
    }
}
