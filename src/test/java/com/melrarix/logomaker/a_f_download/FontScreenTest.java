/*
 * Runs FontActivity against the local ContentServer, which is stopped after each test. One test
 * waits for the font list, taps the first font, checks the downloaded font path returned as the
 * result, and then checks the back button. The other points the server property at a refused port
 * and checks that the spinner hides and a toast explains the failure. Each test clears the static
 * FontActivity.fontList first, so every screen starts from an empty list.
 */
package com.melrarix.logomaker.a_f_download;

import static com.melrarix.logomaker.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.PreferenceClass;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class FontScreenTest {
    @After
    public void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void startedDirectlyListsReturnsTheTappedFontAndGoesBack() throws Exception {
        ContentServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // The sdcardPath preference is set to filesDir, and the returned path under filesDir/font
        // is expected to follow from it.
        new PreferenceClass(app).putString(AllConstants.sdcardPath, app.getFilesDir().getPath());
        FontActivity.fontList = new ArrayList<>();
        FontActivity screen = Robolectric.buildActivity(FontActivity.class, new Intent(app, FontActivity.class)).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rvImageList);
        // Waits until both fonts are listed, item 1 has view type 0, and both rows are bound and
        // clickable.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2
                && grid.getAdapter().getItemViewType(1) == 0 && grid.getChildCount() == 2);

        grid.getChildAt(0).performClick();
        // The screen finishes only after the font is downloaded, so the test waits for it.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(new File(app.getFilesDir(), "font/DejaVuSans.ttf").getPath(),
                shadowOf(screen).getResultIntent().getStringExtra("font"));

        // A second screen is launched just to check that the back button finishes it.
        FontActivity again = Robolectric.buildActivity(FontActivity.class, new Intent(app, FontActivity.class)).setup().get();
        again.findViewById(R.id.btn_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void failedFontListStopsTheSpinnerAndSaysSo() throws Exception {
        ContentServer.start();
        // Port 1 refuses connections, so the font list request fails.
        System.setProperty("logomaker.server", "http://127.0.0.1:1");
        FontActivity.fontList = new ArrayList<>();
        FontActivity screen = Robolectric.buildActivity(FontActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FontActivity.class)).setup().get();
        waitFor(() -> screen.findViewById(R.id.main_progress).getVisibility() == View.GONE);
        assertEquals("The font list could not be loaded.", ShadowToast.getTextOfLatestToast());
    }
}
