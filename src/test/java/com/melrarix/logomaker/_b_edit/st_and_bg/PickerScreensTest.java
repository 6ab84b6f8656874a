/*
 * Runs the background and sticker picker screens against a local ContentServer that is started
 * before each test and stopped after it. Setup also points the storage path at the files directory
 * and empties the two static category caches, so every test starts from an empty category list.
 * The tests wait with StartApp.waitFor until the pickers' loads have landed. They then add a
 * 30-item category built as JSON and parsed with Gson into the real model classes. They check
 * paging (21 items first, 30 after scrolling), the locked item's purchase dialog, the file
 * downloaded for a chosen item and the result returned, filtering that runs off the main thread,
 * and the toasts shown on network failure.
 */
package com.melrarix.logomaker._b_edit.st_and_bg;

import static com.melrarix.logomaker.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.model.MainBG;
import com.melrarix.logomaker.model.ThumbnailStiker;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapter.BackgroundImageAdapter;
import app.adapter.StickerAdapter;
import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PickerScreensTest {
    @Before
    public void setUp() throws Exception {
        // The server must be up before any picker in the test is built, because the pickers
        // request their categories as they open.
        ContentServer.start();
        Context app = RuntimeEnvironment.getApplication();
        new PreferenceClass(app).putString(AllConstants.sdcardPath, app.getFilesDir().getPath());
        BackgroundForEditActivity.mainBgList = new ArrayList();
        StickerForActivity.cachedCategories = new ArrayList();
    }

    @After
    public void tearDown() {
        ContentServer.stop();
    }

    /** A category of 30 items (ids 900..929), each one the given server file, as the server writes it. */
    private static String longCategory(String listKey, String imageKey, String thumbKey, String file) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            items.append(i == 0 ? "" : ",").append("{\"id\":\"").append(900 + i).append("\",\"")
                    .append(imageKey).append("\":\"").append(file).append("\",\"").append(thumbKey).append("\":\"").append(file).append("\"}");
        }
        return "{\"category_id\":\"9\",\"category_name\":\"Long\",\"" + listKey + "\":[" + items + "]}";
    }

    /** Adds the long category to the loaded list, taps it, checks the first page, locked item 7 and paging. */
    private static RecyclerView openLongCategory(Activity activity, ArrayList cache, Object category) throws Exception {
        RecyclerView categories = activity.findViewById(R.id.rvCategoryName);
        RecyclerView grid = activity.findViewById(R.id.rvImageList);
        // The category is added to the picker's static cache and the adapter told to refresh, so
        // it shows as the third row, after the two served categories, and is tapped at index 2.
        cache.add(category);
        categories.getAdapter().notifyDataSetChanged();
        waitFor(() -> categories.getChildCount() == 3);
        categories.getChildAt(2).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 21);

        grid.scrollToPosition(7);
        waitFor(() -> grid.findViewHolderForAdapterPosition(7) != null);
        View locked = grid.findViewHolderForAdapterPosition(7).itemView;
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_lock).getVisibility());
        // Clicking locked item 7 opens the purchase dialog (it contains rl_pay); the dialog is
        // dismissed before scrolling on.
        locked.performClick();
        Dialog purchase = ShadowDialog.getLatestDialog();
        assertTrue(purchase.isShowing());
        assertTrue(purchase.findViewById(R.id.rl_pay) != null);
        purchase.dismiss();

        // A scroll far past the end loads the next page: the wait ends when all 30 items are
        // present and the last has view type 0, as the end row of the Plain category also has.
        grid.scrollBy(0, 10000);
        waitFor(() -> grid.getAdapter().getItemCount() == 30 && grid.getAdapter().getItemViewType(29) == 0);
        // Scrolls back to the top so the caller can find and click the holder at position 0.
        grid.scrollToPosition(0);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        return grid;
    }

    @Test
    public void backgroundPickerListsPagesAndReturnsTheCroppedBackground() throws Exception {
        // The isRatio "1:1" extra is why the cropped result is expected to be square;
        // isActivityResult makes the picker return its image instead of doing something else with
        // it.
        BackgroundForEditActivity bg = Robolectric.buildActivity(BackgroundForEditActivity.class,
                new Intent().putExtra("isRatio", "1:1").putExtra("isActivityResult", true)).setup().get();
        RecyclerView categories = bg.findViewById(R.id.rvCategoryName);
        RecyclerView grid = bg.findViewById(R.id.rvImageList);
        // Gradient (sea, sunset; reversed) then Plain (blue, green, pink)
        waitFor(() -> categories.getChildCount() == 2 && grid.getAdapter() != null
                && grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2);
        assertEquals("backgrounds/Gradient/sea.png", ((BackgroundImageAdapter) grid.getAdapter()).getImage(1).getImage_url());
        categories.getChildAt(1).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 3 && grid.getAdapter().getItemViewType(2) == 0);
        // Plain keeps the server's order, blue to pink, while Gradient is shown reversed, with sea
        // at index 1.
        assertEquals("backgrounds/Plain/blue.png", ((BackgroundImageAdapter) grid.getAdapter()).getImage(0).getImage_url());
        assertEquals("backgrounds/Plain/pink.png", ((BackgroundImageAdapter) grid.getAdapter()).getImage(2).getImage_url());

        MainBG longBg = new Gson().fromJson(longCategory("category_list", "bg_image", "bg_thumb", "backgrounds/Plain/pink.png"), MainBG.class);
        openLongCategory(bg, BackgroundForEditActivity.mainBgList, longBg);
        // pages hold the category from its first item to its last
        assertEquals(900, ((BackgroundImageAdapter) grid.getAdapter()).getImage(0).getId());
        assertEquals(929, ((BackgroundImageAdapter) grid.getAdapter()).getImage(29).getId());

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity shadow = shadowOf(bg);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The chosen image is already downloaded under bg/<id>/ before the crop screen is started.
        assertTrue(new File(bg.getFilesDir(), "bg/900/pink.png").exists());
        // The real uCrop activity is built from the captured intent, and its own result is fed
        // back to the picker as the crop result.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        assertTrue(bg.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Bitmap background = BitmapFactory.decodeFile(shadow.getResultIntent().getData().getPath());
        assertEquals(background.getWidth(), background.getHeight());
    }

    @Test
    public void stickerPickerListsPagesAndReturnsTheSticker() throws Exception {
        StickerForActivity picker = Robolectric.buildActivity(StickerForActivity.class, new Intent()).setup().get();
        RecyclerView categories = picker.findViewById(R.id.rvCategoryName);
        RecyclerView grid = picker.findViewById(R.id.rvImageList);
        // Badges (ring, star), Shapes (circle, square, triangle): shown reversed
        waitFor(() -> categories.getChildCount() == 2 && grid.getAdapter() != null
                && grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2);
        // Sticker categories are shown reversed: star comes before ring.
        assertEquals("stickers/Badges/star.png", ((StickerAdapter) grid.getAdapter()).getItem(0).getStikerImage());
        assertEquals("stickers/Badges/ring.png", ((StickerAdapter) grid.getAdapter()).getItem(1).getStikerImage());

        ThumbnailStiker longSt = new Gson().fromJson(longCategory("category_list", "stiker_image", "stiker_thumb", "stickers/Shapes/circle.png"), ThumbnailStiker.class);
        openLongCategory(picker, StickerForActivity.cachedCategories, longSt);
        // The long category is reversed as well, 929 first, and showing it again keeps that order
        // instead of flipping it back.
        assertEquals("929", ((StickerAdapter) grid.getAdapter()).getItem(0).getId());
        assertEquals("900", ((StickerAdapter) grid.getAdapter()).getItem(29).getId());
        // shown again, the category keeps its order
        categories.getChildAt(2).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 21);
        assertEquals("929", ((StickerAdapter) grid.getAdapter()).getItem(0).getId());

        grid.scrollToPosition(0);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String sticker = shadowOf(picker).getResultIntent().getStringExtra("sticker");
        // The returned path points into cat/<id>/ under the files directory, and that file exists.
        assertEquals(new File(picker.getFilesDir(), "cat/929/circle.png").getPath(), sticker);
        assertTrue(new File(sticker).exists());
    }

    @Test
    public void categorySearchKeepsTheShownListUntilItsResultIsPublished() throws Exception {
        StickerForActivity stickers = Robolectric.buildActivity(StickerForActivity.class, new Intent()).setup().get();
        BackgroundForEditActivity backgrounds = Robolectric.buildActivity(BackgroundForEditActivity.class,
                new Intent().putExtra("isRatio", "1:1")).setup().get();
        for (Activity picker : new Activity[]{stickers, backgrounds}) {
            RecyclerView categories = picker.findViewById(R.id.rvCategoryName);
            waitFor(() -> categories.getChildCount() == 2);
            // as Filter's worker thread does (Robolectric filters on the calling thread): the shown
            // list changes only when the main thread publishes the result
            Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
            filtering.setAccessible(true);
            filtering.invoke(((Filterable) categories.getAdapter()).getFilter(), "zz");
            assertEquals(2, categories.getAdapter().getItemCount());
            ((SearchView) picker.findViewById(R.id.search_bar)).setQuery("zz", false);
            waitFor(() -> categories.getAdapter().getItemCount() == 0 && categories.getChildCount() == 0);
        }
    }

    @Test
    public void serverErrorOrNoNetworkShowsTheMessageAndReturnsNothing() throws Exception {
        // the server's address, with nothing answering there
        String url = ContentServer.start();
        ContentServer.stop();
        System.setProperty("logomaker.server", url);
        BackgroundForEditActivity down = Robolectric.buildActivity(BackgroundForEditActivity.class,
                new Intent().putExtra("isRatio", "1:1")).setup().get();
        // The sleep lets the failed request finish on its own thread before the looper runs what
        // it posted. The grid never gets an adapter, and the activity stays open.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(((RecyclerView) down.findViewById(R.id.rvImageList)).getAdapter());
        assertFalse(down.isFinishing());

        url = ContentServer.start();
        StickerForActivity picker = Robolectric.buildActivity(StickerForActivity.class, new Intent()).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rvImageList);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        ConnectivityManager connectivity = (ConnectivityManager) picker.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the click is refused with a toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        grid.getChildAt(0).performClick();
        assertEquals("No Internet Connection!!!", ShadowToast.getTextOfLatestToast());

        // With the network restored but the server stopped, the download fails with a "Network
        // Error" toast; the picker stays open and sets no result.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        ContentServer.stop();
        System.setProperty("logomaker.server", url);
        grid.getChildAt(0).performClick();
        waitFor(() -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(picker.isFinishing());
        assertNull(shadowOf(picker).getResultIntent());
        // The property is cleared so later tests use the default server address again.
        System.clearProperty("logomaker.server");
    }
}
