/*
 * Robolectric tests that drive the logo editor through undo and redo, saving a design to the
 * design database and reopening it from My designs, exporting PNG, JPG or PDF at a chosen size,
 * and locking pro content or HD sizes until something is bought. The static helpers build a canvas
 * holding one text sticker, open the save dialog, move its size slider like a user, read the file
 * handed to the share screen, reopen the first saved design, and put a plain file where a DCIM
 * folder should be. Background work is awaited with waitFor, which polls a condition. Each test
 * starts unpaid, and a purchase is recorded only inside the test that needs it.
 */
package com.melrarix.logomaker._b_edit;

import static com.melrarix.logomaker.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.melrarix.logomaker.StartApp;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker._c_share.ShareImageActivity;
import com.melrarix.logomaker._g_design.MyDesignsTest;
import com.melrarix.logomaker._g_design.WorkDesignActivity;
import com.melrarix.logomaker.model.ElementInfo;
import com.melrarix.logomaker.model.StickerLink;
import com.melrarix.logomaker.model.TemplateInfo;
import com.melrarix.logomaker.model.TextInfo;
import com.melrarix.logomaker.utils.Config;
import com.melrarix.logomaker.utils.PreferenceClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import colorsticker.ColorStickerView;
import database.DesignDatabase;
import sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
public class EditorSaveTest {

    /** Unpaid; DCIM under the FileProvider's external root, whose roots are cached per test run. */
    @Before
    public void setUp() throws Exception {
        // Passing null clears any purchase recorded by an earlier test, so every test starts
        // unpaid. Tests that need a purchase record one themselves with a product id.
        BillingClient.recordPurchaseForTests(null);
        StartApp.deviceStorage();
    }

    /**
     * Clicks add text, types into the latest dialog and confirms it. It returns the last child of
     * txt_stkr_rel, so it relies on a new sticker being appended after the existing ones.
     */
    static StickerView addText(CreateLogoActivity editor, String text) throws Exception {
        editor.findViewById(R.id.add_text).performClick();
        // The click must open the text dialog synchronously, or this would return an older dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.auto_fit_edit_text)).setText(text);
        dialog.findViewById(R.id.btnAddTextSDialog).performClick();
        RelativeLayout canvas = editor.findViewById(R.id.txt_stkr_rel);
        return (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    /**
     * Most tests start here and read child 0 of txt_stkr_rel as the "Logo" text sticker.
     */
    static CreateLogoActivity canvasWithText() throws Exception {
        CreateLogoActivity editor = EditorOpenTest.newCanvas();
        EditorOpenTest.background(editor);
        addText(editor, "Logo");
        return editor;
    }

    /** Opens the save dialog from the editor's save tab. */
    static Dialog saveDialog(CreateLogoActivity editor) {
        // When the design holds pro content, the dialog returned here is the upgrade dialog rather
        // than the save dialog; the pro test checks for btnPremium on it.
        editor.findViewById(R.id.select_artwork).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Moves the size slider as the user does: drag to width, then release. */
    static void slide(Dialog dialog, int width) {
        SeekBar seek = dialog.findViewById(R.id.seek_save);
        // The listener is taken from the shadow and called by hand. setProgress on its own is a
        // change from code, so the explicit calls report fromUser true and then a release, as a
        // real drag would.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seek).getOnSeekBarChangeListener();
        seek.setProgress(width);
        listener.onProgressChanged(seek, width, true);
        listener.onStopTrackingTouch(seek);
    }

    /** The file the editor handed to the share screen. */
    static File shared(Activity editor) throws Exception {
        // The save runs in the background, so this polls until an activity has been started. peek
        // leaves the intent queued, and getNext then consumes it, so a later call sees only the
        // next save's intent.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        // The path of the "uri" extra is used directly as a file path.
        return new File(((Uri) share.getParcelableExtra("uri")).getPath());
    }

    /** My designs: taps the first design, and the editor opens it as saved. */
    static CreateLogoActivity reopenFirstDesign() throws Exception {
        // setup runs the activity's lifecycle so its grid is filled from the database. Position 0
        // exists only if at least one design has already been saved.
        WorkDesignActivity designs = Robolectric.buildActivity(WorkDesignActivity.class).setup().get();
        MyDesignsTest.grid(designs).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        return EditorOpenTest.open(shadowOf(designs).getNextStartedActivity());
    }

    /** A plain file where the editor wants a folder in DCIM, so that folder cannot be made. */
    static void block(String folder) throws Exception {
        // mkdirs is needed because DCIM may not exist yet. createNewFile must report a new file,
        // so blocking the same name twice in one test fails the assert.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        assertTrue(new File(dcim, folder).createNewFile());
    }

    @Test
    public void undoRestoresAndRedoReappliesEachRecordedChange() throws Exception {
        CreateLogoActivity editor = EditorOpenTest.newCanvas();
        EditorOpenTest.background(editor);
        RelativeLayout canvas = editor.findViewById(R.id.txt_stkr_rel);
        addText(editor, "One");
        // one recorded state: nothing before it, undo changes nothing
        editor.findViewById(R.id.edit_undo).performClick();
        waitFor(() -> true);
        assertEquals(1, canvas.getChildCount());

        // add, colour (a swatch of the text colour list), move: one state each
        StickerView two = addText(editor, "Two");
        // The position is stored before the colour and move changes so that undo and redo can be
        // compared with it.
        float placed = two.getX();
        RecyclerView colours = editor.findViewById(R.id.textColorRv);
        // RecyclerView binds only items near the visible area, so the list is scrolled before the
        // holder at position 7 is looked up.
        colours.scrollToPosition(7);
        waitFor(() -> colours.findViewHolderForAdapterPosition(7) != null);
        colours.findViewHolderForAdapterPosition(7).itemView.performClick();
        // The swatch colour comes from colorList entry 7, and the assert shows the click applied
        // it to the text.
        int swatch = (Integer) editor.colorList.get(7);
        assertEquals(swatch, two.getTextColor());
        two.setX(placed + 40);
        // setX bypasses the sticker's touch handling, and notifyListener is what makes the editor
        // record the move as its own state.
        two.notifyListener();

        editor.findViewById(R.id.edit_undo).performClick();
        // Undo rebuilds the views, so child 1 is a new object rather than two. Waiting for that
        // and for x back within 1 of placed shows that only the move was undone and the colour
        // stayed.
        waitFor(() -> canvas.getChildAt(1) != two && Math.abs(canvas.getChildAt(1).getX() - placed) < 1);
        assertEquals(swatch, ((StickerView) canvas.getChildAt(1)).getTextColor());
        editor.findViewById(R.id.edit_undo).performClick();
        // The second undo removes the colour; the text was black before the swatch was chosen.
        waitFor(() -> ((StickerView) canvas.getChildAt(1)).getTextColor() == Color.BLACK);
        editor.findViewById(R.id.edit_undo).performClick();
        // The third undo drops "Two" entirely, leaving the first recorded state, which the first
        // undo already showed has nothing before it.
        waitFor(() -> canvas.getChildCount() == 1);
        assertEquals("One", ((StickerView) canvas.getChildAt(0)).getTextInfo().getTEXT());

        // Redo reapplies the three states in order: the add, then the colour, then the move.
        editor.findViewById(R.id.edit_redo).performClick();
        waitFor(() -> canvas.getChildCount() == 2);
        editor.findViewById(R.id.edit_redo).performClick();
        waitFor(() -> ((StickerView) canvas.getChildAt(1)).getTextColor() == swatch);
        editor.findViewById(R.id.edit_redo).performClick();
        waitFor(() -> Math.abs(canvas.getChildAt(1).getX() - placed - 40) < 1);
        assertEquals("Two", ((StickerView) canvas.getChildAt(1)).getTextInfo().getTEXT());
    }

    @Test
    public void aNewChangeAfterUndoDropsTheUndoneState() throws Exception {
        CreateLogoActivity editor = canvasWithText();
        RelativeLayout canvas = editor.findViewById(R.id.txt_stkr_rel);
        // the undo snapshots load at once, so a redo that would reload shows before the asserts
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        StickerView text = (StickerView) canvas.getChildAt(0);
        float placed = text.getX();
        text.setX(placed + 40);
        text.notifyListener();
        editor.findViewById(R.id.edit_undo).performClick();
        // Undo replaces the view, so the test must read the new child instead of keeping text.
        waitFor(() -> canvas.getChildAt(0) != text);
        StickerView undone = (StickerView) canvas.getChildAt(0);
        assertEquals(placed, undone.getX(), 1);
        // This move is recorded after an undo, so the undone move is no longer ahead of it to
        // redo.
        undone.setX(placed - 30);
        undone.notifyListener();

        editor.findViewById(R.id.edit_redo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Because snapshots load inline, a redo that reloaded anything would already have replaced
        // child 0. The same object at exactly placed - 30 shows that the redo did nothing.
        assertEquals(undone, canvas.getChildAt(0));
        assertEquals(placed - 30, undone.getX(), 0);
    }

    @Test
    public void undoPutsBackFileStickersWhenTheirFolderCannotBeMadeOrABuiltInOneIsGone() throws Exception {
        // Blocking ".Invitation Stickers" means the first sticker's folder cannot be created.
        block(".Invitation Stickers");
        CreateLogoActivity editor = EditorOpenTest.newCanvas();
        EditorOpenTest.background(editor);
        RelativeLayout canvas = editor.findViewById(R.id.txt_stkr_rel);
        EditorElementsTest.addSticker(editor);
        // a built-in sticker (named after its drawable) whose file has gone
        File builtIn = new File(EditorElementsTest.addSticker(editor, "o1.png", Color.BLUE).getComponentInfo().getSTKR_PATH());
        StickerView text = addText(editor, "Logo");
        // The file is deleted after the sticker is placed and before the move is recorded, so undo
        // has to rebuild the built-in sticker without its file.
        assertTrue(builtIn.delete());
        text.setX(text.getX() + 40);
        text.notifyListener();

        editor.findViewById(R.id.edit_undo).performClick();
        // All three elements come back as new views. Here child 2 is the built-in sticker with its
        // old path, and its file exists again afterwards.
        waitFor(() -> canvas.indexOfChild(text) < 0 && canvas.getChildCount() == 3);
        assertTrue(canvas.getChildAt(1) instanceof StickerView);
        assertEquals(builtIn.getPath(), ((ColorStickerView) canvas.getChildAt(2)).getComponentInfo().getSTKR_PATH());
        assertTrue(builtIn.exists());
    }

    @Test
    public void savedDesignIsStoredWithThumbnailAndReopensAsSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CreateLogoActivity editor = canvasWithText();
        RelativeLayout canvas = editor.findViewById(R.id.txt_stkr_rel);
        StickerView text = (StickerView) canvas.getChildAt(0);
        text.setX(text.getX() + 30);
        // The colour is set directly with no notifyListener; the save reads the views' current
        // state, not the undo states.
        text.setTextColor(Color.RED);
        ((SeekBar) editor.findViewById(R.id.seekTextCurve)).setProgress(540);

        // A 32 by 32 green PNG in app storage plays the art the user picks.
        File art = new File(context.getFilesDir(), "art.png");
        Bitmap green = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(art)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.add_sticker).performClick();
        // The picker started for a result is answered with the art path in the "sticker" extra.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("sticker", art.getPath()));
        // This consumes one more started activity left in the queue, so shared() below finds the
        // share intent.
        shadowOf(editor).getNextStartedActivity();
        assertTrue(canvas.getChildAt(1) instanceof ColorStickerView);
        ElementInfo placedArt = ((ColorStickerView) canvas.getChildAt(1)).getComponentInfo();

        saveDialog(editor).findViewById(R.id.btn_download).performClick();
        shared(editor);
        DesignDatabase database = DesignDatabase.getInstance(context);
        // "USER" lists designs the user saved; one save gives exactly one entry.
        List<TemplateInfo> designs = database.getTemplateList("USER");
        assertEquals(1, designs.size());
        TemplateInfo design = designs.get(0);
        assertEquals("7:4", design.getRATIO());
        assertTrue(new File(design.getTHUMB_URI()).exists());
        Bitmap savedBackground = BitmapFactory.decodeFile(design.getTEMP_PATH());
        // The stored background keeps the colour set up by EditorOpenTest.background; pixel (5, 5)
        // is sampled.
        assertEquals(Color.parseColor("#FF4E9B"), savedBackground.getPixel(5, 5));
        TextInfo savedText = database.getTextList(design.getTEMPLATE_ID()).get(0);
        assertEquals("Logo", savedText.getTEXT());
        assertEquals(Color.RED, savedText.getTEXT_COLOR());
        assertEquals(text.getX(), savedText.getPOS_X(), 0.5f);
        ElementInfo savedArt = database.getComponentList(design.getTEMPLATE_ID(), "STICKER").get(0);
        assertEquals(art.getPath(), savedArt.getSTKR_PATH());
        // ORDER 1 matches the art's place as child 1, above the text at child 0.
        assertEquals(1, savedArt.getORDER());

        // My designs: tap the design, the editor opens it as saved
        CreateLogoActivity reopened = reopenFirstDesign();
        RelativeLayout canvas2 = reopened.findViewById(R.id.txt_stkr_rel);
        // Reopening loads its elements asynchronously, so the test waits until both are on the
        // canvas.
        waitFor(() -> canvas2.getChildCount() == 2);
        Bitmap shown = EditorOpenTest.background(reopened);
        assertEquals(Color.parseColor("#FF4E9B"), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        RelativeLayout frame = reopened.findViewById(R.id.relativeLayout);
        // The reopened frame keeps the stored "7:4" ratio; for example, 700 by 400 gives 1.75,
        // within 0.05.
        assertEquals(7 / 4f, frame.getWidth() / (float) frame.getHeight(), 0.05f);
        TextInfo reopenedText = ((StickerView) canvas2.getChildAt(0)).getTextInfo();
        assertEquals("Logo", reopenedText.getTEXT());
        assertEquals(Color.RED, reopenedText.getTEXT_COLOR());
        assertEquals(savedText.getPOS_X(), reopenedText.getPOS_X(), 0.5f);
        assertEquals(180, reopenedText.getCurveRotateProg());
        ElementInfo reopenedArt = ((ColorStickerView) canvas2.getChildAt(1)).getComponentInfo();
        assertEquals(art.getPath(), reopenedArt.getSTKR_PATH());
        assertEquals(placedArt.getPOS_X(), reopenedArt.getPOS_X(), 0.5f);
    }

    @Test
    public void designWithAStickerSavesAndReopensWholeWhenTheStickerFolderCannotBeMade() throws Exception {
        // Blocking ".Logo Maker Stickers" means the sticker's own folder cannot be created.
        block(".Logo Maker Stickers");
        CreateLogoActivity editor = EditorOpenTest.newCanvas();
        EditorOpenTest.background(editor);
        EditorElementsTest.addSticker(editor);
        // The started activity left by adding the sticker is consumed so that shared() sees the
        // share intent.
        shadowOf(editor).getNextStartedActivity();
        addText(editor, "Logo");
        saveDialog(editor).findViewById(R.id.btn_download).performClick();
        shared(editor);
        // rl_st_save holding two children shows that the sticker and the text were both carried
        // into the saved design.
        assertEquals(2, ((RelativeLayout) editor.findViewById(R.id.rl_st_save)).getChildCount());

        RelativeLayout canvas = reopenFirstDesign().findViewById(R.id.txt_stkr_rel);
        waitFor(() -> canvas.getChildCount() == 2);
        // Order is kept on reopen: the sticker is below the text.
        assertTrue(canvas.getChildAt(0) instanceof ColorStickerView);
        assertTrue(canvas.getChildAt(1) instanceof StickerView);
    }

    @Test
    public void aSaveThatCannotBeWrittenClosesTheWaitAndSaysSo() throws Exception {
        CreateLogoActivity editor = canvasWithText();
        // Exports go under DCIM/Logo Maker, as the export test checks, so a plain file there makes
        // the write fail.
        block("Logo Maker");
        saveDialog(editor).findViewById(R.id.btn_download).performClick();
        waitFor(() -> editor.getString(R.string.save_err).equals(ShadowToast.getTextOfLatestToast()));
        // The wait dialog must be dismissed, and with no share intent queued the user is left in
        // the editor.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(editor).peekNextStartedActivity());
    }

    @Test
    public void exportWritesTheChosenFormatAtTheChosenSizeAndHandsItToShare() throws Exception {
        CreateLogoActivity editor = canvasWithText();
        RelativeLayout frame = editor.findViewById(R.id.relativeLayout);
        int width = frame.getWidth();

        // transparent PNG at the canvas width (the free size)
        Dialog dialog = saveDialog(editor);
        // check_save turns on the transparent background, which the alpha-0 pixel below confirms.
        dialog.findViewById(R.id.check_save).performClick();
        // Sliding to exactly the canvas width keeps the export at the free size.
        slide(dialog, width);
        dialog.findViewById(R.id.btn_download).performClick();
        File png = shared(editor);
        assertTrue(png.getPath().contains(Environment.DIRECTORY_DCIM + "/Logo Maker/"));
        assertTrue(png.getName().endsWith(".png"));
        Bitmap written = BitmapFactory.decodeFile(png.getPath());
        assertEquals(width, written.getWidth());
        assertEquals(0, Color.alpha(written.getPixel(1, 1)));

        // JPG at a smaller size keeps the canvas ratio and its background
        dialog = saveDialog(editor);
        dialog.findViewById(R.id.radio_jpg).performClick();
        // Integer halving: a width of 700 exports 350 wide and, at 7:4, about 200 high.
        slide(dialog, width / 2);
        dialog.findViewById(R.id.btn_download).performClick();
        File jpg = shared(editor);
        assertTrue(jpg.getName().endsWith(".jpg"));
        written = BitmapFactory.decodeFile(jpg.getPath());
        assertEquals(width / 2, written.getWidth());
        assertEquals(7 / 4f, written.getWidth() / (float) written.getHeight(), 0.05f);
        assertEquals(255, Color.alpha(written.getPixel(1, 1)));
        // JPEG is lossy, so the background's red channel, 0xFF in #FF4E9B, is checked within 8.
        assertEquals(0xFF, Color.red(written.getPixel(1, 1)), 8);
        // Only the one text sticker is in rl_st_save for this export.
        assertEquals(1, ((RelativeLayout) editor.findViewById(R.id.rl_st_save)).getChildCount());

        // a design with a link is offered as PDF
        ((StickerView) ((RelativeLayout) editor.findViewById(R.id.txt_stkr_rel)).getChildAt(0))
                .setStickerLink(new StickerLink("https://", 1, "example.com"));
        dialog = saveDialog(editor);
        // A sticker link makes the save dialog preselect PDF and hide the transparency option.
        assertTrue(((RadioButton) dialog.findViewById(R.id.radio_pdf)).isChecked());
        assertEquals(View.GONE, dialog.findViewById(R.id.check_save).getVisibility());
    }

    @Test
    public void pdfIsForProOnlyAndABoughtSubscriptionStartsIt() throws Exception {
        CreateLogoActivity editor = canvasWithText();
        Dialog dialog = saveDialog(editor);
        dialog.findViewById(R.id.radio_pdf).performClick();
        dialog.findViewById(R.id.btn_download).performClick();
        // Unpaid, choosing PDF opens the upgrade dialog, and the missing DOCUMENTS folder shows
        // that no export began.
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertNotNull(upgrade.findViewById(R.id.btnPremium));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Logo Maker");
        assertFalse(folder.exists());

        // The purchase is recorded before the premium and pay clicks, so the flow ends with the
        // pro flag set.
        BillingClient.recordPurchaseForTests("logo_maker_six_month");
        upgrade.findViewById(R.id.btnPremium).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_pay).performClick();
        assertTrue(new PreferenceClass(editor).getIsPro());

        // Robolectric has no android.graphics.pdf.PdfDocument: the page cannot be drawn here, the
        // export ends in the code's error toast after creating its file, and the wait closes
        dialog = saveDialog(editor);
        dialog.findViewById(R.id.radio_pdf).performClick();
        dialog.findViewById(R.id.btn_download).performClick();
        waitFor(() -> editor.getString(R.string.save_err).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The PDF file is still created before drawing fails, and the design is still stored once.
        assertTrue(folder.list()[0].endsWith(".pdf"));
        assertEquals(1, DesignDatabase.getInstance(editor).getTemplateList("USER").size());
    }

    @Test
    public void proContentAndHdSizeStayLockedUntilBought() throws Exception {
        CreateLogoActivity editor = canvasWithText();
        RelativeLayout canvas = editor.findViewById(R.id.txt_stkr_rel);
        int width = editor.findViewById(R.id.relativeLayout).getWidth();

        // a pro gradient: the upgrade dialog instead of the save dialog, also after undo/redo
        StickerView text = (StickerView) canvas.getChildAt(0);
        // Two notifyListener calls record two states, the pro gradient and then the move, so undo
        // returns to the gradient state.
        text.setIsProGradient(true);
        text.setTextGradient(new int[]{Color.RED, Color.BLUE}, 0, 1, 0f, 0f, 0);
        text.notifyListener();
        text.setX(text.getX() + 20);
        text.notifyListener();
        editor.findViewById(R.id.edit_undo).performClick();
        waitFor(() -> canvas.getChildCount() == 1 && canvas.getChildAt(0) != text);
        // The gradient is still pro after undo, and again after redo, so the save tab keeps
        // opening the upgrade dialog.
        assertNotNull(saveDialog(editor).findViewById(R.id.btnPremium));
        editor.findViewById(R.id.edit_redo).performClick();
        waitFor(() -> canvas.getChildAt(0).getX() > text.getX() - 1);
        assertNotNull(saveDialog(editor).findViewById(R.id.btnPremium));
        ((StickerView) canvas.getChildAt(0)).setTextColor(Color.BLACK);
        ((StickerView) canvas.getChildAt(0)).setIsProGradient(false);

        // above the free width the button asks to pay; the stand-in answers unpaid
        Dialog dialog = saveDialog(editor);
        // 100 past the canvas width is above the free size, so the button reads "Pay".
        slide(dialog, width + 100);
        Button download = dialog.findViewById(R.id.btn_download);
        assertEquals("Pay", download.getText().toString());
        download.performClick();
        waitFor(() -> true);
        assertNull(shadowOf(editor).peekNextStartedActivity());
        // With no purchase, the click starts nothing and the remaining HD save count stays 0.
        assertEquals(0, Config.loadIntForRemainLogo(editor));

        // the test's own purchase of the five saves: counter 5, then each HD save spends one
        BillingClient.recordPurchaseForTests("logo_maker_save_5");
        dialog = saveDialog(editor);
        slide(dialog, width + 100);
        dialog.findViewById(R.id.btn_download).performClick();
        // This first click after the purchase sets the counter to 5 without exporting.
        assertEquals(5, Config.loadIntForRemainLogo(editor));
        dialog = saveDialog(editor);
        slide(dialog, width + 100);
        assertEquals("5/5", ((TextView) dialog.findViewById(R.id.txtRemain)).getText().toString());
        assertEquals("Save", ((Button) dialog.findViewById(R.id.btn_download)).getText().toString());
        dialog.findViewById(R.id.btn_download).performClick();
        // The HD export is written at the full width + 100 and spends one save, leaving 4; the
        // save pack does not make the user pro.
        assertEquals(width + 100, BitmapFactory.decodeFile(shared(editor).getPath()).getWidth());
        assertEquals(4, Config.loadIntForRemainLogo(editor));
        assertFalse(new PreferenceClass(editor).getIsPro());
    }
}
