/*
 * Builds StickerView text stickers in a RelativeLayout on a plain activity and fills them from a
 * TextInfo through applyTextInfo and applyStyles. It checks both the styled ResizeTextView child
 * and the TextInfo that getTextInfo rebuilds. Listener calls are captured by a dynamic proxy that
 * appends every method name to calls, so tests can check which gestures reported an end. Other
 * tests move, resize, rotate and delete through methods and handle children, scale a turned
 * sticker, and check scaled-pixel text size and the underline toggle.
 */
package sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrarix.logomaker.model.TextInfo;
import com.melrarix.logomaker.view.ResizeTextView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TextStickerViewTest {
    private Activity activity;
    private RelativeLayout canvas;
    /**
     * Listener method names in call order, shared by every sticker made in a test.
     */
    final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        canvas = new RelativeLayout(activity);
        activity.setContentView(canvas);
    }

    static void touch(View view, int action, float x, float y) {
        // Down time 0 with the current event time; the views read only action and position.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private StickerView addSticker(TextInfo info) {
        StickerView sticker = new StickerView(activity);
        canvas.addView(sticker);
        // The proxy answers every StickerListener method by adding the method's name to calls.
        sticker.setListener((StickerView.StickerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{StickerView.StickerListener.class}, (p, m, a) -> calls.add(m.getName())));
        sticker.applyTextInfo(info, false);
        sticker.applyStyles();
        // Idling runs the layout and posts the style calls queued, so sizes and positions are set
        // before asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return sticker;
    }

    private static TextInfo styledText() {
        TextInfo info = new TextInfo();
        info.setTEXT("Logo");
        info.setFONT_NAME("Default.ttf");
        info.setTEXT_COLOR(Color.RED);
        info.setTEXT_ALPHA(200);
        info.setSHADOW_COLOR(Color.BLUE);
        info.setSHADOW_PROG(6);
        info.setOutLineColor(Color.GREEN);
        info.setOutLineSize(3);
        info.setBG_COLOR(Color.YELLOW);
        info.setBG_ALPHA(128);
        info.setGradientColor("[-65536,-16776961]");
        info.setGradientType(0);
        info.setGradientAngle(90);
        info.setLetterSpacing(2);
        info.setLineSpacing(4);
        // Alignment 3 comes out as right and vertically centred gravity.
        info.setFontAlignment(3);
        info.setBold(1);
        info.setItalic(1);
        info.setUnderline(1);
        info.setFontstyle(1);
        info.setWIDTH(300);
        info.setHEIGHT(150);
        info.setPOS_X(20);
        info.setPOS_Y(40);
        info.setROTATION(30);
        return info;
    }

    @Test
    public void showsTextInfoAndGivesItBack() {
        StickerView sticker = addSticker(styledText());
        ResizeTextView text = (ResizeTextView) sticker.getChildAt(1);
        // Font style 1 shows the text upper-cased with non-breaking spaces between letters, while
        // getTextInfo still returns "Logo".
        assertEquals("L\u00a0O\u00a0G\u00a0O", text.getText().toString());
        assertEquals(Typeface.BOLD_ITALIC, text.getTypeface().getStyle());
        assertTrue((text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals(Color.RED, text.getCurrentTextColor());
        // Alpha 200 of 255 is about 0.78 on the view.
        assertEquals(200 / 255f, text.getAlpha(), 0.01);
        assertEquals(6, text.getShadowRadius(), 0);
        assertTrue(text.isOutlineEnabled());
        assertTrue(text.isGradientEnabled());
        assertEquals(4, text.getLineSpacingExtra(), 0);
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, text.getGravity());
        // Child 0 carries the background colour; child 1 is the text.
        assertEquals(Color.YELLOW, ((ColorDrawable) sticker.getChildAt(0).getBackground()).getColor());
        assertEquals(300, sticker.getWidth());
        assertEquals(20, sticker.getX(), 0);
        assertEquals(30, sticker.getRotation(), 0);

        TextInfo back = sticker.getTextInfo();
        assertEquals("Logo", back.getTEXT());
        assertEquals("Default.ttf", back.getFONT_NAME());
        assertEquals(Color.RED, back.getTEXT_COLOR());
        assertEquals(6, back.getSHADOW_PROG());
        // XRotateProg was never set and comes back as 255.
        assertEquals(255, back.getXRotateProg());
        assertEquals(Color.GREEN, back.getOutLineColor());
        assertEquals(3, back.getOutLineSize());
        assertEquals(Color.YELLOW, back.getBG_COLOR());
        assertEquals(128, back.getBG_ALPHA());
        assertEquals("[-65536,-16776961]", back.getGradientColor());
        // Reads 1 because a gradient list is set, though the test never sets this field.
        assertEquals(1, back.getGradientOn());
        assertEquals(90, back.getGradientAngle(), 0);
        assertEquals(2, back.getLetterSpacing(), 0);
        assertEquals(3, back.getFontAlignment());
        assertEquals(1, back.getBold());
        assertEquals(1, back.getItalic());
        assertEquals(1, back.getUnderline());
        assertEquals(1, back.getFontstyle());
        assertEquals(300, back.getWIDTH());
        assertEquals(40, back.getPOS_Y(), 0);
        assertEquals(30, back.getROTATION(), 0);
        assertEquals(2, back.isLockUnlock());
    }

    @Test
    public void methodsAndHandlesMoveResizeRotateAndDelete() {
        TextInfo info = styledText();
        info.setROTATION(0);
        info.setPOS_X(60);
        info.setWIDTH(200);
        info.setHEIGHT(100);
        StickerView sticker = addSticker(info);
        // moveRight takes x from 60 to 62, resizeBy(10) grows width by twice the step from 200 to
        // 220, and rotateBy turns by the given degrees.
        sticker.moveRight();
        sticker.moveDown();
        sticker.resizeBy(10);
        sticker.rotateBy(15);
        assertEquals(62, sticker.getX(), 0);
        assertEquals(220, sticker.getTextInfo().getWIDTH());
        assertEquals(15, sticker.getRotation(), 0);
        sticker.rotateBy(-15);
        shadowOf(Looper.getMainLooper()).idle();

        // Rotate handle (child 4): the finger turns a quarter around the centre.
        Rect box = new Rect();
        sticker.getGlobalVisibleRect(box);
        View rotate = sticker.getChildAt(4);
        // The finger starts 100 px right of the centre and ends 100 px below it, a quarter turn;
        // the modulo folds a negative angle into 0 to 360 before comparing with 90.
        touch(rotate, MotionEvent.ACTION_DOWN, box.exactCenterX() + 100, box.exactCenterY());
        touch(rotate, MotionEvent.ACTION_MOVE, box.exactCenterX(), box.exactCenterY() + 100);
        touch(rotate, MotionEvent.ACTION_UP, box.exactCenterX(), box.exactCenterY() + 100);
        assertEquals(90, (sticker.getRotation() + 360) % 360, 0.5);
        sticker.setRotation(0);

        // Scale handle (child 6): a drag of 50 px to the right widens the box by 100 px.
        View scale = sticker.getChildAt(6);
        touch(scale, MotionEvent.ACTION_DOWN, 300, 300);
        touch(scale, MotionEvent.ACTION_MOVE, 350, 300);
        touch(scale, MotionEvent.ACTION_UP, 350, 300);
        // Starting from 220 after resizeBy, the width ends at 320.
        assertEquals(320, sticker.getTextInfo().getWIDTH());
        // Each gesture reported its end through the listener.
        assertTrue(calls.contains("onScaleEnd") && calls.contains("onRotateEnd") && calls.contains("onTouchMoveUpClick"));
        shadowOf(Looper.getMainLooper()).idle();

        // Body drag through TouchListenerBuilder, from the middle (the corners are handles).
        float x = sticker.getX();
        touch(sticker, MotionEvent.ACTION_DOWN, 150, 60);
        touch(sticker, MotionEvent.ACTION_MOVE, 180, 80);
        touch(sticker, MotionEvent.ACTION_UP, 180, 80);
        // A drag of 30 px across and 20 down moves x by 30.
        assertEquals(x + 30, sticker.getX(), 0);
        assertTrue(calls.contains("onDragEnd"));

        // The border, with its delete handle at child 5, is made visible before the click.
        sticker.setBorderVisibility(true);
        sticker.getChildAt(5).performClick();
        assertTrue(calls.contains("onDelete"));
        // Removal is delayed, so a second of looper time runs before the canvas is checked empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, canvas.getChildCount());
    }

    @Test
    public void scaleHandleOnATurnedStickerResizesAlongItsOwnAxes() {
        TextInfo info = styledText();
        info.setROTATION(90);
        StickerView sticker = addSticker(info);
        // Turned a quarter, a drag of 50 px to the left is along the box's height.
        View scale = sticker.getChildAt(6);
        touch(scale, MotionEvent.ACTION_DOWN, 300, 300);
        touch(scale, MotionEvent.ACTION_MOVE, 250, 300);
        touch(scale, MotionEvent.ACTION_UP, 250, 300);
        // At 90 degrees a 50 px drag left lies along the box's height: width stays 300 and height
        // goes from 150 to 250, double the drag as unturned.
        assertEquals(300, sticker.getTextInfo().getWIDTH());
        assertEquals(250, sticker.getTextInfo().getHEIGHT());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void textSizeIsTakenInScaledPixels() {
        ResizeTextView text = new ResizeTextView(activity);
        text.setText("Logo");
        canvas.addView(text, new RelativeLayout.LayoutParams(500, 200));
        // At xhdpi the density is 2, so 20 sp becomes 40 px at the default font scale.
        text.setTextSize(20);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, text.getTextSize(), 0);
    }

    @Test
    public void underlineOffKeepsStrikeThrough() {
        TextInfo info = styledText();
        // Strike-through is on before the toggle.
        info.setStrick(1);
        StickerView sticker = addSticker(info);
        ResizeTextView text = (ResizeTextView) sticker.getChildAt(1);
        sticker.toggleUnderline();
        // toggleUnderline clears only the underline flag; strike-through and anti-alias survive,
        // and TextInfo records underline 0.
        assertEquals(0, text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        assertTrue((text.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertTrue((text.getPaintFlags() & Paint.ANTI_ALIAS_FLAG) != 0);
        assertEquals(0, sticker.getTextInfo().getUnderline());
    }
}
