/*
 * Alpha slider for the solid-colour picker. The bar is its own change listener and forwards every
 * progress value, whether the user moved it or code set it, to the listener cast to
 * ColorPickerDialog. Drag start and end are paired with disableScrolls and enableScrolls from the
 * parent bar.
 */
package com.melrarix.logomaker.view.solidcolor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import colorpicker.OrientedColorSeekBar;

/**
 * Opacity bar, 0..255. A change applies the dialog's current colour with the new alpha.
 */
public class ColorPickerOpacityPicker extends OrientedColorSeekBar implements SeekBar.OnSeekBarChangeListener {
    public OnOpacityPickedListener listener;
    /**
     * A false value lasts for one progress change only: onProgressChanged passes it to applyColor
     * and then sets it back to true.
     */
    public boolean canUpdateHexVal = true;

    public ColorPickerOpacityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(255);
        // The track is drawn as a left-to-right ramp from transparent to black, so the thumb
        // position at 0 shows no alpha and at 255 full alpha.
        setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.TRANSPARENT, Color.BLACK}));
        // The dialog set through setOnOpacityPickedListener gets no call of its own; it is reached
        // only through the cast in onProgressChanged.
        setOnSeekBarChangeListener(this);
    }

    public void setOnOpacityPickedListener(OnOpacityPickedListener listener) {
        this.listener = listener;
    }

    public void setCanUpdateHexVal(boolean canUpdateHexVal) {
        this.canUpdateHexVal = canUpdateHexVal;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The listener must be a ColorPickerDialog, as for ColorPickerSatValPicker.
        if (listener != null) {
            ColorPickerDialog dialog = (ColorPickerDialog) listener;
            // The progress value, 0 to 255, is passed as the alpha alongside the colour the dialog
            // already holds.
            dialog.applyColor(dialog.selectedSixDigitArgb, progress, canUpdateHexVal, false);
            canUpdateHexVal = true;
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

    public interface OnOpacityPickedListener {
    }
}
