/*
 * Drives the logo editor under Robolectric to check what a text sticker can do: add and edit it
 * through the text dialog, set fonts, colours, gradients and patterns, change shadow, outline,
 * background, spacing, curve and style, and move, size, rotate, duplicate, delete and lock it.
 * Each test starts from a fresh canvas built in openNewCanvas. The helpers fake user input (row
 * taps, seek bar changes, touches, button presses) and then run the main looper briefly, so posted
 * work has landed before the assertions. Results are read back three ways: through the sticker's
 * TextInfo, through the ResizeTextView at child index 1, and by comparing bitmaps from
 * EditorElementsTest.drawn.
 */
package com.melrarix.logomaker._b_edit;

import static com.melrarix.logomaker._b_edit.EditorElementsTest.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker._f_download.FontActivity;
import com.melrarix.logomaker.model.TextInfo;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.melrarix.logomaker.view.ResizeTextView;
import com.melrarix.logomaker.view.gradient.GradientPickerDialog;
import com.melrarix.logomaker.view.solidcolor.ColorPickerDialog;
import com.woxthebox.draglistview.DragListView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sticker.StickerView;

/** The editor's text jobs, through its own dialog, panels, rows, seek bars and buttons. */
@RunWith(RobolectricTestRunner.class)
public class EditorTextTest {
    /**
     * Rebuilt before every test, so no selection or sticker carries over from one test to the
     * next.
     */
    private CreateLogoActivity editor;
    /**
     * The layout that holds text stickers as children; tests use its child count, and the last
     * child is the newest sticker.
     */
    private RelativeLayout canvas;

    /**
     * The order matters: the storage path preference and the saved font exist before the editor
     * opens, so its font grid lists Saved.ttf (the font test expects it at position 3).
     */
    @Before
    public void openNewCanvas() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Points the app's storage path at the files directory, the same root under which font()
        // writes its font folder.
        new PreferenceClass(app).putString(AllConstants.sdcardPath, app.getFilesDir().getPath());
        font("Saved.ttf");
        editor = EditorOpenTest.newCanvas();
        EditorOpenTest.background(editor);
        canvas = editor.findViewById(R.id.txt_stkr_rel);
    }

    /** A font file in the app's font folder, where FontActivity leaves a downloaded font. */
    private static String font(String name) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "font/" + name);
        file.getParentFile().mkdirs();
        try (InputStream in = app.getAssets().open("font/Montserrat-Medium.ttf")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getPath();
    }

    /** Opens the gradient picker from a row's "+" tile, picks its 13th gradient and saves it. */
    private void pickGradient(int row) {
        // The "+" tile sits on the row at position 0 of the given list; the picker is then fetched
        // as the latest dialog shown.
        tap(row, 0, R.id.cardPlus);
        GradientPickerDialog picker = (GradientPickerDialog) ShadowDialog.getLatestDialog();
        // A RecyclerView binds only rows that are laid out, so position 12 is scrolled to and the
        // looper run before its holder is looked up; otherwise the lookup returns null.
        picker.gradientListView.scrollToPosition(12);
        idle();
        picker.gradientListView.findViewHolderForAdapterPosition(12).itemView.performClick();
        picker.saveButton.performClick();
        idle();
    }

    /**
     * Advances the main looper clock by 50 ms, running every posted task due in that window;
     * nearly every helper calls it after a click.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Builds an event at the view's centre with the same down time and event time, and meta state
     * 0. It is dispatched straight to the view and recycled back to the pool afterwards.
     */
    private static void touch(View view, int action, long time) {
        MotionEvent event = MotionEvent.obtain(time, time, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Two taps 100 ms apart, each held for 10 ms, with timestamps taken from the uptime clock so
     * they match how events are normally stamped.
     */
    private static void doubleTap(View view) {
        long now = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, now);
        touch(view, MotionEvent.ACTION_UP, now + 10);
        touch(view, MotionEvent.ACTION_DOWN, now + 100);
        touch(view, MotionEvent.ACTION_UP, now + 110);
    }

    /** A press and release, as the editor's repeating arrow and size buttons take it. */
    private void press(int id) {
        View button = editor.findViewById(id);
        long now = SystemClock.uptimeMillis();
        touch(button, MotionEvent.ACTION_DOWN, now);
        touch(button, MotionEvent.ACTION_UP, now);
        idle();
    }

    /**
     * Works on the latest dialog, so the text dialog must already be open (from add_text or a
     * double tap). The dialog is returned so the caller can check whether it stayed open after a
     * refused entry.
     */
    private Dialog typeText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.auto_fit_edit_text)).setText(text);
        dialog.findViewById(R.id.btnAddTextSDialog).performClick();
        idle();
        return dialog;
    }

    /**
     * The new sticker is taken as the canvas's last child, which assumes the add appended it.
     */
    private StickerView addText(String text) {
        editor.findViewById(R.id.add_text).performClick();
        typeText(text);
        return (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    /** Taps a row of one of the text panel's lists (id 0), or a view in it. */
    private View tap(int list, int position, int id) {
        RecyclerView rows = editor.findViewById(list);
        rows.scrollToPosition(position);
        idle();
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        View tapped = id == 0 ? row : row.findViewById(id);
        tapped.performClick();
        idle();
        return row;
    }

    /** The colour of a swatch: every text colour row lists the editor's palette. */
    private int swatch(int position) {
        return (Integer) editor.colorList.get(position);
    }

    /**
     * setProgress from code still fires the bar's change listener (with fromUser false), and the
     * tests depend on the editor applying that change.
     */
    private void slide(int id, int progress) {
        ((SeekBar) editor.findViewById(id)).setProgress(progress);
    }

    @Test
    public void addTextRefusesEmptyAndDoubleTapEditsIt() {
        editor.findViewById(R.id.add_text).performClick();
        // Whitespace-only text is refused: the dialog stays open, a toast appears and nothing is
        // added.
        Dialog dialog = typeText("   ");
        assertTrue(dialog.isShowing());
        assertEquals("Please enter text here.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, canvas.getChildCount());

        // The same dialog accepts real text, then closes; the new sticker comes back selected,
        // with its border shown and the text panel visible.
        typeText("Logo");
        assertFalse(dialog.isShowing());
        StickerView text = (StickerView) canvas.getChildAt(0);
        assertEquals("Logo", text.getText());
        assertTrue(text.getBorderVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lay_TextMain).getVisibility());

        // A tap on the canvas clears the selection; a double tap selects the text and edits it.
        editor.findViewById(R.id.center_rel).performClick();
        assertFalse(text.getBorderVisibility());
        doubleTap(text);
        // Editing opens the dialog with the current text already filled in.
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Logo", ((EditText) edit.findViewById(R.id.auto_fit_edit_text)).getText().toString());
        typeText("Brand");
        // Editing changes the existing sticker in place instead of adding a second one.
        assertEquals(1, canvas.getChildCount());
        assertEquals("Brand", text.getText());
    }

    @Test
    public void fontsFromTheGridAndFromTheDownloadScreen() throws Exception {
        StickerView text = addText("Logo");
        editor.findViewById(R.id.lay_fonts_control).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.fontsShow).getVisibility());
        GridView grid = editor.findViewById(R.id.font_gridview);
        // The grid's children exist only after layout, which the looper run lets happen.
        idle();
        grid.getChildAt(1).findViewById(R.id.grid_text).performClick();
        // Grid position 1 is a bundled font recorded in TextInfo; position 3 is the font saved in
        // setUp.
        assertEquals("Nunito-Medium.ttf", text.getTextInfo().getFONT_NAME());
        grid.getChildAt(3).findViewById(R.id.grid_text).performClick();
        assertEquals("Saved.ttf", text.getFontName());

        editor.findViewById(R.id.fontDownlaod).performClick();
        ShadowActivity.IntentForResult download = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(FontActivity.class.getName(), download.intent.getComponent().getClassName());
        // The download screen has to be started for a result with this request code, or
        // receiveResult below would not reach the editor's handler.
        assertEquals(9093, download.requestCode);
        shadowOf(editor).receiveResult(download.intent, Activity.RESULT_OK, new Intent().putExtra("font", font("Fresh.ttf")));
        // The returned font is appended to the grid (count 5, last index 4) and applied at once to
        // the selected text.
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals("Fresh.ttf", grid.getAdapter().getItem(4));
        assertEquals("Fresh.ttf", text.getFontName());
    }

    @Test
    public void colourOpacityPickersGradientAndPattern() {
        StickerView text = addText("Logo");
        ResizeTextView shown = (ResizeTextView) text.getChildAt(1);
        tap(R.id.textColorRv, 7, 0);
        assertEquals(swatch(7), shown.getCurrentTextColor());
        // seekBar2 sets the text alpha directly: progress 120 reads back as alpha 120.
        slide(R.id.seekBar2, 120);
        assertEquals(120, text.getTextAlpha());

        tap(R.id.textColorRv, 0, R.id.cardColorPicker);
        ColorPickerDialog solid = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        // The hex is read as ARGB, so "800000ff" gives alpha 0x80 with blue, which is the
        // 0x800000FF asserted after saving.
        solid.hexEdit.setText("800000ff");
        // A longer idle than idle() gives, so the typed hex has been taken up by the dialog before
        // save is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        solid.saveButton.performClick();
        assertEquals(0x800000FF, text.getTextColor());

        // A gradient row turns gradient drawing on but does not set the pro flag; only a gradient
        // chosen in the picker does, and afterwards the row list reports 18 items.
        tap(R.id.textGradientRv, 2, 0);
        assertTrue(shown.isGradientEnabled());
        assertFalse(text.getIsProGradient());
        pickGradient(R.id.textGradientRv);
        assertTrue(text.getIsProGradient());
        assertEquals(18, ((RecyclerView) editor.findViewById(R.id.textGradientRv)).getAdapter().getItemCount());

        // Pattern row 5 carries the pro label. Choosing it enables the pattern, sets the pattern
        // pro flag, clears the gradient pro flag and stores the row's asset path.
        View proRow = tap(R.id.textPatternRv, 5, 0);
        assertEquals(View.VISIBLE, proRow.findViewById(R.id.proLabel).getVisibility());
        assertTrue(shown.isPatternEnabled() && text.getIsProPattern() && !text.getIsProGradient());
        assertEquals("shader/p5.png", text.getTextInfo().getPatternPath());
        tap(R.id.textPatternRv, 1, 0);
        assertFalse(text.getIsProPattern());
        // Choosing a plain colour switches the pattern off again.
        tap(R.id.textColorRv, 2, 0);
        assertFalse(shown.isPatternEnabled());
    }

    @Test
    public void backgroundGradientAndPatternRowsAndPickerGradient() {
        // The second sticker added is the one selected, so the first background edit lands on it.
        StickerView first = addText("Logo");
        StickerView second = addText("Brand");
        editor.findViewById(R.id.lay_backgnd_control).performClick();
        Bitmap plain = drawn(second);
        // The background pattern row stores its asset path and changes what the sticker draws.
        tap(R.id.textBgPatternRv, 2, 0);
        assertEquals("shader/p2.png", second.getTextInfo().getBG_DRAWABLE());
        assertFalse(drawn(second).sameAs(plain));

        // A plain tap on the first sticker selects it alone; from here on the background edits
        // apply to it only.
        long now = SystemClock.uptimeMillis();
        touch(first, MotionEvent.ACTION_DOWN, now);
        touch(first, MotionEvent.ACTION_UP, now + 10);
        assertTrue(first.getBorderVisibility() && !second.getBorderVisibility());
        // seekBar3 is the background alpha slider (progress 90 reads back as BG_ALPHA 90 in the
        // style test); the high value keeps the background visible in the bitmaps being compared.
        slide(R.id.seekBar3, 200);
        Bitmap before = drawn(first);
        tap(R.id.textBgGradientRv, 2, 0);
        Bitmap rowGradient = drawn(first);
        assertFalse(rowGradient.sameAs(before));
        assertFalse(first.getIsProGradient());

        // A picker gradient changes the drawing again and sets the pro flag. It stays on the
        // background: the text's own gradient remains off, and the other sticker keeps its
        // pattern.
        pickGradient(R.id.textBgGradientRv);
        assertFalse(drawn(first).sameAs(rowGradient));
        assertTrue(first.getIsProGradient());
        assertFalse(((ResizeTextView) first.getChildAt(1)).isGradientEnabled());
        assertEquals(18, ((RecyclerView) editor.findViewById(R.id.textBgGradientRv)).getAdapter().getItemCount());
        assertEquals("shader/p2.png", second.getTextInfo().getBG_DRAWABLE());
    }

    @Test
    public void editAndDuplicateKeepCapsBoldAndShadow() {
        StickerView text = addText("Silver Kettle");
        editor.findViewById(R.id.btnBoldFont).performClick();
        editor.findViewById(R.id.btnCapitalFont).performClick();
        // The shadow blur slider sets the shadow colour's alpha, so 120 shows up as Color.alpha
        // 120.
        tap(R.id.textShadowColorRv, 3, 0);
        slide(R.id.seekShadowBlur, 120);
        // Each right press shifts the shadow by 4 (see the style test), so two presses give the dx
        // of 8 checked after the edit.
        editor.findViewById(R.id.btnShadowRight).performClick();
        editor.findViewById(R.id.btnShadowRight).performClick();
        ResizeTextView shown = (ResizeTextView) text.getChildAt(1);
        int shadow = shown.getShadowColor();
        assertEquals(120, Color.alpha(shadow));

        doubleTap(text);
        // An edit keeps caps, bold and shadow: the new text is shown upper-cased with the same
        // shadow colour.
        typeText("Copper Kettle");
        assertEquals("COPPER KETTLE", shown.getText().toString());
        assertTrue(shown.getTypeface().isBold());
        assertEquals(shadow, shown.getShadowColor());
        assertEquals(8, shown.getShadowDx(), 0);

        // The duplicate copies the typeface and the upper-cased text.
        editor.findViewById(R.id.lay_dupliText).performClick();
        ResizeTextView copy = (ResizeTextView) ((StickerView) canvas.getChildAt(1)).getChildAt(1);
        assertTrue(copy.getTypeface().isBold());
        assertEquals("COPPER KETTLE", copy.getText().toString());
    }

    @Test
    public void curveSliderBendsTheSelectedText() {
        StickerView text = addText("Curve");
        Bitmap straight = drawn(text);
        // The stored curve value is progress minus 360: 540 gives 180, and 180 gives -180, which
        // bends the text the other way.
        slide(R.id.seekTextCurve, 540);
        assertEquals(180, text.getTextInfo().getCurveRotateProg());
        Bitmap curved = drawn(text);
        assertFalse(curved.sameAs(straight));
        slide(R.id.seekTextCurve, 180);
        assertEquals(-180, text.getTextInfo().getCurveRotateProg());
        assertFalse(drawn(text).sameAs(curved));
    }

    /** Clicks tabs (id, then the panel it shows): each shows its panel and closes the one before. */
    private void tabs(int... tabAndPanel) {
        View shown = null;
        for (int i = 0; i < tabAndPanel.length; i += 2) {
            editor.findViewById(tabAndPanel[i]).performClick();
            if (shown != null) {
                assertEquals(View.GONE, shown.getVisibility());
            }
            shown = editor.findViewById(tabAndPanel[i + 1]);
            assertEquals(View.VISIBLE, shown.getVisibility());
        }
    }

    @Test
    public void shadowOutlineBackgroundSpacingAlignmentAndStyle() {
        StickerView text = addText("Logo");
        tabs(R.id.lay_controls_control, R.id.controlsShow, R.id.lay_size_control, R.id.controlsShowSize,
                R.id.lay_fonts_rotate, R.id.fontsRotate, R.id.lay_fonts_Spacing, R.id.fontsSpacing,
                R.id.lay_fonts_Curve, R.id.fontsCurve, R.id.lay_fonts_style, R.id.ll_text_space);
        tabs(R.id.lay_shadow_control, R.id.lay_TextShadow, R.id.lay_backgnd_control, R.id.lay_TextBg,
                R.id.lay_stroke_control, R.id.lay_TextStroke, R.id.lay_colors_control, R.id.lay_TextColor);
        // The shadow colour keeps the swatch's RGB while the blur slider supplies the alpha:
        // swatch(3) & 0xFFFFFF keeps the RGB, and OR-ing in argb(100, 0, 0, 0) puts 100 in the
        // alpha byte. The same value is stored as XRotateProg.
        tap(R.id.textShadowColorRv, 3, 0);
        slide(R.id.seekBar_shadow, 9);
        slide(R.id.seekShadowBlur, 100);
        editor.findViewById(R.id.btnShadowRight).performClick();
        editor.findViewById(R.id.btnShadowBottom).performClick();
        TextInfo info = text.getTextInfo();
        assertEquals(Color.argb(100, 0, 0, 0) | (swatch(3) & 0xFFFFFF), info.getSHADOW_COLOR());
        assertEquals(9, info.getSHADOW_PROG());
        assertEquals(100, info.getXRotateProg());
        // One right press and one bottom press each move the shadow by 4.
        assertEquals(4, info.getLeftRighShadow(), 0);
        assertEquals(4, info.getTopBottomShadow(), 0);

        tap(R.id.textStrokeColorRv, 4, 0);
        slide(R.id.seekOutlineSize, 6);
        tap(R.id.textBgColorRv, 5, 0);
        slide(R.id.seekBar3, 90);
        // The spacing bars do not store their raw progress: 9 reads back as a letter spacing of 3,
        // and 10 as a line spacing of 5.
        slide(R.id.seekLetterSpacing, 9);
        slide(R.id.seekLineSpacing, 10);
        info = text.getTextInfo();
        assertEquals(swatch(4), info.getOutLineColor());
        assertEquals(6, info.getOutLineSize());
        assertEquals(swatch(5), info.getBG_COLOR());
        assertEquals(90, info.getBG_ALPHA());
        assertEquals(3, info.getLetterSpacing(), 0);
        assertEquals(5, info.getLineSpacing(), 0);

        // Bold, italic and underline are each stored as 1 when on, so their sum is 3; caps sets
        // fontstyle 1. Right alignment stores 3 and centre stores 2.
        for (int id : new int[]{R.id.btnRightFont, R.id.btnBoldFont, R.id.btnItalicFont, R.id.btnUnderlineFont, R.id.btnCapitalFont}) {
            editor.findViewById(id).performClick();
        }
        info = text.getTextInfo();
        assertEquals(3, info.getFontAlignment());
        assertEquals(3, info.getBold() + info.getItalic() + info.getUnderline());
        assertEquals(1, info.getFontstyle());
        editor.findViewById(R.id.btnCenterFont).performClick();
        assertEquals(2, text.getTextInfo().getFontAlignment());
    }

    @Test
    public void moveSizeRotateDuplicateDeleteAndLock() {
        StickerView text = addText("Logo");
        // Lets layout finish, so the position and width read below are real values rather than the
        // unlaid zeros.
        idle();
        float x = text.getX();
        float y = text.getY();
        press(R.id.btnRight);
        press(R.id.btnUp);
        assertEquals(x + 2, text.getX(), 0);
        assertEquals(y - 2, text.getY(), 0);
        press(R.id.btnLeft);
        press(R.id.btnDown);
        assertEquals(x, text.getX(), 0);
        int width = text.getWidth();
        press(R.id.ivIncrease);
        // Size steps are recorded in TextInfo's WIDTH, measured from the laid-out width, at 4 px
        // per press.
        assertEquals(width + 4, text.getTextInfo().getWIDTH());
        press(R.id.ivDecrease);
        assertEquals(width, text.getTextInfo().getWIDTH());
        press(R.id.ivIncreaseRotate);
        assertEquals(1, text.getRotation(), 0);
        press(R.id.ivDecreaseRotate);
        assertEquals(0, text.getRotation(), 0);

        editor.findViewById(R.id.lay_dupliText).performClick();
        assertEquals(2, canvas.getChildCount());
        StickerView copy = (StickerView) canvas.getChildAt(1);
        assertEquals("Logo", copy.getText());
        assertTrue(copy.getBorderVisibility() && !text.getBorderVisibility());
        // Child 5 of the copy is clicked to delete it; a full second of looper time passes before
        // the child count is checked.
        copy.getChildAt(5).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, canvas.getChildCount());

        // The layers panel locks the text: a touch then neither selects nor moves it.
        editor.findViewById(R.id.btn_layControls).performClick();
        idle();
        // The layers list is the DragListView that the layers button puts first in lay_container;
        // row 0 is used for the only sticker left.
        RecyclerView layers = ((DragListView) ((ViewGroup) editor.findViewById(R.id.lay_container)).getChildAt(0)).getRecyclerView();
        layers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_lock).performClick();
        assertFalse(text.touchEnabled);
        editor.findViewById(R.id.center_rel).performClick();
        // With touch disabled, a touch after clearing the selection does not select the sticker; a
        // second tap on the lock enables touch again.
        touch(text, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis());
        assertFalse(text.getBorderVisibility());
        layers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_lock).performClick();
        assertTrue(text.touchEnabled);
    }
}
