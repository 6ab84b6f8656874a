/*
 * Drives HomeActivity against a local ContentServer that is started before and stopped after every
 * test. Tests redirect the app to another server by setting the logomaker.server system property.
 * Each test launches the home screen through StartApp, waits for the mode list, and then clicks
 * headers, category rows and tiles. It checks the screens started, the extras handed to the
 * editor, and the dialogs and toasts shown. Failure cases point the property at a refused port or
 * at the font endpoint.
 */
package com.melrarix.logomaker._h_home;

import static com.melrarix.logomaker.StartApp.homeList;
import static com.melrarix.logomaker.StartApp.launch;
import static com.melrarix.logomaker.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker._b_edit.CreateLogoActivity;
import com.melrarix.logomaker._d_privacy.PrivacyPolicyActivity;
import com.melrarix.logomaker._e_create.BGImageActivity;
import com.melrarix.logomaker._g_design.WorkDesignActivity;
import com.melrarix.logomaker._g_design.WorkFlyerActivity;
import com.melrarix.logomaker.ai.AiLogoActivity;
import com.melrarix.logomaker.model.PosterCo;
import com.melrarix.logomaker.model.PosterThumbFull;
import com.melrarix.logomaker.model.PosterDataList;
import com.melrarix.logomaker.model.Sticker_info;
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
public class HomeScreenTest {
    /**
     * The base address returned by ContentServer.start. Tests reuse it to point the property back
     * after a failure, or at one of the server's paths.
     */
    private String server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start();
    }

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    private static View header(RecyclerView list, int id) {
        // The mode buttons live in the list's first child, so the list must already be laid out
        // when this is called.
        return list.getChildAt(0).findViewById(id);
    }

    private static Intent next(HomeActivity home) {
        // Each call removes one started intent from the queue, so calls must follow the clicks in
        // the same order. It returns null when nothing was started.
        return shadowOf(home).getNextStartedActivity();
    }

    /** The category page opened in frameContainerPoster, once its first tile is bound. */
    public static RecyclerView categoryGrid(HomeActivity home, String title) throws InterruptedException {
        // The category page and its tiles load asynchronously, so this waits until the poster grid
        // exists and has at least one bound tile. The title check then shows which category
        // opened.
        waitFor(() -> home.findViewById(R.id.rv_posters) != null
                && ((RecyclerView) home.findViewById(R.id.rv_posters)).getChildCount() > 0);
        assertEquals(title, ((TextView) home.findViewById(R.id.txt_title)).getText().toString());
        return home.findViewById(R.id.rv_posters);
    }

    @Test
    public void modeTabReloadsTheListOfThatMode() throws Exception {
        HomeActivity home = (HomeActivity) launch();
        RecyclerView list = homeList(home);
        header(list, R.id.app_poster).performClick();
        // All conditions are waited on together because the label, the item count and the rebound
        // rows update at different times. The Poster tab must show "Poster", hold 2 items and show
        // "Sale" as the second row's title.
        waitFor(() -> ((TextView) home.findViewById(R.id.txt_search)).getText().toString().equals("Poster")
                && list.getAdapter().getItemCount() == 2 && list.getChildCount() > 1
                && ((TextView) list.getChildAt(1).findViewById(R.id.snapTextView)).getText().toString().equals("Sale"));
    }

    @Test
    public void categorySearchFiltersAndOpensTheCategory() throws Exception {
        HomeActivity home = (HomeActivity) launch();
        RecyclerView list = homeList(home);
        home.findViewById(R.id.ll_search).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_cat_search).getVisibility());
        RecyclerView categories = home.findViewById(R.id.rvCategoryName);
        ((SearchView) home.findViewById(R.id.search_bar)).setQuery("SPO", false);
        waitFor(() -> categories.getAdapter().getItemCount() == 1 && categories.getChildCount() == 1);
        categories.getChildAt(0).performClick();
        // Picking a category hides the search overlay and opens that category's page with its 2
        // templates.
        assertEquals(View.GONE, home.findViewById(R.id.rl_cat_search).getVisibility());
        assertEquals(2, categoryGrid(home, "Sports").getAdapter().getItemCount());

        // Back closes the category page, so the home list's second row, Cafe, can be opened
        // through its more button.
        home.onBackPressed();
        list.getChildAt(1).findViewById(R.id.img_more).performClick();
        assertEquals(2, categoryGrid(home, "Cafe").getAdapter().getItemCount());
    }

    @Test
    public void freeTemplateIsDownloadedAndOpensTheEditor() throws Exception {
        HomeActivity home = (HomeActivity) launch();
        homeList(home).getChildAt(1).findViewById(R.id.img_more).performClick();
        // the second tile, post 101: a background and one sticker
        categoryGrid(home, "Cafe").getChildAt(1).findViewById(R.id.cv_image).performClick();
        // The template and its files are fetched before the editor starts, so the test waits for
        // the intent.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

        Intent intent = next(home);
        assertEquals(CreateLogoActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<PosterCo> template = intent.getParcelableArrayListExtra("template");
        File files = new File(home.getFilesDir(), "LogoResorces");
        File background = new File(template.get(0).getBack_image());
        // Downloaded images land in filesDir/LogoResorces and must not be empty files.
        assertEquals(files, background.getParentFile());
        assertTrue(background.length() > 0);
        ArrayList<Sticker_info> stickers = intent.getParcelableArrayListExtra("sticker");
        assertEquals(files, new File(stickers.get(0).getSt_image()).getParentFile());
        assertTrue(new File(stickers.get(0).getSt_image()).length() > 0);
        // The text layers are passed through unchanged from the template, and the extras that
        // follow are fixed values for a template opened from the home screen.
        assertEquals(template.get(0).getText_info(), intent.getParcelableArrayListExtra("text"));
        assertEquals("Background", intent.getStringExtra("profile"));
        assertEquals(1, intent.getIntExtra("catId", 0));
        assertFalse(intent.getBooleanExtra("loadUserFrame", true));
        assertEquals(template.get(0).getRatio(), intent.getStringExtra("ratio"));
        assertEquals("MY_TEMP", intent.getStringExtra("Temp_Type"));
    }

    @Test
    public void stickersWithoutAnImageKeepTheirPlaceAfterTheDownload() throws Exception {
        HomeActivity home = (HomeActivity) launch();
        RecyclerView list = homeList(home);
        header(list, R.id.app_invite).performClick();
        // The invitation tab reloads the list, and its second row must read "Wedding" before it is
        // opened.
        waitFor(() -> list.getChildCount() > 1
                && ((TextView) list.getChildAt(1).findViewById(R.id.snapTextView)).getText().toString().equals("Wedding"));
        list.getChildAt(1).findViewById(R.id.img_more).performClick();
        // the second tile, post 401: a sticker with no image name, then the ring
        categoryGrid(home, "Wedding").getChildAt(1).findViewById(R.id.cv_image).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        ArrayList<Sticker_info> stickers = next(home).getParcelableArrayListExtra("sticker");
        // The sticker without an image name keeps an empty path at index 0 rather than being
        // dropped, so the ring stays at index 1.
        assertEquals("", stickers.get(0).getSt_image());
        assertEquals("1_ring.png", new File(stickers.get(1).getSt_image()).getName());
    }

    @Test
    public void templateAnswerWithoutATemplateClosesTheDialogAndSaysSo() throws Exception {
        HomeActivity home = (HomeActivity) launch();
        homeList(home).getChildAt(1).findViewById(R.id.img_more).performClick();
        RecyclerView grid = categoryGrid(home, "Cafe");
        // the detail request reaches the font list: an answer that holds no template
        System.setProperty("logomaker.server", server + "/api/fonts?");
        grid.getChildAt(1).findViewById(R.id.cv_image).performClick();
        // Waits until the progress dialog shown for the download is dismissed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("The template could not be loaded.", ShadowToast.getTextOfLatestToast());
        // No editor is started when the answer holds no template.
        assertNull(next(home));
    }

    @Test
    public void modeTabLoadsWithoutAnAdManager() throws Exception {
        HomeActivity home = (HomeActivity) launch();
        RecyclerView list = homeList(home);
        // Stores is_version_v2 as 1 and clears the ad manager; switching to the Poster tab must
        // still reload the list.
        new PreferenceClass(home).putInt("is_version_v2", 1);
        LogoApplication.adManager = null;
        header(list, R.id.app_poster).performClick();
        waitFor(() -> list.getChildCount() > 1
                && ((TextView) list.getChildAt(1).findViewById(R.id.snapTextView)).getText().toString().equals("Sale"));
    }

    @Test
    public void lockedTemplateOpensThePurchaseDialogWhenNotPro() throws Exception {
        HomeActivity home = (HomeActivity) launch();
        // homeList waits for the load, so posterCategories is filled before it is read.
        homeList(home);
        // the server's categories hold two templates; the lock applies from the 8th tile on
        PosterDataList cafe = (PosterDataList) home.posterCategories.get(0);
        ArrayList<PosterThumbFull> posters = new ArrayList<>();
        // i % 2 alternates the server's two templates, making 8 tiles so that position 7 is the
        // 8th tile, the first one locked.
        for (int i = 0; i < 8; i++) {
            posters.add(cafe.getPoster_list().get(i % 2));
        }
        home.showCategoryFragment(posters, Integer.parseInt(cafe.getCat_id()), "Cafe", "1:1");
        RecyclerView grid = categoryGrid(home, "Cafe");
        grid.scrollToPosition(7);
        // Scrolling binds position 7 later, so the test waits for its view holder.
        waitFor(() -> grid.findViewHolderForAdapterPosition(7) != null);
        View tile = grid.findViewHolderForAdapterPosition(7).itemView;
        assertEquals(View.VISIBLE, tile.findViewById(R.id.iv_lock).getVisibility());
        tile.findViewById(R.id.cv_image).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog shown must not be the download progress dialog, and no editor may start, so a
        // locked tile opens the purchase dialog instead.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertNull(next(home));
    }

    @Test
    public void drawerAndButtonsStartTheirScreens() throws Exception {
        HomeActivity home = (HomeActivity) launch();
        RecyclerView list = homeList(home);
        // Each button's intent is consumed right after its click, so each assertion reads the
        // intent for that button.
        home.findViewById(R.id.ll_create).performClick();
        assertEquals(BGImageActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.ll_my_edit).performClick();
        assertEquals(WorkDesignActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.ll_my_save).performClick();
        assertEquals(WorkFlyerActivity.class.getName(), next(home).getComponent().getClassName());
        header(list, R.id.app_logo_ai).performClick();
        assertEquals(AiLogoActivity.class.getName(), next(home).getComponent().getClassName());

        // Opening the drawer first matches the user path; the menu actions are then fired by item
        // id.
        home.findViewById(R.id.img_menu).performClick();
        NavigationView drawer = home.findViewById(R.id.navigate);
        drawer.getMenu().performIdentifierAction(R.id.menu_privacy, 0);
        assertEquals(PrivacyPolicyActivity.class.getName(), next(home).getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.menu_rate, 0);
        assertEquals("market://details?id=com.melrarix.logomaker", next(home).getDataString());
        drawer.getMenu().performIdentifierAction(R.id.menu_more, 0);
        assertTrue(next(home).getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        drawer.getMenu().performIdentifierAction(R.id.menu_share, 0);
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text ends with the app's store id, and it is wrapped in a chooser.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.melrarix.logomaker"));

        // Back on the home screen shows an exit dialog instead of finishing, and btnBackWork
        // dismisses it while the activity keeps running.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btnBackWork).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void noNetworkShowsTheMessageAndRetry() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the launch shows the no-internet message and the retry button.
        shadowOf(manager).setActiveNetworkInfo(null);
        HomeActivity home = (HomeActivity) launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.noInternet).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_retry).getVisibility());
    }

    @Test
    public void serverErrorShowsRetryAndRetryReloads() throws Exception {
        // Nothing listens on port 1, so the content request fails.
        System.setProperty("logomaker.server", "http://127.0.0.1:1");
        HomeActivity home = (HomeActivity) launch();
        waitFor(() -> home.findViewById(R.id.btn_retry).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.noInternet).getVisibility());
        // The loading dialog must be dismissed on failure, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        System.setProperty("logomaker.server", server);
        // Retry finishes this activity and starts HomeActivity again with the restored server
        // address.
        home.findViewById(R.id.btn_retry).performClick();
        assertTrue(home.isFinishing());
        Intent again = next(home);
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        // Building the restarted activity from the captured intent checks that the reload succeeds
        // and lists both modes' rows.
        HomeActivity reloaded = Robolectric.buildActivity(HomeActivity.class, again).setup().get();
        assertEquals(2, homeList(reloaded).getAdapter().getItemCount());
    }
}
