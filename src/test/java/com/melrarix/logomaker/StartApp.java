/*
 * Starts the stub content server and the manifest's launcher activity as Android would, waits for
 * the home list, renders the window to a PNG, prints its visible text and checks paging. Other
 * tests share the static helpers deviceStorage, waitFor, launch and homeList. These helpers call
 * launch once the application exists and rely on waitFor to drive the main looper. Callers start
 * ContentServer themselves, and the @After hook stops it.
 */
package com.melrarix.logomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.ContentServer;

/**
 * The start command (README "Start": mvn test -Dtest=StartApp): content server, then the launcher
 * activity of the manifest as Android starts it; waits for the home list, writes
 * target/screens/home.png and prints the texts on screen. Also the test of home job 1.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    /**
     * As on a device, DCIM lies under the external storage root (the FileProvider's external-path);
     * FileProvider keeps its roots in a static cache, and each test has new folders.
     */
    public static void deviceStorage() throws Exception {
        // Points the public-directory root at the external storage directory, so that DCIM falls
        // under the external-path the FileProvider serves.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Reflection reaches FileProvider's private static map of roots. Clearing it makes the
        // next URI lookup build roots from this test's folders rather than from an earlier test's.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Idles the main looper (advancing its clock) until done holds or 10 s pass. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline uses wall-clock time, not the looper's clock, because each turn advances
        // the fake clock by 20 ms. For example, a result posted 500 ms ahead needs about 25 turns.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The real sleep lets background threads, such as calls to the content server, make
            // progress between looper turns.
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a timeout fails the test instead
        // of returning quietly.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Starts the manifest's launcher activity with the launcher's intent. Robolectric installs the
     * app unsigned, so LogoApplication finds no signing certificate for appSignature (the "key"
     * every catalogue request sends); it gets what a signed install yields: Base64 of the SHA-1
     * of the certificate.
     */
    public static Activity launch() throws Exception {
        LogoApplication app = LogoApplication.getInstance();
        // The signature is filled in only when missing, so a value that is already set is kept.
        if (app.appSignature == null) {
            // Takes the SHA-1 digest of a fixed test Signature's bytes. Base64 DEFAULT flags add
            // line wrapping and a trailing newline to the encoded string.
            MessageDigest digest = MessageDigest.getInstance("SHA");
            digest.update(new Signature("0102030405").toByteArray());
            app.appSignature = Base64.encodeToString(digest.digest(), Base64.DEFAULT);
        }
        // ACTION_MAIN with CATEGORY_LAUNCHER, limited to this package, resolves the same activity
        // the device's launcher would open.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match. An empty result throws, so the manifest must declare a
        // launcher activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup() drives create, start, post-create, resume and visible, so the returned activity
        // is laid out and on screen.
        return (Activity) Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main).setup().get();
    }

    /** The home list once its first category row shows its poster thumbnails. */
    public static RecyclerView homeList(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recycler);
        waitFor(() -> {
            // Child 0 is the header row and child 1 is the first category, whose inner list holds
            // the poster tiles.
            RecyclerView row = list.getChildCount() > 1 ? list.getChildAt(1).findViewById(R.id.recyclerView) : null;
            // Waiting for a drawable on the first thumbnail means the image load has finished, not
            // just the list bind.
            return row != null && row.getChildCount() > 0
                    && ((ImageView) row.getChildAt(0).findViewById(R.id.iv_poster)).getDrawable() != null;
        });
        return list;
    }

    static void printTexts(View view) {
        // Prints shown, non-empty TextViews depth first in child order. Hidden or empty texts and
        // other views that are not groups print nothing.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void homeListsLogoSectionsAndPagesOnScroll() throws Exception {
        ContentServer.start();
        Activity activity = launch();
        RecyclerView list = homeList(activity);

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. It is filled white first so that
        // transparent areas are not left clear in the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = new File("target/screens");
        // The path is relative to the working directory, so the file lands in target/screens when
        // the tests run from the project root.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "home.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== texts on the home screen (target/screens/home.png) ==");
        printTexts(root);

        // first page: the tools header and the first Logo category with its two posters
        assertEquals(2, list.getAdapter().getItemCount());
        TextView title = list.getChildAt(1).findViewById(R.id.snapTextView);
        assertEquals("Cafe", title.getText().toString());
        assertEquals(2, ((RecyclerView) list.getChildAt(1).findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // scrolling to the end loads the next page: the second category
        list.scrollBy(0, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, list.getAdapter().getItemCount());
        // Item 2 may be off screen, so it is scrolled into view and waited for before its title is
        // read.
        list.scrollToPosition(2);
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Sports", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.snapTextView)).getText().toString());
    }
}
