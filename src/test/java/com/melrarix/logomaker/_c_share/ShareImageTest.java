/*
 * Robolectric tests of ShareImageActivity, started with the intent the editor sends: a file URI
 * under DCIM/Logo Maker plus way "Poster". The isRated preference decides whether a rating dialog
 * appears on start. savedFile writes test images whose width identifies them. install registers a
 * fake launcher app, and assertProviderUri checks that outgoing intents carry content URIs from
 * the app's provider authority rather than the original file URI. The tests cover the image
 * preview and share buttons, the PDF panel chosen by a tempId extra, printing through a proxied
 * print service, the home button behind the ad gate, and both outcomes of the rating dialog.
 */
package com.melrarix.logomaker._c_share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.melrarix.logomaker._g_design.MyDesignsTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.content.Context;
import android.print.IPrintManager;
import android.print.PrintManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.ImageView;
import android.widget.TextView;


import com.melrarix.logomaker.StartApp;
import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker._h_home.HomeActivity;
import com.melrarix.logomaker.model.TemplateInfo;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.melrarix.logomaker.utils.PrintDocument;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import database.DesignDatabase;

@RunWith(RobolectricTestRunner.class)
public class ShareImageTest {
    /**
     * JUnit creates a new instance per test method, so each test gets this reference fresh.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StartApp.deviceStorage();
    }

    /**
     * Writes a blank size-by-size PNG into the same DCIM/Logo Maker folder the save screen uses;
     * tests recognise the image later by its decoded width. Even a name ending in .pdf gets PNG
     * bytes.
     */
    static File savedFile(String name, int size) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Logo Maker");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The intent the editor sends after an export. */
    ShareImageActivity start(File file, boolean rated) {
        // isRated 1 keeps the rating dialog from showing on start; 0 lets rate() find it open.
        new PreferenceClass(app).putInt(AllConstants.isRated, rated ? 1 : 0);
        Intent intent = new Intent(app, ShareImageActivity.class)
                .putExtra("uri", Uri.fromFile(file)).putExtra("way", "Poster");
        return Robolectric.buildActivity(ShareImageActivity.class, intent).setup().get();
    }

    /**
     * Registers a launcher entry for the package, so a package-manager query for its MAIN/LAUNCHER
     * intent finds it; only WhatsApp is registered, which leaves Instagram missing for the
     * not-installed case.
     */
    static void install(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), info);
    }

    static void assertProviderUri(Uri uri) {
        assertEquals("content", uri.getScheme());
        assertEquals("com.melrarix.logomaker.provider", uri.getAuthority());
    }

    @Test
    public void showsTheImageAndSharesItThroughTheChooserAndToApps() throws Exception {
        File file = savedFile("Photo_7.png", 40);
        ShareImageActivity activity = start(file, true);
        ImageView preview = activity.findViewById(R.id.image);
        // The preview is loaded asynchronously, so the test waits for a drawable.
        waitFor(() -> preview.getDrawable() != null);
        assertNotNull(preview.getDrawable());
        // linearLayout2 is the PDF panel, hidden when the shared file is an image.
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayout2).getVisibility());

        activity.findViewById(R.id.btnShareMoreImage).performClick();
        // The share button wraps an ACTION_SEND intent in a chooser; the inner intent is read back
        // from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertProviderUri(stream);
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Opening the URI through the content resolver and decoding a 40-pixel width proves it
        // resolves to the very file that was saved.
        assertEquals(40, BitmapFactory.decodeStream(app.getContentResolver().openInputStream(stream)).getWidth());

        // WhatsApp must be registered before the tap, or the button would treat it as missing.
        install("com.whatsapp");
        activity.findViewById(R.id.btnShareWhatsapp).performClick();
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertProviderUri(whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.btnShareIntagram).performClick();
        // Instagram was never registered, so nothing is started and a toast reports it instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Instagram not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pdfPanelOpensTheFile() throws Exception {
        File thumb = savedFile("thumb_pdf.png", 20);
        TemplateInfo design = new TemplateInfo();
        design.setTHUMB_URI(thumb.getPath());
        design.setTYPE("USER");
        // tempId links the shared PDF to this design, whose THUMB_URI supplies the thumbnail shown
        // in the PDF panel.
        int id = (int) DesignDatabase.getInstance(app).insertTemplate(design);
        // The file only needs to exist with a .pdf name; its content is a PNG, which this test
        // never reads as a PDF.
        File pdf = savedFile("Logo_1.pdf", 10);
        new PreferenceClass(app).putInt(AllConstants.isRated, 1);
        Intent intent = new Intent(app, ShareImageActivity.class).putExtra("uri", Uri.fromFile(pdf))
                .putExtra("way", "Poster").putExtra("tempId", id);
        ShareImageActivity activity = Robolectric.buildActivity(ShareImageActivity.class, intent).setup().get();
        ImageView pdfThumb = activity.findViewById(R.id.imagePdf);
        waitFor(() -> pdfThumb.getDrawable() != null);
        assertNotNull(pdfThumb.getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout2).getVisibility());
        // For a PDF, the image preview area is hidden and the PDF panel is shown instead.
        assertEquals(View.GONE, activity.findViewById(R.id.imageLay).getVisibility());
        assertEquals("Path: " + pdf.getPath(), ((TextView) activity.findViewById(R.id.fileInfo)).getText().toString());

        activity.findViewById(R.id.openFile).performClick();
        // The open-file button also wraps its ACTION_VIEW intent in a chooser, so the test unwraps
        // it first.
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertProviderUri(view.getData());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void printAndHome() throws Exception {
        ShareImageActivity activity = start(savedFile("Photo_8.png", 30), true);
        // A one-element array lets the lambda below hand the captured argument back to the test.
        Object[] printed = new Object[1];
        // A dynamic proxy implements IPrintManager; on a call to print it records args[1], and it
        // returns null for every call, so no real print job ever starts.
        IPrintManager service = (IPrintManager) Proxy.newProxyInstance(IPrintManager.class.getClassLoader(),
                new Class<?>[]{IPrintManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("print")) printed[0] = args[1];
                    return null;
                });
        ((ShadowContextImpl) Shadow.extract(activity.getBaseContext())).setSystemService(Context.PRINT_SERVICE,
                new PrintManager(activity, service, 0, 0));
        activity.findViewById(R.id.btn_print).performClick();
        // The recorded object keeps the app's adapter in the private field mDocumentAdapter;
        // reflection unwraps it to the PrintDocument, whose bitmap must be the 30-pixel image.
        Field adapter = printed[0].getClass().getDeclaredField("mDocumentAdapter");
        adapter.setAccessible(true);
        printed[0] = adapter.get(printed[0]);
        assertEquals(30, ((PrintDocument) printed[0]).bitmap.getWidth());

        // the ad interval has passed: the interstitial stand-in, which never fills, lets it go home
        LogoApplication logoApp = LogoApplication.getInstance();
        // Moving the last ad time back exactly one interval makes the interval count as reached
        // when Home is tapped.
        logoApp.lastAdShownTime = SystemClock.uptimeMillis() - logoApp.adIntervalMillis;
        activity.findViewById(R.id.btn_home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP means Home returns to an existing HomeActivity instead of stacking a new one.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void homeWithoutAnAdManagerGoesHome() throws Exception {
        ShareImageActivity activity = start(savedFile("Photo_10.png", 20), true);
        // The static ad manager is cleared, so Home must still navigate when there is no manager
        // at all.
        LogoApplication.adManager = null;
        LogoApplication logoApp = LogoApplication.getInstance();
        logoApp.lastAdShownTime = SystemClock.uptimeMillis() - logoApp.adIntervalMillis;
        activity.findViewById(R.id.btn_home).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search of a view tree that returns the first RatingBar, or null when there is
     * none; this finds the dialog's rating bar without knowing its id.
     */
    static RatingBar stars(View view) {
        if (view instanceof RatingBar) return (RatingBar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RatingBar found = stars(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks a star count in the rating dialog shown on start and submits it. */
    ShareImageActivity rate(int rating) throws Exception {
        ShareImageActivity activity = start(savedFile("Photo_9.png", 20), false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The star count is set directly on the bar before the positive button submits it.
        stars(dialog.getWindow().getDecorView()).setRating(rating);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the main looper runs work posted by the click before the preference and the
        // started activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Any submitted rating sets isRated to 1, whatever the number of stars.
        assertEquals(1, new PreferenceClass(app).getInt(AllConstants.isRated, 0));
        return activity;
    }

    @Test
    public void highRatingOpensTheStoreAndTheDialogNoLongerShows() throws Exception {
        ShareImageActivity activity = rate(5);
        // Five stars must open this app's store page through the market scheme.
        assertEquals("market://details?id=com.melrarix.logomaker", shadowOf(activity).getNextStartedActivity().getDataString());
        Dialog shown = ShadowDialog.getLatestDialog();
        // Reopening the screen with the same intent must not create a new dialog, because isRated
        // is now 1; the latest dialog therefore stays the same instance.
        Robolectric.buildActivity(ShareImageActivity.class, activity.getIntent()).setup();
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratingOfThreeIsStoredWithoutTheStore() throws Exception {
        ShareImageActivity activity = rate(3);
        // Three stars are stored, but no store page is opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
