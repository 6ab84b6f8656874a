/*
 * Walks one long user journey across real screens: a home template opens in the editor, gets text,
 * sticker and background edits, and is saved and shared. It is then reopened from My designs,
 * given a downloaded font, and finally the AI logo is unlocked by a purchase. Screens are never
 * started directly. next builds whatever the previous screen last started. pick builds a screen
 * started for a result, lets a lambda act in it, and feeds its result back. Setup and teardown
 * clear any recorded purchase so the first AI attempt runs unpaid, and DCIM is placed under the
 * FileProvider root before anything is shared.
 */
package com.melrarix.logomaker;

import static com.melrarix.logomaker.StartApp.homeList;
import static com.melrarix.logomaker.StartApp.launch;
import static com.melrarix.logomaker.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.melrarix.logomaker._b_edit.CreateLogoActivity;
import com.melrarix.logomaker._g_design.MyDesignsTest;
import com.melrarix.logomaker._g_design.WorkDesignActivity;
import com.melrarix.logomaker._h_home.HomeActivity;
import com.melrarix.logomaker._h_home.HomeScreenTest;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import database.DesignDatabase;
import sticker.StickerView;
import stubs.server.ContentServer;

/**
 * Every job as a user walks it from the home screen, each screen started with the intent the
 * screen before it sends, each result handed back to the screen that asked for it.
 */
@RunWith(RobolectricTestRunner.class)
public class WholeAppWalkTest {

    /** Unpaid; DCIM under the FileProvider's external root, as on a device. */
    @Before
    public void setUp() throws Exception {
        // Passing null clears the purchase BillingClient reports, so the walk starts as an unpaid
        // user.
        BillingClient.recordPurchaseForTests(null);
        StartApp.deviceStorage();
    }

    @After
    public void tearDown() throws Exception {
        ContentServer.stop();
        // The purchase is cleared again so one recorded late in the walk cannot reach the next
        // test.
        BillingClient.recordPurchaseForTests(null);
    }

    /** Starts the screen that from started last (Robolectric keeps one list of started screens, newest first). */
    private static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        // Waits until the newest started intent names the wanted class. The peek leaves it in the
        // list, and getNextStartedActivity below removes it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                && screen.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        // The screen is built from the exact intent the previous screen sent, so its extras drive
        // it as they would on a device.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Starts the screen that from asked for a result, lets pick() act in it, hands its result back. */
    private static <T extends Activity> void pick(Activity from, Class<T> screen, ThrowingConsumer<T> pick) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null
                && screen.getName().equals(shadowOf(from).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        // A start for a result also appears in the plain started list. Popping both entries keeps
        // later next calls from seeing this screen again.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity(); // the same start, in the list of started screens
        T picker = Robolectric.buildActivity(screen, asked.intent).setup().get();
        pick.accept(picker);
        // The picker must finish by itself after pick acts. Its result code and intent are then
        // read from the shadow and delivered to from's onActivityResult.
        waitFor(picker::isFinishing);
        shadowOf(from).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * A Consumer whose accept may throw, so pick lambdas can call waitFor and nested pick calls.
     */
    interface ThrowingConsumer<T> {
        void accept(T t) throws Exception;
    }

    /** Taps the first tile of a picker's grid once the grid shows it. */
    private static void firstTile(Activity picker) throws InterruptedException {
        RecyclerView grid = picker.findViewById(R.id.rvImageList);
        // Requiring view type 0 makes the tap land on an item tile rather than another kind of row
        // at position 0.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0 && grid.getAdapter().getItemViewType(0) == 0);
        grid.getChildAt(0).performClick();
    }

    /**
     * A down and an up at the view's centre, 10 ms apart in event time, form one tap. Two calls
     * 100 ms apart make a double tap.
     */
    private static void tap(View view, long time) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
            time += 10;
        }
    }

    /**
     * Returns null while the background view holds no bitmap drawable, for example before the
     * template image loads.
     */
    private static Bitmap background(CreateLogoActivity editor) {
        ImageView view = editor.findViewById(R.id.background_img);
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** Picks the background picker's first tile, cropped to the canvas ratio, as the new background. */
    private static void newBackground(CreateLogoActivity editor) throws Exception {
        // The old bitmap is kept for an identity check. Waiting for a different object shows the
        // cropped result was applied.
        Bitmap before = background(editor);
        editor.findViewById(R.id.select_backgnd).performClick();
        pick(editor, com.melrarix.logomaker._b_edit.st_and_bg.BackgroundForEditActivity.class, bg -> {
            firstTile(bg);
            // The empty lambda leaves UCropActivity as it starts, and it must finish on its own
            // for pick to return.
            pick(bg, UCropActivity.class, cropper -> { });
        });
        waitFor(() -> background(editor) != before);
    }

    private static StickerView firstText(RelativeLayout canvas) {
        for (int i = 0; i < canvas.getChildCount(); i++) {
            if (canvas.getChildAt(i) instanceof StickerView) {
                return (StickerView) canvas.getChildAt(i);
            }
        }
        // Throwing makes a canvas without any text fail the test at once.
        throw new AssertionError("no text on the canvas");
    }

    @Test
    public void homeTemplateEditSaveShareReopenFontAndAiLogo() throws Exception {
        ContentServer.start();
        HomeActivity home = (HomeActivity) launch();

        // home: the first category, its first (free) template opens in the editor
        homeList(home).getChildAt(1).findViewById(R.id.img_more).performClick();
        // The first category's more button opens its grid, and the first tile of the Cafe grid is
        // the template opened.
        HomeScreenTest.categoryGrid(home, "Cafe").getChildAt(0).findViewById(R.id.cv_image).performClick();
        CreateLogoActivity editor = next(home, CreateLogoActivity.class);
        RelativeLayout canvas = editor.findViewById(R.id.txt_stkr_rel);
        // Waits for both the elements and the background, which load after the editor opens. The
        // element count is kept to check the reopened design later.
        waitFor(() -> canvas.getChildCount() > 0 && background(editor) != null);
        int elements = canvas.getChildCount();

        // edit a text: a double tap opens the text dialog
        StickerView text = firstText(canvas);
        // Both taps share one time base so the second falls 100 ms after the first.
        long now = SystemClock.uptimeMillis();
        tap(text, now);
        tap(text, now + 100);
        Dialog typing = ShadowDialog.getLatestDialog();
        ((EditText) typing.findViewById(R.id.auto_fit_edit_text)).setText("Walk");
        typing.findViewById(R.id.btnAddTextSDialog).performClick();
        assertEquals("Walk", text.getText());

        // a sticker from the sticker picker
        editor.findViewById(R.id.add_sticker).performClick();
        pick(editor, com.melrarix.logomaker._b_edit.st_and_bg.StickerForActivity.class, WholeAppWalkTest::firstTile);
        // One more child on the canvas shows the picker's sticker was added.
        assertEquals(elements + 1, canvas.getChildCount());

        // a background from the background picker, cropped to the canvas ratio
        newBackground(editor);

        // save as a design: the export goes to the share screen, which shares the file
        editor.findViewById(R.id.select_artwork).performClick();
        // The save dialog's download button exports the design, after which exactly one USER row
        // must exist in DesignDatabase.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_download).performClick();
        Activity share = next(editor, com.melrarix.logomaker._c_share.ShareImageActivity.class);
        assertEquals(1, DesignDatabase.getInstance(editor).getTemplateList("USER").size());
        share.findViewById(R.id.btnShareMoreImage).performClick();
        // The share button starts a chooser whose EXTRA_INTENT is the real send intent. Its stream
        // URI must open through the content resolver and decode as an image.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(BitmapFactory.decodeStream(share.getContentResolver().openInputStream(stream)));

        // My designs: the design opens in the editor as saved
        home.findViewById(R.id.ll_my_edit).performClick();
        WorkDesignActivity designs = next(home, WorkDesignActivity.class);
        MyDesignsTest.grid(designs).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        CreateLogoActivity reopened = next(designs, CreateLogoActivity.class);
        RelativeLayout canvas2 = reopened.findViewById(R.id.txt_stkr_rel);
        // elements + 1 counts the template's children plus the added sticker, so the reopened
        // design matches the saved one.
        waitFor(() -> canvas2.getChildCount() == elements + 1);
        StickerView text2 = firstText(canvas2);
        assertEquals("Walk", text2.getText());

        // a font downloaded from the editor's font panel goes on the selected text
        tap(text2, SystemClock.uptimeMillis() + 1000);
        reopened.findViewById(R.id.lay_fonts_control).performClick();
        reopened.findViewById(R.id.fontDownlaod).performClick();
        pick(reopened, com.melrarix.logomaker._f_download.FontActivity.class, WholeAppWalkTest::firstTile);
        // The first tile of the font picker is expected to yield DejaVuSans.ttf.
        assertEquals("DejaVuSans.ttf", text2.getFontName());

        // AI logo: the purchase check holds for an unpaid user, a recorded purchase unlocks it
        homeList(home).getChildAt(0).findViewById(R.id.app_logo_ai).performClick();
        Activity ai = next(home, com.melrarix.logomaker.ai.AiLogoActivity.class);
        ((EditText) ai.findViewById(R.id.et_prompt)).setText("coffee");
        ai.findViewById(R.id.btn_generate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_paid).performClick();
        Dialog purchase = ShadowDialog.getLatestDialog();
        purchase.findViewById(R.id.rl_pay).performClick();
        waitFor(() -> true);
        File logos = new File(ai.getFilesDir(), "AiLogo");
        // Without a recorded purchase the pro flag stays off and no file appears in the AiLogo
        // folder.
        assertFalse(new PreferenceClass(ai).getIsPro());
        assertFalse(logos.exists() && logos.list().length > 0);
        // Recording this product makes the second tap succeed: pro turns on and exactly one
        // generated logo is written.
        BillingClient.recordPurchaseForTests("logo_maker_six_month");
        purchase.findViewById(R.id.rl_pay).performClick();
        waitFor(() -> logos.exists() && logos.list().length == 1);
        assertTrue(new PreferenceClass(ai).getIsPro());
        // The logo counts as shown once the image view has a drawable and the progress view is
        // gone.
        waitFor(() -> ((ImageView) ai.findViewById(R.id.img_load)).getDrawable() != null
                && ai.findViewById(R.id.progress).getVisibility() == View.GONE);

        // the AI logo opens as a canvas; a new background is cropped to its ratio
        ai.findViewById(R.id.btn_add_text).performClick();
        CreateLogoActivity aiCanvas = next(ai, CreateLogoActivity.class);
        waitFor(() -> background(aiCanvas) != null);
        newBackground(aiCanvas);
        // The new background must be square within 2 pixels, matching the AI canvas ratio.
        assertEquals(background(aiCanvas).getWidth(), background(aiCanvas).getHeight(), 2);
    }
}
