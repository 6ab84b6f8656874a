/*
 * Robolectric tests of FontActivity against a local ContentServer that is started before each test
 * and stopped after it. The tests cover four cases: the font list shows in a two-column grid and
 * loads more fonts when scrolled, an unreachable server shows a toast, tapping a font downloads it
 * into files/font and returns its path, and a locked font opens a purchase dialog that unlocks
 * once BillingClient.recordPurchaseForTests has recorded a purchase. FontActivity.fontList is a
 * static list that a later open reuses, so setUp empties it and thirtyFonts() fills it before an
 * open.
 */
package com.melrarix.logomaker._f_download;

import static com.melrarix.logomaker.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.gson.Gson;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.model.FontEntry;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.PreferenceClass;

import java.io.File;
import java.util.ArrayList;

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
public class FontDownloadTest {
    @Before
    public void setUp() throws Exception {
        // The local server the screen loads its font list and font files from.
        ContentServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // sdcardPath points at the app's files folder, where the downloaded font is expected under
        // font/.
        new PreferenceClass(app).putString(AllConstants.sdcardPath, app.getFilesDir().getPath());
        // The list is static and outlives each test, so it is replaced with an empty one before
        // every test.
        FontActivity.fontList = new ArrayList();
    }

    @After
    public void tearDown() {
        ContentServer.stop();
        // Clears any recorded purchase, so the next test starts with fonts locked.
        BillingClient.recordPurchaseForTests(null);
    }

    /** The editor's start of the screen; waits until the grid shows its first page. */
    private static FontActivity open(int firstPage) throws Exception {
        FontActivity screen = Robolectric.buildActivity(FontActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FontActivity.class)).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rvImageList);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= firstPage && grid.getChildCount() > 0);
        return screen;
    }

    /** Adds 30 fonts (a server font file each) to the cached list, which the next open reuses. */
    private static void thirtyFonts() {
        for (int i = 0; i < 30; i++) {
            // Each entry is parsed from JSON so the keys match FontEntry's serialized names; every
            // entry points to the same font file on the server.
            FontActivity.fontList.add(new Gson().fromJson("{\"font_name\":\"F" + i + "\",\"font_url\":\"fonts/DejaVuSans.ttf\"}", FontEntry.class));
        }
    }

    @Test
    public void fontListLoadsIntoTwoColumnsAndPages() throws Exception {
        // the server's two fonts, the first one included; the page ends with the last one
        RecyclerView grid = open(1).findViewById(R.id.rvImageList);
        // The wait ends only once both server fonts are listed and position 1 has view type 0.
        waitFor(() -> grid.getAdapter().getItemCount() == 2 && grid.getAdapter().getItemViewType(1) == 0);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("DejaVuSans", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_font_name)).getText().toString());

        thirtyFonts();
        // With 30 cached fonts, the first page holds 21 items.
        RecyclerView paged = open(21).findViewById(R.id.rvImageList);
        assertEquals(21, paged.getAdapter().getItemCount());
        // Scrolling far past the end loads the rest: 32 items, which equals the 30 cached entries
        // plus the server's 2, again with type 0 at the last position.
        paged.scrollBy(0, 10000);
        waitFor(() -> paged.getAdapter().getItemCount() == 32 && paged.getAdapter().getItemViewType(31) == 0);
    }

    @Test
    public void failedFontListStopsTheSpinnerAndSaysSo() throws Exception {
        // Port 1 on the loopback address accepts no connection, so loading the list fails.
        System.setProperty("logomaker.server", "http://127.0.0.1:1");
        FontActivity screen = Robolectric.buildActivity(FontActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FontActivity.class)).setup().get();
        // The spinner is hidden first; only then is the toast text checked.
        waitFor(() -> screen.findViewById(R.id.main_progress).getVisibility() == View.GONE);
        assertEquals("The font list could not be loaded.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedFontIsDownloadedAndReturnedToTheEditorGrid() throws Exception {
        FontActivity screen = open(1);
        ((RecyclerView) screen.findViewById(R.id.rvImageList)).getChildAt(0).performClick();
        // The screen finishes on its own after the download, returning RESULT_OK and the font
        // path.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String path = shadowOf(screen).getResultIntent().getStringExtra("font");
        assertEquals(new File(screen.getFilesDir(), "font/DejaVuSans.ttf").getPath(), path);
        assertTrue(new File(path).length() > 0);
        // A colorpicker2.FontAdapter built on the same context must list exactly the downloaded
        // file name, showing that the editor's font grid picks up the new file.
        colorpicker2.FontAdapter editorGrid = new colorpicker2.FontAdapter(screen, new ArrayList<>());
        assertEquals(1, editorGrid.getCount());
        assertEquals("DejaVuSans.ttf", editorGrid.getItem(0));
    }

    @Test
    public void lockedFontOpensThePurchaseAndARecordedPurchaseUnlocks() throws Exception {
        thirtyFonts();
        FontActivity screen = open(21);
        RecyclerView grid = screen.findViewById(R.id.rvImageList);
        // Position 7 is one of the 21 first-page items and is expected to be locked; it is
        // scrolled into view so its holder exists.
        grid.scrollToPosition(7);
        waitFor(() -> grid.findViewHolderForAdapterPosition(7) != null);
        View locked = grid.findViewHolderForAdapterPosition(7).itemView;
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_lock).getVisibility());
        locked.performClick();
        Dialog purchase = ShadowDialog.getLatestDialog();
        assertTrue(purchase.isShowing());

        // Without a recorded purchase, tapping pay leaves the user not pro and the dialog open.
        purchase.findViewById(R.id.rl_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new PreferenceClass(screen).getIsPro());
        assertTrue(purchase.isShowing());

        // Once the six-month product is recorded, paying closes the dialog, sets pro and hides the
        // lock after the row is bound again.
        BillingClient.recordPurchaseForTests("logo_maker_six_month");
        purchase.findViewById(R.id.rl_pay).performClick();
        waitFor(() -> !purchase.isShowing());
        assertTrue(new PreferenceClass(screen).getIsPro());
        waitFor(() -> grid.findViewHolderForAdapterPosition(7) != null
                && grid.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.iv_lock).getVisibility() == View.GONE);
    }
}
