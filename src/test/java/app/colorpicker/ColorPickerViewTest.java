/*
 * Checks that ColorPickerView reports the bitmap colour under its selector on press, move and
 * release, keeps the selector's centre on the view when dragged past an edge, and recentres it
 * when the preview drawable changes. Events are dispatched straight to the view, and the listener
 * records each callback with its hex string in a shared list.
 */
package app.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.melrarix.logomaker.view.ColorPickerHostActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerViewTest {
    private final List<String> events = new ArrayList<>();

    /**
     * Builds an event whose down time and event time are the same and whose meta state is 0, and
     * recycles it once the view has handled it.
     */
    private static void touch(ColorPickerView view, int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void reportsColourUnderSelectorAsItMoves() {
        ColorPickerHostActivity host = Robolectric.buildActivity(ColorPickerHostActivity.class).setup().get();
        // Left half red, right half blue, as the canvas bitmap the editor passes.
        Bitmap canvas = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        canvas.eraseColor(Color.BLUE);
        // Columns 0 to 99 become red and columns 100 to 199 stay blue.
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                canvas.setPixel(x, y, Color.RED);
            }
        }
        ColorPickerView picker = ColorPickerView.create(host, canvas);
        picker.setOnColorPickerListener(new ColorPickerView.OnColorPickerListener() {
            public void onColorPressed(int color, String hex) { events.add("pressed " + hex); }
            public void onColorReleased(int color, String hex) { events.add("released " + hex); }
            public void onColorMoved(int color, String hex) { events.add("moved " + hex); }
            public void onTouchMoveStarted() { }
        });
        host.root.addView(picker, new FrameLayout.LayoutParams(200, 100));
        // Gives the view time to lay out at 200 by 100 before touches arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        // Column 100 is the first blue one, so the press reports "#ff0000ff" in ARGB hex.
        touch(picker, MotionEvent.ACTION_DOWN, 100, 50);
        touch(picker, MotionEvent.ACTION_MOVE, 50, 60);
        // y=1000 lies far below the 100-pixel view; the reported colour stays red, so the sampled
        // point is kept inside the bitmap.
        touch(picker, MotionEvent.ACTION_MOVE, 50, 1000);
        touch(picker, MotionEvent.ACTION_UP, 50, 1000);

        assertEquals(Arrays.asList("pressed #ff0000ff", "moved #ffff0000", "moved #ffff0000", "released #ffff0000"), events);
        assertEquals(Color.RED, picker.selectedColor);
        // A drag past the bottom keeps the selector's centre on the view.
        float centreY = picker.selectorView.getY() + picker.selectorView.getHeight() / 2f;
        assertTrue("centre " + centreY, centreY <= 100);

        // A new preview drawable puts the selector back on the bitmap's centre.
        picker.setPreviewDrawable(new ColorDrawable(Color.GREEN));
        // The bitmap's centre is (100, 50), which for this 200 by 100 view is also the view's
        // centre.
        assertEquals(100, picker.selectorView.getX() + picker.selectorView.getWidth() / 2f, 0);
        assertEquals(50, picker.selectorView.getY() + picker.selectorView.getHeight() / 2f, 0);
    }
}
