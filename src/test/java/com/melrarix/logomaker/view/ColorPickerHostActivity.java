/*
 * Hosts the solid colour and gradient dialogs in an empty activity and acts as listener for both,
 * the way the editor does. Tests open a dialog through openColorPicker or openGradientPicker, act
 * on it, then read the public fields. Callback names and arguments are appended to events in call
 * order, and the last colour and gradient results are kept. Both dismiss callbacks add the same
 * "dismissed" entry, so either dialog's close looks alike.
 */
package com.melrarix.logomaker.view;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker.model.GradientModel;
import com.melrarix.logomaker.view.gradient.GradientPickerDialog;
import com.melrarix.logomaker.view.gradient.ShaderGradientDrawable;
import com.melrarix.logomaker.view.solidcolor.ColorPickerDialog;

import java.util.ArrayList;
import java.util.List;

/** Test host: opens the colour dialogs and takes their results the way the editor does. */
public class ColorPickerHostActivity extends AppCompatActivity
        implements ColorPickerDialog.ColorSelectionCallback, GradientPickerDialog.GradientSaveListener {
    /**
     * Callback log in call order, compared whole against a list by the tests.
     */
    public final List<String> events = new ArrayList<>();
    public int savedColor;
    public ShaderGradientDrawable savedDrawable;
    public GradientModel savedModel;
    /**
     * Holds the third argument of onGradientSave; stays -1 until a gradient is saved, so 0 and 1
     * are told apart from no save.
     */
    public int savedIsFree = -1;
    public FrameLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        setContentView(root);
    }

    /** As the editor's fill palette "more colours" card. */
    public ColorPickerDialog openColorPicker(int initialColor) {
        ColorPickerDialog colorPicker = ColorPickerDialog.create(this, R.style.ColorPickerLight);
        colorPicker.setCallback(this);
        // Not cancelable, so only the dialog's own buttons close it and report through the
        // callback.
        colorPicker.setCancelable(false);
        // Set between create and show so the dialog opens on this colour.
        colorPicker.initialColor = initialColor;
        colorPicker.show();
        return colorPicker;
    }

    /** As the "+" card of the editor's gradient list; mode 1 marks pro presets. */
    public GradientPickerDialog openGradientPicker(int mode) {
        GradientPickerDialog dialog = GradientPickerDialog.createDialog(this, R.style.ColorPickerLight, mode);
        dialog.saveListener = this;
        dialog.show();
        return dialog;
    }

    @Override
    public void onColorSelected(int color, String hexString) {
        savedColor = color;
        events.add("selected " + hexString);
    }

    @Override
    public void onSixDigitColorSelected(int color, String hexString, int progress) {
        // Keeps the six-digit hex and the progress, which the colour tests expect to equal the
        // alpha.
        events.add("six " + hexString + " " + progress);
    }

    @Override
    public void onDialogDismissed() {
        events.add("dismissed");
    }

    @Override
    public void onGradientSave(ShaderGradientDrawable gradientDrawable, GradientModel gradientModel, int isPro) {
        savedDrawable = gradientDrawable;
        savedModel = gradientModel;
        savedIsFree = isPro;
    }

    @Override
    public void onDismiss() {
        events.add("dismissed");
    }
}
