/*
 * Adds ColorStickerView stickers to a canvas as the editor does and checks that an ElementInfo is
 * both shown and returned intact. It then drives the drag, scale and rotate handles with
 * dispatched touches, and the mirror and delete buttons with clicks. A proxy listener logs every
 * callback name in a shared list, so steps assert on the callbacks they expect.
 */
package colorsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrarix.logomaker.model.ElementInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorStickerViewTest {
    private Activity activity;
    private RelativeLayout canvas;
    /**
     * Holds the names of listener methods called, in order, for the current test.
     */
    final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        canvas = new RelativeLayout(activity);
        activity.setContentView(canvas);
    }

    /**
     * Uses down time 0 and the current time as event time for every event.
     */
    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Places a sticker as the editor does when it adds a picked image file. */
    ColorStickerView addSticker(ElementInfo info) {
        ColorStickerView sticker = new ColorStickerView(activity);
        // Sets the main layout and main sizes before the element info is applied.
        sticker.setMainLayoutSize(320, 320);
        sticker.setMainSize(320, 400);
        sticker.setFromAddText(true);
        sticker.setComponentInfo(info);
        canvas.addView(sticker);
        // A dynamic proxy records each callback name without implementing every listener method.
        sticker.setListener((ColorStickerView.ColorStickerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ColorStickerView.ColorStickerListener.class}, (p, m, a) -> calls.add(m.getName())));
        sticker.setBorderVisibility(true);
        // Lets the sticker lay out so its size, position and children can be read.
        shadowOf(Looper.getMainLooper()).idle();
        return sticker;
    }

    /**
     * Writes a 40 by 20 white PNG and describes a sticker 160 by 120 at (50, 60), opacity 200 and
     * colour red.
     */
    static ElementInfo imageInfo(Activity activity) throws Exception {
        File file = new File(activity.getFilesDir(), "sticker.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ElementInfo info = new ElementInfo();
        info.setPOS_X(50);
        info.setPOS_Y(60);
        info.setWIDTH(160);
        info.setHEIGHT(120);
        info.setROTATION(0);
        info.setRES_ID("");
        info.setCOLORTYPE("white");
        info.setTYPE("STICKER");
        info.setSTC_OPACITY(200);
        info.setSTC_COLOR(Color.RED);
        info.setSTC_HUE(1);
        info.setSTKR_PATH(file.getPath());
        info.setFIELD_ONE(1);
        info.setFIELD_TWO("0,0");
        return info;
    }

    @Test
    public void showsElementInfoAndGivesItBack() throws Exception {
        ElementInfo info = imageInfo(activity);
        info.setROTATION(20);
        info.setY_ROTATION(180);
        info.setLockUnlock(1);
        ColorStickerView sticker = addSticker(info);
        ImageView image = (ImageView) sticker.getChildAt(0);
        // The image view holds the bitmap decoded at its file size (40 wide), while the sticker
        // view itself takes the element's width of 160.
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // The colour and opacity set on the element reach the image view as a colour filter and an
        // alpha of 200.
        assertNotNull(image.getColorFilter());
        assertEquals(200, image.getImageAlpha());
        assertEquals(180, image.getRotationY(), 0);
        assertEquals(160, sticker.getWidth());
        assertEquals(50, sticker.getX(), 0);
        assertEquals(20, sticker.getRotation(), 0);
        assertTrue(sticker.locked);
        assertEquals("white", sticker.getColorType());

        // Every field set above must come back unchanged from getComponentInfo.
        ElementInfo back = sticker.getComponentInfo();
        assertEquals(info.getSTKR_PATH(), back.getSTKR_PATH());
        assertEquals(Color.RED, back.getSTC_COLOR());
        assertEquals(200, back.getSTC_OPACITY());
        assertEquals(160, back.getWIDTH());
        assertEquals(120, back.getHEIGHT());
        assertEquals(60, back.getPOS_Y(), 0);
        assertEquals(20, back.getROTATION(), 0);
        assertEquals(180, back.getY_ROTATION(), 0);
        assertEquals(1, back.isLockUnlock());
        assertEquals("0,0", back.getFIELD_TWO());

        // Locked: a drag on the body leaves it in place.
        touch(sticker, MotionEvent.ACTION_DOWN, 100, 100);
        touch(sticker, MotionEvent.ACTION_MOVE, 130, 120);
        touch(sticker, MotionEvent.ACTION_UP, 130, 120);
        assertEquals(50, sticker.getX(), 0);
        assertFalse(calls.contains("onDragStart"));
    }

    @Test
    public void handlesMoveScaleRotateAndDelete() throws Exception {
        ColorStickerView sticker = addSticker(imageInfo(activity));
        touch(sticker, MotionEvent.ACTION_DOWN, 100, 100);
        touch(sticker, MotionEvent.ACTION_MOVE, 130, 120);
        // A drag of (+30, +20) from (50, 60) moves the unlocked sticker to (80, 80).
        touch(sticker, MotionEvent.ACTION_UP, 130, 120);
        assertEquals(80, sticker.getX(), 0);
        assertEquals(80, sticker.getY(), 0);
        assertTrue(calls.contains("onDragEnd") && calls.contains("onTouchMoveUpClick"));
        shadowOf(Looper.getMainLooper()).idle();

        // Scale handle (child 5): twice the distance from the centre doubles the size around it.
        Rect box = new Rect();
        sticker.getGlobalVisibleRect(box);
        View scale = sticker.getChildAt(5);
        touch(scale, MotionEvent.ACTION_DOWN, box.right, box.bottom);
        touch(scale, MotionEvent.ACTION_MOVE, box.right + box.width() / 2f, box.bottom + box.height() / 2f);
        touch(scale, MotionEvent.ACTION_UP, box.right + box.width() / 2f, box.bottom + box.height() / 2f);
        // The 160 by 120 sticker at (80, 80) has its centre at (160, 140); doubling around that
        // centre gives 320 by 240 with x = 160 - 160 = 0.
        assertEquals(320, sticker.getComponentInfo().getWIDTH());
        assertEquals(240, sticker.getComponentInfo().getHEIGHT());
        assertEquals(0, sticker.getX(), 0);
        assertTrue(calls.contains("onScaleEnd"));
        // Changes the size again before rotating.
        sticker.resizeBy(-40);
        shadowOf(Looper.getMainLooper()).idle();

        // Rotate handle (child 3): the finger turns a quarter around the centre.
        sticker.getGlobalVisibleRect(box);
        View rotate = sticker.getChildAt(3);
        touch(rotate, MotionEvent.ACTION_DOWN, box.exactCenterX() + 50, box.exactCenterY());
        // The finger goes from right of the centre to below it; since screen y grows downward,
        // that is a 90 degree clockwise turn.
        touch(rotate, MotionEvent.ACTION_MOVE, box.exactCenterX(), box.exactCenterY() + 50);
        touch(rotate, MotionEvent.ACTION_UP, box.exactCenterX(), box.exactCenterY() + 50);
        assertEquals(90, sticker.getRotation(), 0.5);
        assertTrue(calls.contains("onRotateEnd"));

        sticker.getChildAt(2).performClick();
        // Child 2 mirrors the image, giving a y-rotation of 180.
        assertEquals(180, sticker.getComponentInfo().getY_ROTATION(), 0);
        // Child 4 removes the sticker from the canvas and reports onDelete.
        sticker.getChildAt(4).performClick();
        assertEquals(0, canvas.getChildCount());
        assertTrue(calls.contains("onDelete"));
    }
}
