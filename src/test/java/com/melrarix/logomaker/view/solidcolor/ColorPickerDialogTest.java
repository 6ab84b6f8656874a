/*
 * Exercises ColorPickerDialog and its saturation/value box through ColorPickerHostActivity. Input
 * comes from real touch events on the bars and the box, text typed into the hex and channel
 * fields, and swatch clicks. Every input rewrites selectedArgb, which the preview, the fields and
 * the save callback follow. Typed channel text is checked only after the looper runs about 600 ms.
 * The host's events list shows which callbacks fire, in order, on save and on close.
 */
package com.melrarix.logomaker.view.solidcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.melrarix.logomaker.view.ColorPickerHostActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {
    private ColorPickerHostActivity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(ColorPickerHostActivity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Drags a seek bar from one fraction of its width to another. */
    static void drag(View bar, float from, float to) {
        float y = bar.getHeight() / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * from, y);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * to, y);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * to, y);
        // A short idle lets updates posted by the bar run before the caller reads it.
        idle(10);
    }

    @Test
    public void pickingUpdatesPreviewAndSaveHandsColourToCallback() {
        ColorPickerDialog dialog = host.openColorPicker(Color.RED);
        idle(100);
        assertEquals(Color.RED, dialog.selectedArgb);
        // The hex field shows all eight ARGB digits in lowercase.
        assertEquals("ffff0000", dialog.hexEdit.getText().toString());

        drag(dialog.hueBar, 0.3f, 0.5f);
        float hue = dialog.hueBar.getProgress();
        // Dragging from 30% to 50% of the bar lands the hue between 100 and 260, and the colour
        // becomes that hue at full saturation and value.
        assertTrue(hue > 100 && hue < 260);
        assertEquals(Color.HSVToColor(new float[]{hue, 1f, 1f}), dialog.selectedArgb);

        ColorPickerSatValPicker box = dialog.satValPicker;
        // Touching the box's centre sets saturation and value to 0.5 each while keeping the hue.
        touch(box, MotionEvent.ACTION_DOWN, box.getWidth() / 2f, box.getHeight() / 2f);
        touch(box, MotionEvent.ACTION_UP, box.getWidth() / 2f, box.getHeight() / 2f);
        assertEquals(Color.HSVToColor(new float[]{hue, 0.5f, 0.5f}), dialog.selectedArgb);

        // Dragging from 90% to 50% of the opacity bar puts alpha between 100 and 200, applied on
        // top of the chosen HSV.
        drag(dialog.opacityPicker, 0.9f, 0.5f);
        int alpha = dialog.opacityPicker.getProgress();
        assertTrue(alpha > 100 && alpha < 200);
        assertEquals(Color.HSVToColor(alpha, new float[]{hue, 0.5f, 0.5f}), dialog.selectedArgb);
        assertEquals(dialog.selectedArgb, ((ColorDrawable) dialog.newColorImage.getBackground()).getColor());

        dialog.swatchList.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Swatch 2 selects 0xFFF44336.
        assertEquals(0xFFF44336, dialog.selectedArgb);

        dialog.hexEdit.setText("800000ff");
        idle(600);
        assertEquals(0x800000FF, dialog.selectedArgb);
        // The typed alpha byte 0x80 also moves the opacity bar to 128.
        assertEquals(0x80, dialog.opacityPicker.getProgress());

        dialog.redEdit.setText("200");
        idle(600);
        // Typing 200 into red replaces only that channel, giving alpha 0x80, red 200, green 0,
        // blue 255.
        assertEquals(Color.argb(0x80, 200, 0, 255), dialog.selectedArgb);

        dialog.saveButton.performClick();
        assertEquals(Color.argb(0x80, 200, 0, 255), host.savedColor);
        // Save calls onColorSelected with the eight-digit hex, then onSixDigitColorSelected with
        // six digits and opacity 128 (0x80), then the dismiss callback.
        assertEquals(Arrays.asList("selected #80c800ff", "six #c800ff 128", "dismissed"), host.events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void openingShowsTheBoxGradientAndKeepsTheMatchingSwatch() {
        // The box paints its gradient from its first measure, before any layout gives it a size.
        ColorPickerSatValPicker box = new ColorPickerSatValPicker(host, null);
        box.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        box.layout(0, 0, 200, 100);
        assertNotNull(box.getBackground());

        ColorPickerDialog dialog = host.openColorPicker(0xFFF44336);
        idle(100);
        // Opening on 0xFFF44336 marks the matching swatch at position 2 in both the dialog and its
        // adapter.
        assertEquals(2, dialog.selectedSwatchIndex);
        assertEquals(2, dialog.swatchAdapter.selectedPosition);
    }

    @Test
    public void invalidInputIsRefusedAndCancelHandsNothing() {
        ColorPickerDialog dialog = host.openColorPicker(Color.BLUE);
        idle(100);
        dialog.hexEdit.setText("zz12");
        dialog.hexEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Non-hex text is refused and the colour stays blue.
        assertEquals(Color.BLUE, dialog.selectedArgb);

        // A channel value that does not fit is refused as it is typed or pasted.
        dialog.redEdit.getText().append("99999999999");
        idle(600);
        // Blue has red 0, so the field held "0"; appending the oversized value leaves it at "0".
        assertEquals("0", dialog.redEdit.getText().toString());
        assertEquals(Color.BLUE, dialog.selectedArgb);

        dialog.closeButton.performClick();
        assertEquals(Arrays.asList("dismissed"), host.events);
        // Closing reports only the dismissal; savedColor keeps its initial 0.
        assertEquals(0, host.savedColor);
    }
}
