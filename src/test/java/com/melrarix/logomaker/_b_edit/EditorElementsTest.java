/*
 * Drives the editor (CreateLogoActivity) through clicks and synthetic touches to check image
 * stickers, their colour and transform controls, layer order, backgrounds and effects, links and
 * drag guides. Most tests open a blank canvas with EditorOpenTest.newCanvas and background, then
 * hand a result straight back with receiveResult instead of running the picker. Where the real
 * result is needed, the picker or UCropActivity is built instead. The static helpers are shared
 * with other editor tests. idle must follow each action whose effects are posted to the main
 * looper. Tests that need the content server start it, and @After stops it.
 */
package com.melrarix.logomaker._b_edit;

import static com.melrarix.logomaker.StartApp.waitFor;
import static com.melrarix.logomaker._b_edit.EditorOpenTest.background;
import static com.melrarix.logomaker._b_edit.EditorOpenTest.newCanvas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker._b_edit.st_and_bg.BackgroundForEditActivity;
import com.melrarix.logomaker._b_edit.st_and_bg.StickerForActivity;
import com.melrarix.logomaker.addLink.LinkBottomSheetFragment;
import com.melrarix.logomaker.addLink.LinkFragment;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.woxthebox.draglistview.DragListView;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import colorsticker.ColorStickerView;
import sticker.StickerView;
import stubs.server.ContentServer;
import uz.shift.colorpicker.LineColorPicker;

/** Image stickers, backgrounds, colours, links and guides, through the editor's views. */
@RunWith(RobolectricTestRunner.class)
public class EditorElementsTest {

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    /**
     * Writes a solid-colour bitmap of the given size to the activity's files folder. A .jpg name
     * gives JPEG and any other name gives PNG, both at quality 100.
     */
    static File png(Activity activity, String name, int color, int width, int height) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static RelativeLayout canvas(CreateLogoActivity editor) {
        return editor.findViewById(R.id.txt_stkr_rel);
    }

    /**
     * Returns the newest canvas child cast to ColorStickerView, so a text or other view on top
     * would make the cast throw.
     */
    static ColorStickerView last(CreateLogoActivity editor) {
        RelativeLayout canvas = canvas(editor);
        return (ColorStickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    /** The add-sticker button, and StickerForActivity handing back a sticker file. */
    static ColorStickerView addSticker(CreateLogoActivity editor) throws Exception {
        return addSticker(editor, "red.png", Color.RED);
    }

    /**
     * Skips running StickerForActivity and returns the file path under the sticker extra with
     * RESULT_OK, as the picker does.
     */
    static ColorStickerView addSticker(CreateLogoActivity editor, String name, int color) throws Exception {
        File file = png(editor, name, color, 40, 40);
        editor.findViewById(R.id.add_sticker).performClick();
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("sticker", file.getPath()));
        // The looper is run so any work the result posted is done before the last child is read.
        idle();
        return last(editor);
    }

    /** Runs the crop screen the activity started and hands its result back. */
    static void crop(Activity activity) throws InterruptedException {
        // started discards any other starts for a result until it reaches the UCropActivity one.
        IntentForResult crop = started(activity, UCropActivity.class);
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // No input is given, so whatever result the cropper set during setup is delivered as it
        // is.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
    }

    /** The next activity started for a result that is of the given class (others are skipped). */
    static IntentForResult started(Activity activity, Class<?> type) throws InterruptedException {
        // A one-element array serves as a holder the lambda can write to, since captured locals
        // must be effectively final.
        IntentForResult[] found = new IntentForResult[1];
        waitFor(() -> {
            // Each turn pops one entry, so a start of another class is dropped and never seen
            // again.
            IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && type.getName().equals(next.intent.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Down time and event time are both now, x and y are in the view's own coordinates, and meta
     * state is 0.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Drives the button through its touch handling at (1, 1), inside its bounds, rather than
     * through performClick.
     */
    static void press(CreateLogoActivity editor, int id) {
        View button = editor.findViewById(id);
        touch(button, MotionEvent.ACTION_DOWN, 1, 1);
        touch(button, MotionEvent.ACTION_UP, 1, 1);
    }

    @Test
    public void stickerFromPickerGalleryAndCameraAppearsOnCanvas() throws Exception {
        ContentServer.start();
        CreateLogoActivity editor = newCanvas();
        background(editor);
        // Downloads go under the files folder, so the sticker the picker saves lands in a folder
        // this test owns.
        new PreferenceClass(editor).putString(AllConstants.sdcardPath, editor.getFilesDir().getPath());
        // cachedCategories is static and outlives a single test, so it gets a fresh empty list
        // before the picker opens.
        StickerForActivity.cachedCategories = new ArrayList();
        RelativeLayout canvas = canvas(editor);

        editor.findViewById(R.id.add_sticker).performClick();
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        StickerForActivity picker = Robolectric.buildActivity(StickerForActivity.class, pick.intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rvImageList);
        // Waits until the grid shows exactly two tiles before tapping the first.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        grid.getChildAt(0).performClick();
        waitFor(picker::isFinishing);
        shadowOf(editor).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(1, canvas.getChildCount());
        ColorStickerView fromPicker = last(editor);
        // The canvas sticker must point at the same path the picker returned, and it must come in
        // selected with its border shown.
        assertEquals(shadowOf(picker).getResultIntent().getStringExtra("sticker"), fromPicker.getComponentInfo().getSTKR_PATH());
        assertTrue(fromPicker.getBorderVisibility());

        // Granting both permissions lets the gallery and camera buttons go on to start their
        // activities.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        editor.findViewById(R.id.btnImgSticker).performClick();
        IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        File picked = png(editor, "picked.png", Color.GREEN, 60, 30);
        // The gallery's answer is a file URI to a 60 by 30 green PNG, and crop then runs
        // UCropActivity on it.
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(editor);
        assertEquals(2, canvas.getChildCount());
        Bitmap cropped = BitmapFactory.decodeFile(last(editor).getComponentInfo().getSTKR_PATH());
        // A width of 60 and green at the centre (30, 15) show that the cropped file kept the
        // picked image.
        assertEquals(60, cropped.getWidth());
        assertEquals(Color.GREEN, cropped.getPixel(30, 15));

        // FileProvider caches its roots statically, and each test has new folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        editor.findViewById(R.id.btnTakeSticker).performClick();
        IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        // The test writes a 50 by 50 blue JPEG named .temp.jpg into the files folder and returns
        // RESULT_OK with no data, as a camera that saved to a given file would.
        png(editor, ".temp.jpg", Color.BLUE, 50, 50);
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(editor);
        assertEquals(3, canvas.getChildCount());
        Bitmap photo = BitmapFactory.decodeFile(last(editor).getComponentInfo().getSTKR_PATH());
        assertEquals(50, photo.getHeight());
    }

    @Test
    public void selectedStickerColourOpacityFlipRotateSizeMoveDuplicateDeleteLock() throws Exception {
        CreateLogoActivity editor = newCanvas();
        background(editor);
        ColorStickerView sticker = addSticker(editor);

        editor.findViewById(R.id.rl_color).performClick();
        idle();
        LineColorPicker palette = editor.findViewById(R.id.picker1);
        // A touch-up at the palette's right edge picks its last colour, and that colour must reach
        // the sticker.
        touch(palette, MotionEvent.ACTION_UP, palette.getWidth() - 1, 1);
        assertEquals(palette.getColor(), sticker.getColor());

        editor.findViewById(R.id.btnEditStColor).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // OK confirms the dialog's initial colour, and assertNear allows 3 per channel for
        // rounding.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNear(Color.parseColor("#4149b6"), sticker.getColor());

        // The opacity panel's alpha and hue sliders write straight into the sticker, and after the
        // hue change getColor reads 0.
        editor.findViewById(R.id.rl_opacity).performClick();
        ((SeekBar) editor.findViewById(R.id.alpha_seekBar)).setProgress(100);
        assertEquals(100, sticker.getAlphaProg());
        ((SeekBar) editor.findViewById(R.id.hue_seekBar)).setProgress(90);
        assertEquals(90, sticker.getHueProg());
        assertEquals(0, sticker.getColor());

        // Child 2 of the sticker is the flip control, and one click sets its Y rotation to 180.
        sticker.getChildAt(2).performClick();
        assertEquals(180f, sticker.getComponentInfo().getY_ROTATION(), 0f);
        Rect box = new Rect();
        sticker.getGlobalVisibleRect(box);
        View rotate = sticker.getChildAt(3);
        // Child 3 is the rotate handle. Dragging from 100 px right of the centre to 100 px below
        // it sweeps a quarter turn, so rotation ends near 90.
        touch(rotate, MotionEvent.ACTION_DOWN, box.exactCenterX() + 100, box.exactCenterY());
        touch(rotate, MotionEvent.ACTION_MOVE, box.exactCenterX(), box.exactCenterY() + 100);
        touch(rotate, MotionEvent.ACTION_UP, box.exactCenterX(), box.exactCenterY() + 100);
        assertEquals(90f, sticker.getRotation(), 0.5f);
        assertTrue(sticker.getBorderVisibility());

        int width = sticker.getLayoutParams().width;
        float x = sticker.getX(), y = sticker.getY();
        press(editor, R.id.ivIncreaseSticker);
        // After one size press and the right and down presses, each coordinate is expected at
        // start - 1 + 2. For example, x 100 ends at 101.
        assertEquals(width + 2, sticker.getLayoutParams().width);
        press(editor, R.id.btnRightS);
        press(editor, R.id.btnDownS);
        assertEquals(x - 1 + 2, sticker.getX(), 0.01f);
        assertEquals(y - 1 + 2, sticker.getY(), 0.01f);

        // Duplicating copies the opacity and position, selects the copy and clears the original's
        // border.
        editor.findViewById(R.id.lay_dupliStkr).performClick();
        RelativeLayout canvas = canvas(editor);
        assertEquals(2, canvas.getChildCount());
        ColorStickerView copy = last(editor);
        assertEquals(100, copy.getAlphaProg());
        assertEquals(sticker.getX(), copy.getX(), 0.01f);
        assertTrue(copy.getBorderVisibility());
        assertFalse(sticker.getBorderVisibility());

        // Child 4 of the copy is its delete control, and removing the copy leaves the original as
        // the only child.
        copy.getChildAt(4).performClick();
        assertEquals(1, canvas.getChildCount());
        assertEquals(sticker, canvas.getChildAt(0));

        editor.findViewById(R.id.btn_layControls).performClick();
        idle();
        // The layers panel is a DragListView added as the first child of lay_container, and its
        // row 0 holds this sticker's lock.
        RecyclerView layers = ((DragListView) ((ViewGroup) editor.findViewById(R.id.lay_container)).getChildAt(0)).getRecyclerView();
        View lock = layers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_lock);
        lock.performClick();
        assertTrue(sticker.locked);
        x = sticker.getX();
        // While locked, a 20 px drag leaves x unchanged and does not select the sticker. After
        // unlocking, the same drag moves it by 20.
        touch(sticker, MotionEvent.ACTION_DOWN, 20, 20);
        touch(sticker, MotionEvent.ACTION_MOVE, 40, 20);
        assertEquals(x, sticker.getX(), 0.01f);
        assertFalse(sticker.getBorderVisibility());
        lock.performClick();
        assertFalse(sticker.locked);
        touch(sticker, MotionEvent.ACTION_DOWN, 20, 20);
        touch(sticker, MotionEvent.ACTION_MOVE, 40, 20);
        assertEquals(x + 20, sticker.getX(), 0.01f);
    }

    @Test
    public void canvasStaysInSightWithAPanelOpenAndTheOpacitySliderEndsOpaque() throws Exception {
        CreateLogoActivity editor = newCanvas();
        background(editor);
        EditorSaveTest.addText(editor, "Hello");
        editor.findViewById(R.id.lay_colors_control).performClick();
        idle();
        // With the text colour panel open, the canvas area must still have a visible rect of
        // positive height.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lay_TextMain).getVisibility());
        Rect onScreen = new Rect();
        assertTrue(editor.findViewById(R.id.relativeLayout).getGlobalVisibleRect(onScreen));
        assertTrue(onScreen.height() > 0);

        ColorStickerView sticker = addSticker(editor);
        editor.findViewById(R.id.rl_opacity).performClick();
        SeekBar opacity = editor.findViewById(R.id.alpha_seekBar);
        // Going from 100 to the maximum is a real change, so the listener runs at the top value.
        // The sticker's drawn centre must then have alpha 255.
        opacity.setProgress(100);
        opacity.setProgress(opacity.getMax());
        assertEquals(255, Color.alpha(centre(drawn(sticker))));
    }

    @Test
    public void layersPanelDragPutsTheBottomStickerOnTop() throws Exception {
        CreateLogoActivity editor = newCanvas();
        background(editor);
        ColorStickerView red = addSticker(editor);
        addSticker(editor, "blue.png", Color.BLUE);
        RelativeLayout canvas = canvas(editor);
        Rect box = new Rect();
        // The hit rect is in canvas coordinates. Blue was added after red, so blue covers red's
        // centre at first.
        red.getHitRect(box);
        int shown = drawn(canvas).getPixel(box.centerX(), box.centerY());
        assertTrue(Color.blue(shown) > 200 && Color.red(shown) < 50);

        editor.findViewById(R.id.btn_layControls).performClick();
        idle();
        DragListView list = (DragListView) ((ViewGroup) editor.findViewById(R.id.lay_container)).getChildAt(0);
        // Position 1 is red, the bottom sticker, and the drag starts from its up-down handle.
        View bottom = list.getRecyclerView().findViewHolderForAdapterPosition(1).itemView;
        View handle = bottom.findViewById(R.id.img_updown);
        int[] at = new int[2], origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // The handle's centre is converted from window coordinates to the list's own, because the
        // touches go to the list.
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        float y = at[1] - origin[1] + handle.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Moves up 10 px at a time, idling between steps so the drag can follow, then releases at
        // y 1 over the top row.
        for (; y > 0; y -= 10) {
            touch(list, MotionEvent.ACTION_MOVE, x, y);
            idle();
        }
        touch(list, MotionEvent.ACTION_UP, x, 1);
        // One second of looper time lets the drop finish. Red then becomes the last child, drawn
        // on top, so its centre shows red.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(red, canvas.getChildAt(1));
        shown = drawn(canvas).getPixel(box.centerX(), box.centerY());
        assertTrue(Color.red(shown) > 200 && Color.blue(shown) < 50);
    }

    @Test
    public void backgroundFromPickerColourGalleryAndEffects() throws Exception {
        ContentServer.start();
        CreateLogoActivity editor = newCanvas();
        background(editor);
        // Downloads go under the files folder, and the static background list is reset before the
        // picker opens.
        new PreferenceClass(editor).putString(AllConstants.sdcardPath, editor.getFilesDir().getPath());
        BackgroundForEditActivity.mainBgList = new ArrayList();
        ImageView shown = editor.findViewById(R.id.background_img);

        // The colour button opens a picker dialog, and OK with its initial colour paints the
        // background, checked at the centre pixel.
        editor.findViewById(R.id.btnColorBackgroundPic).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNear(Color.parseColor("#4149b6"), centre(background(editor)));

        editor.findViewById(R.id.select_backgnd).performClick();
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        BackgroundForEditActivity picker = Robolectric.buildActivity(BackgroundForEditActivity.class, pick.intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rvImageList);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        grid.getChildAt(0).performClick();
        // The picker itself starts UCropActivity, so crop runs against the picker, which then
        // finishes with the cropped file as its data.
        crop(picker);
        waitFor(picker::isFinishing);
        Drawable before = shown.getDrawable();
        shadowOf(editor).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // A new drawable object shows the result was applied, and its centre is compared with the
        // cropped file's.
        waitFor(() -> shown.getDrawable() != before);
        Bitmap sunset = BitmapFactory.decodeFile(shadowOf(picker).getResultIntent().getData().getPath());
        assertNear(centre(sunset), centre(background(editor)));

        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        editor.findViewById(R.id.btnImgBackground).performClick();
        IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        File picked = png(editor, "bg.png", Color.GREEN, 80, 80);
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(editor);
        waitFor(() -> centre(((BitmapDrawable) shown.getDrawable()).getBitmap()) == Color.GREEN);
        // The source is an 80 by 80 square, yet the background comes out near 7:4 within 0.05, so
        // the crop follows the canvas ratio.
        assertEquals(7 / 4f, shown.getDrawable().getIntrinsicWidth() / (float) shown.getDrawable().getIntrinsicHeight(), 0.05f);

        editor.findViewById(R.id.select_effect).performClick();
        idle();
        RecyclerView overlays = editor.findViewById(R.id.overlay_recylr);
        View second = overlays.getChildAt(1);
        // Touches the second overlay tile 2 px inside its top-left corner, sending the down and up
        // to the list.
        touch(overlays, MotionEvent.ACTION_DOWN, second.getLeft() + 2, second.getTop() + 2);
        touch(overlays, MotionEvent.ACTION_UP, second.getLeft() + 2, second.getTop() + 2);
        ImageView overlay = editor.findViewById(R.id.trans_img);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The overlay bitmap must come from R.drawable.o2, start at alpha 80, and then follow the
        // seek slider to 120.
        assertEquals(R.drawable.o2, shadowOf(((BitmapDrawable) overlay.getDrawable()).getBitmap()).getCreatedFromResId());
        assertEquals(80, overlay.getImageAlpha());
        ((SeekBar) editor.findViewById(R.id.seek)).setProgress(120);
        assertEquals(120, overlay.getImageAlpha());
        ((SeekBar) editor.findViewById(R.id.seek_blur)).setProgress(50);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.background_blur).getVisibility());
        // blur back at zero stays off when the tails slider is dragged and let go
        ((SeekBar) editor.findViewById(R.id.seek_blur)).setProgress(0);
        SeekBar tails = editor.findViewById(R.id.seek_tailys);
        tails.setProgress(120);
        // setProgress does not call onStopTrackingTouch, so the release is acted out by calling
        // the listener directly.
        shadowOf(tails).getOnSeekBarChangeListener().onStopTrackingTouch(tails);
        assertEquals(View.GONE, editor.findViewById(R.id.background_blur).getVisibility());
    }

    @Test
    public void aCameraPhotoThatCannotBeOpenedIsReported() throws Exception {
        // the camera's answer reaching an editor the system made anew while the camera ran
        CreateLogoActivity editor = newCanvas();
        background(editor);
        // Delivers RESULT_OK with null data straight to onActivityResult, with no photo prepared.
        // The latest toast must then be picture_err.
        editor.onActivityResult(805, Activity.RESULT_OK, null);
        assertEquals(editor.getString(R.string.picture_err), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Compares the four 8-bit channels one at a time, each within 3. For example, 0xFF4149B6
     * against 0xFF434AB4 passes, with differences of 2 in red, 1 in green, 2 in blue and 0 in
     * alpha.
     */
    static void assertNear(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(expected >>> shift & 0xff, actual >>> shift & 0xff, 3);
        }
    }

    /**
     * Integer division takes the lower-right of the two middle pixels on even sizes, for example
     * (20, 20) for a 40 by 40 bitmap.
     */
    static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Runs only the tasks already due on the main looper without advancing its clock, unlike
     * waitFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The add-link sheet's item at position, as the user taps it. */
    static View addLinkItem(CreateLogoActivity editor, int position) {
        editor.findViewById(R.id.add_link).performClick();
        idle();
        // The sheet is found by its TAG once idle has let the fragment transaction commit.
        LinkBottomSheetFragment sheet = (LinkBottomSheetFragment) editor.getSupportFragmentManager().findFragmentByTag(LinkBottomSheetFragment.TAG);
        return sheet.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types value into the link sheet (opened first by the button, unless 0) and applies it. */
    static void applyLink(CreateLogoActivity editor, int button, String value) {
        // A button of 0 means the link sheet is already open, as it is right after a link text is
        // added.
        if (button != 0) {
            editor.findViewById(button).performClick();
            idle();
        }
        LinkFragment sheet = (LinkFragment) editor.getSupportFragmentManager().findFragmentByTag(LinkFragment.TAG);
        sheet.edtInputLink.setText(value);
        sheet.btnApplyLink.performClick();
        idle();
    }

    @Test
    public void linkSheetAddsLinkStickersAndSetsChangesRemovesTheLink() throws Exception {
        CreateLogoActivity editor = newCanvas();
        background(editor);
        RelativeLayout canvas = canvas(editor);
        // Item 1 adds a text reading "Visit our website" as the first child of the canvas.
        addLinkItem(editor, 1).performClick();
        idle();
        StickerView text = (StickerView) canvas.getChildAt(0);
        assertEquals("Visit our website", text.getTextInfo().getTEXT());
        // the link sheet opens on the new text: add (status 1), change (2), the same again (4), blank (3)
        applyLink(editor, 0, "example.com");
        assertEquals("example.com", text.getStickerLink().getLinkValue());
        applyLink(editor, R.id.layTextLink, "example.org");
        assertEquals("example.org", text.getStickerLink().getLinkValue());
        applyLink(editor, R.id.layTextLink, "example.org");
        assertEquals("example.org", text.getStickerLink().getLinkValue());
        applyLink(editor, R.id.layTextLink, "");
        assertNull(text.getStickerLink());

        addLinkItem(editor, 2).performClick();
        waitFor(() -> canvas.getChildCount() == 2);
        // Item 2 adds an image sticker whose file has the same width as the website.png asset.
        ColorStickerView image = last(editor);
        assertEquals(BitmapFactory.decodeStream(editor.getAssets().open("link_sticker/website.png")).getWidth(),
                BitmapFactory.decodeFile(image.getComponentInfo().getSTKR_PATH()).getWidth());
        applyLink(editor, R.id.layStickerLink, "shop.example.com");
        assertEquals("shop.example.com", image.getComponentInfo().stickerLink.getLinkValue());
        // Setting the image sticker's link leaves the text's cleared link untouched.
        assertNull(text.getStickerLink());

        // Item 0's layClickView opens the add-text dialog, and the typed text becomes the third
        // child.
        addLinkItem(editor, 0).findViewById(R.id.layClickView).performClick();
        idle();
        Dialog addText = ShadowDialog.getLatestDialog();
        ((EditText) addText.findViewById(R.id.auto_fit_edit_text)).setText("Call us");
        addText.findViewById(R.id.btnAddTextSDialog).performClick();
        idle();
        assertEquals("Call us", ((StickerView) canvas.getChildAt(2)).getTextInfo().getTEXT());
        // a link on any sticker (not only the last) offers PDF first when saving
        editor.findViewById(R.id.select_artwork).performClick();
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radio_pdf)).isChecked());
    }

    @Test
    public void guidesShowWhileAStickerIsDragged() throws Exception {
        CreateLogoActivity editor = newCanvas();
        background(editor);
        ColorStickerView sticker = addSticker(editor);
        View guides = editor.findViewById(R.id.guidelines);
        float x = sticker.getX();
        float cx = sticker.getWidth() / 2f, cy = sticker.getHeight() / 2f;
        // Pressing shows the guides. After 100 ms of looper time, a 30 px move shifts x by 30 and
        // the guides draw magenta at mid-height 5 px from the left edge. Moving back to the start
        // draws magenta at mid-width 5 px from the top.
        touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        assertEquals(View.VISIBLE, guides.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(sticker, MotionEvent.ACTION_MOVE, cx + 30, cy);
        assertEquals(x + 30, sticker.getX(), 0.01f);
        Bitmap drawn = drawn(guides);
        assertEquals(Color.MAGENTA, drawn.getPixel(5, drawn.getHeight() / 2));
        touch(sticker, MotionEvent.ACTION_MOVE, cx, cy);
        drawn = drawn(guides);
        assertEquals(Color.MAGENTA, drawn.getPixel(drawn.getWidth() / 2, 5));
        // Releasing hides the guides and leaves the sticker selected with its control panel shown.
        touch(sticker, MotionEvent.ACTION_UP, cx, cy);
        assertEquals(View.GONE, guides.getVisibility());
        assertTrue(sticker.getBorderVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lay_StkrMain).getVisibility());
    }

    /**
     * Draws the view at its current laid-out size into a new ARGB bitmap. A view with zero width
     * or height makes createBitmap throw.
     */
    static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
