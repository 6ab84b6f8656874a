/*
 * Exercises GradientPickerDialog and ShaderGradientDrawable through ColorPickerHostActivity. A
 * dialog opened in mode 1 starts on its first preset. Type buttons, the angle list, colour stops
 * and presets then change the preview drawable. Save hands a drawable, a GradientModel and a flag
 * to the host. The preview is read back from the dialog's image view so every step is checked
 * against what is drawn, and posted work runs by idling the main looper 100 ms at a time.
 */
package com.melrarix.logomaker.view.gradient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melrarix.logomaker.model.ColorGradientListLocal;
import com.melrarix.logomaker.view.ColorPickerHostActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GradientPickerDialogTest {
    private ColorPickerHostActivity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(ColorPickerHostActivity.class).setup().get();
    }

    private static void idle() {
        // idleFor runs every task due within 100 ms, delayed posts as well as ready ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static ShaderGradientDrawable preview(GradientPickerDialog dialog) {
        return (ShaderGradientDrawable) dialog.previewImage.getDrawable();
    }

    private static View preset(GradientPickerDialog dialog, int position) {
        // Scrolling first is needed because findViewHolderForAdapterPosition returns null for rows
        // that are not bound.
        dialog.gradientListView.scrollToPosition(position);
        idle();
        return dialog.gradientListView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void dragHue(View bar) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // Presses at 20% of the bar's width, moves to 60% and lifts there, all at mid height.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 2}, {MotionEvent.ACTION_MOVE, 6}, {MotionEvent.ACTION_UP, 6}}) {
            MotionEvent e = MotionEvent.obtain(t, t, step[0], bar.getWidth() * step[1] / 10f, y, 0);
            bar.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void typesAngleStopsChangePreviewAndSaveHandsResult() {
        GradientPickerDialog dialog = host.openGradientPicker(1);
        idle();
        ColorGradientListLocal first = (ColorGradientListLocal) dialog.gradientPresets.get(0);
        // Mode 1 loads 16 presets; the preview starts with the first one's colours, centred
        // horizontally on the image.
        assertEquals(16, dialog.gradientPresets.size());
        assertArrayEquals(first.getColorList(), preview(dialog).colors);
        assertEquals(dialog.previewImage.getWidth() / 2f, preview(dialog).centerX, 0f);

        dialog.radialButton.performClick();
        assertEquals(ShaderGradientDrawable.GradientType.RADIAL, preview(dialog).gradientType);
        dialog.sweepButton.performClick();
        assertEquals(ShaderGradientDrawable.GradientType.SWEEP, preview(dialog).gradientType);
        dialog.linearButton.performClick();
        assertEquals(ShaderGradientDrawable.GradientType.LINEAR, preview(dialog).gradientType);

        dialog.rotationLayout.performClick();
        idle();
        DialogFragment angles = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("Select Angle");
        ListView list = ((AlertDialog) angles.getDialog()).getListView();
        // Angle list item 2 sets 90 degrees on the dialog, the drawable and the label alike.
        list.performItemClick(list.getChildAt(2), 2, 2);
        idle();
        assertEquals(90, dialog.angle);
        assertEquals(90f, preview(dialog).angle, 0f);
        assertEquals("90°", dialog.linearDegreeLabel.getText().toString());

        // The first stop gets a hue from the bar, the second a typed hex value.
        dialog.colorContainer.getChildAt(0).performClick();
        dragHue(dialog.huePicker);
        // The expected colour is rebuilt from the bar's final progress at full saturation and
        // value, so the exact drag landing does not matter.
        int hueColor = Color.HSVToColor(new float[]{dialog.huePicker.getProgress(), 1f, 1f});
        dialog.colorContainer.getChildAt(1).performClick();
        dialog.hexInput.setText("00ff00");
        // The six-digit hex is applied on the done action as opaque, 00ff00 becoming 0xFF00FF00.
        dialog.hexInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        int[] stops = {hueColor, 0xFF00FF00};
        assertArrayEquals(stops, preview(dialog).colors);
        // Editing stops drops the preset selection to -1.
        assertEquals(-1, dialog.selectedPresetIndex);

        dialog.saveButton.performClick();
        assertArrayEquals(stops, host.savedDrawable.colors);
        assertArrayEquals(stops, host.savedModel.getColorArray());
        // Linear is saved as type 0, radial as 1.
        assertEquals(0, host.savedModel.getGradientType());
        assertEquals(90, host.savedModel.getAngle());
        // Custom stops save 0 in the flag the host keeps as savedIsFree.
        assertEquals(0, host.savedIsFree);
        // Save reports through onGradientSave and then only the dismiss callback; no colour
        // callback fires.
        assertEquals(java.util.Arrays.asList("dismissed"), host.events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void drawableDrawsTheColoursAndTileModeItIsGiven() {
        // Linear red to blue at angle 0, clamped, at full alpha 255, drawn over a 100 by 10 box.
        ShaderGradientDrawable drawable = new ShaderGradientDrawable(ShaderGradientDrawable.GradientType.LINEAR,
                new int[]{Color.RED, Color.BLUE}, null, 0f, Shader.TileMode.CLAMP, null, 255, 0);
        drawable.setBounds(0, 0, 100, 10);
        Bitmap bitmap = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        // Thresholds of 240 rather than 255 allow for end pixels sampled slightly inside the
        // gradient.
        assertTrue(Color.red(bitmap.getPixel(0, 5)) > 240);
        assertTrue(Color.blue(bitmap.getPixel(99, 5)) > 240);
    }

    @Test
    public void presetKeepsItsFreeOrProTag() {
        GradientPickerDialog dialog = host.openGradientPicker(1);
        idle();
        // Position 12 is a pro preset and shows its label.
        View pro = preset(dialog, 12);
        assertEquals(View.VISIBLE, pro.findViewById(com.melrarix.logomaker.R.id.proLabel).getVisibility());
        // Cloned so the expected colours cannot change if the dialog edits the preset's array.
        int[] proColors = ((ColorGradientListLocal) dialog.gradientPresets.get(12)).getColorList().clone();
        pro.performClick();
        dialog.radialButton.performClick();
        dialog.saveButton.performClick();
        assertArrayEquals(proColors, host.savedModel.getColorArray());
        // Switching to radial after picking a preset keeps its colours and saves type 1.
        assertEquals(1, host.savedModel.getGradientType());
        assertEquals(ShaderGradientDrawable.GradientType.RADIAL, host.savedDrawable.gradientType);
        // A pro preset saves 0 in the flag, a free one 1.
        assertEquals(0, host.savedIsFree);

        // A second dialog on the same host; its save overwrites the host's fields.
        dialog = host.openGradientPicker(1);
        idle();
        View free = preset(dialog, 1);
        assertEquals(View.GONE, free.findViewById(com.melrarix.logomaker.R.id.proLabel).getVisibility());
        int[] colors = ((ColorGradientListLocal) dialog.gradientPresets.get(1)).getColorList().clone();
        free.performClick();
        dialog.saveButton.performClick();
        assertArrayEquals(colors, host.savedModel.getColorArray());
        assertEquals(1, host.savedIsFree);
    }
}
