/*
 * Drives AiLogoActivity end to end under Robolectric against the local ContentServer. Each test
 * opens the screen with a typed description and clicks generate. It then either pays for a plan
 * through the buy and purchase dialogs or stops at a refusal. Before each test device storage is
 * prepared and the server started; afterwards the server stops and the recorded purchase is
 * cleared, so every test starts as a free user. Results are read from the screen's fields, the
 * files in the AiLogo folder, toasts, dialogs and started intents, with waitFor covering work that
 * finishes off the main thread.
 */
package com.melrarix.logomaker.ai;

import static com.melrarix.logomaker.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.melrarix.logomaker.StartApp;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker._b_edit.CreateLogoActivity;
import com.melrarix.logomaker.utils.PreferenceClass;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class AiLogoScreenTest {
    /**
     * Base address from ContentServer.start; two tests set the logomaker.server property to this
     * plus "/gone" so requests miss.
     */
    private String server;

    @Before
    public void startServer() throws Exception {
        StartApp.deviceStorage();
        server = ContentServer.start();
    }

    @After
    public void stopServer() {
        ContentServer.stop();
        // Clearing the recorded purchase keeps a later test's pay step from ending as pro unless
        // that test records one itself.
        BillingClient.recordPurchaseForTests(null);
    }

    /** The screen as the home screen starts it, with a typed description. */
    private static AiLogoActivity open(String prompt) {
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs what those steps posted, before the prompt is typed.
        AiLogoActivity screen = Robolectric.buildActivity(AiLogoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiLogoActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.et_prompt)).setText(prompt);
        return screen;
    }

    private static Dialog generate(AiLogoActivity screen) {
        screen.findViewById(R.id.btn_generate).performClick();
        // Returns the dialog shown last, or null when none was shown in this test, which the blank
        // prompt check relies on.
        return ShadowDialog.getLatestDialog();
    }

    /** Generate → "buy" in the dialog → pay for the plan in the purchase dialog. */
    private static Dialog pay(AiLogoActivity screen) {
        // The buy button of the dialog that generate shows opens the purchase dialog, whose pay
        // row is clicked; the idle lets the billing result reach the screen before the caller
        // asserts.
        generate(screen).findViewById(R.id.btn_paid).performClick();
        Dialog purchase = ShadowDialog.getLatestDialog();
        purchase.findViewById(R.id.rl_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return purchase;
    }

    @Test
    public void boughtProGeneratesTheDescribedLogoAndSavesIt() throws Exception {
        AiLogoActivity screen = open("coffee shop");
        screen.findViewById(R.id.img_round).performClick();
        ((Spinner) screen.findViewById(R.id.sp_color)).setSelection(4);
        ((Spinner) screen.findViewById(R.id.sp_style)).setSelection(3);
        // Spinner selections reach their listeners through the looper, so the test waits until
        // both texts are filled before paying.
        waitFor(() -> !screen.colorText.isEmpty() && !screen.styleText.isEmpty());
        // Recorded before paying so the billing client reports this plan as bought and the screen
        // marks the user pro.
        BillingClient.recordPurchaseForTests("logo_maker_six_month");
        pay(screen);
        assertTrue(new PreferenceClass(screen).getIsPro());
        // The prompt joins "logo ", the typed text, the round shape, the colour plus " color" and
        // the style plus " logo": colour position 4 gives Red, style position 3 gives Mascots.
        assertEquals("logo coffee shop, Round, Red color, Mascots logo", screen.prompt);

        File folder = new File(screen.getFilesDir(), "AiLogo");
        // A hidden spinner together with a shown image marks generation and download both done.
        waitFor(() -> screen.progressBar.getVisibility() == View.GONE && screen.resultImage.getDrawable() != null);
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertEquals(saved[0].getPath(), screen.selectedImagePath);
        // Decoding the saved file checks it was written 1024 px wide.
        assertEquals(1024, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertEquals(1, screen.resultList.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.freeLogoText.getVisibility());

        // as pro, generate asks nothing and makes the next logo (saved names have second resolution)
        Thread.sleep(1000);
        // Taking the latest dialog before generating lets assertSame prove the click showed no new
        // one.
        Dialog last = ShadowDialog.getLatestDialog();
        assertSame(last, generate(screen));
        // The second logo is a separate file only because the one-second sleep gave it a different
        // name.
        waitFor(() -> folder.list().length == 2 && screen.progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void blankPromptIsRefused() {
        AiLogoActivity screen = open("   ");
        // A prompt of spaces only is refused before any dialog or spinner appears.
        assertNull(generate(screen));
        assertEquals("Please enter the type of logo you need", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
    }

    @Test
    public void historyShowsSharesAndOpensInTheEditor() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "AiLogo");
        folder.mkdirs();
        // Two small PNGs are placed in the folder the screen lists as history before it opens.
        for (String name : new String[]{"20250101120000.png", "20250102120000.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        AiLogoActivity screen = open("");
        RecyclerView history = screen.findViewById(R.id.rv_show);
        // History rows exist only after layout binds them, so the test waits for both children.
        waitFor(() -> history.getChildCount() == 2);
        history.getChildAt(1).performClick();
        String shown = screen.selectedImagePath;
        assertTrue(new File(shown).isFile());
        assertTrue(screen.resultImage.getDrawable() != null);

        screen.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content URI under the app's provider authority, built from the
        // AiLogo folder and the file name.
        assertEquals("content://com.melrarix.logomaker.provider/files/AiLogo/" + new File(shown).getName(), stream.toString());

        screen.findViewById(R.id.btn_add_text).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateLogoActivity.class.getName(), edit.getComponent().getClassName());
        // The editor opens on a square 1024 by 1024 frame with the chosen logo as its user frame
        // and an empty hex colour.
        assertEquals("1024:1024", edit.getStringExtra("ratio"));
        assertTrue(edit.getBooleanExtra("loadUserFrame", false));
        assertEquals(shown, edit.getStringExtra("profile"));
        assertEquals("", edit.getStringExtra("hex"));
    }

    @Test
    public void freeUserNeedsTheVideoAndThePurchaseEndsUnpaid() {
        AiLogoActivity screen = open("bakery");
        // A new user starts with three free logos.
        assertEquals("Remaining free logo: 3", ((TextView) screen.findViewById(R.id.txt_free_logo)).getText().toString());
        Dialog video = generate(screen);
        video.findViewById(R.id.btn_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no video available the dialog closes and a toast points to a subscription.
        assertFalse(video.isShowing());
        assertEquals("video not available please buy any subscription", ShadowToast.getTextOfLatestToast());

        // No purchase is recorded, so paying does not complete: the dialog stays open, the user
        // stays free, nothing is saved and the free count is untouched.
        Dialog purchase = pay(screen);
        assertTrue(purchase.isShowing());
        assertFalse(new PreferenceClass(screen).getIsPro());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertEquals(0, new File(screen.getFilesDir(), "AiLogo").list().length);
        assertEquals(3, new PreferenceClass(screen).getInt("freel", 3));
    }

    @Test
    public void failedDownloadLeavesNoPathToAnEarlierLogo() throws Exception {
        AiLogoActivity screen = open("bakery");
        BillingClient.recordPurchaseForTests("logo_maker_six_month");
        pay(screen);
        File folder = new File(screen.getFilesDir(), "AiLogo");
        // The first logo must be saved and the spinner stopped before the second generate, so the
        // failure is seen alone.
        waitFor(() -> screen.selectedImagePath != null && screen.progressBar.getVisibility() == View.GONE);
        Thread.sleep(1000);
        generate(screen);
        // the request went out; the image it names is then not found
        System.setProperty("logomaker.server", server + "/gone");
        // The screen shows this toast for a failed image fetch, distinct from the "Network Error"
        // of a failed request.
        waitFor(() -> "Image download failed.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        // The failed download clears the selected path rather than leaving the earlier logo's path
        // selected; the earlier file and its row stay.
        assertNull(screen.selectedImagePath);
        assertEquals(1, folder.list().length);
        assertEquals(1, screen.resultList.getAdapter().getItemCount());
    }

    @Test
    public void serverErrorIsReportedAndStopsTheSpinner() throws Exception {
        // Set before opening, so the generate request itself fails and the screen reports a
        // network error, not a download error.
        System.setProperty("logomaker.server", server + "/gone");
        AiLogoActivity screen = open("bakery");
        BillingClient.recordPurchaseForTests("logo_maker_six_month");
        pay(screen);
        waitFor(() -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.progressBar.getVisibility());
    }
}
