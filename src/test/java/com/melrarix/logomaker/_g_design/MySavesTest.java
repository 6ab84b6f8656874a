/*
 * Checks the saved-images screen against a fake MediaStore provider that answers from PNG files
 * written into DCIM/Logo Maker on Robolectric's storage. Before each test the folder is emptied
 * and the provider is registered under the MediaStore authority. A test then writes images with
 * chosen modification times and launches WorkFlyerActivity. The grid helper waits for an adapter
 * or the empty view and lays the grid out so its tiles exist. Clicking the first tile must start
 * ShareImageActivity, which is checked with the default ad setup and again with no ad manager.
 */
package com.melrarix.logomaker._g_design;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker._c_share.ShareImageActivity;
import com.melrarix.logomaker.utils.PreferenceClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Comparator;

import android.content.Intent;

@RunWith(RobolectricTestRunner.class)
public class MySavesTest {

    /** The device's MediaStore for the images under DCIM/Logo Maker (Robolectric has none). */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * The only folder used: savedImage writes into it, and files(), fileOf and the setup
         * cleanup read it, so all of them see the same images.
         */
        static File dir() {
            return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Logo Maker");
        }

        static File[] files() {
            // listFiles returns null when the folder does not exist yet, as before the first
            // savedImage call, so an empty array is returned instead.
            File[] files = dir().listFiles();
            if (files == null) return new File[0];
            // Sorts oldest first, e.g. Photo_1 (1_000_000) before Photo_2 (2_000_000). query
            // ignores its sort argument, so the newest-first order the test checks comes from the
            // activity.
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            return files;
        }

        static File fileOf(Uri uri) {
            // The id is the name's hashCode with the sign bit masked off, the same value query
            // puts in the _id column. A uri whose last segment is a row id therefore maps back to
            // its file. A uri that matches no file, such as the bare collection uri, gives null.
            for (File f : files()) if (String.valueOf(f.getName().hashCode() & 0x7fffffff).equals(uri.getLastPathSegment())) return f;
            return null;
        }

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // With a null projection the cursor has only the _data column, holding the file path.
            String[] columns = projection != null ? projection : new String[]{"_data"};
            MatrixCursor cursor = new MatrixCursor(columns);
            // A uri naming one known file yields just that row; any other uri lists every file in
            // files() order.
            for (File f : fileOf(uri) != null ? new File[]{fileOf(uri)} : files()) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    switch (columns[i]) {
                        case "_id": row[i] = f.getName().hashCode() & 0x7fffffff; break;
                        case "datetaken": row[i] = f.lastModified(); break;
                        case "relative_path": row[i] = "DCIM/Logo Maker/"; break;
                        case "mime_type": row[i] = "image/png"; break;
                        case "_data": row[i] = f.getPath(); break;
                        // Any requested column not listed above gets the file name, so unknown
                        // columns never stay null.
                        default: row[i] = f.getName();
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // If fileOf returns null or the file cannot be opened, the exception is caught and
                // null is returned instead of a descriptor.
                return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                return null;
            }
        }

        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes are not supported: insert gives null and delete and update report zero rows,
         * because the tests only read.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static File savedImage(String name, long time) throws Exception {
        // mkdirs is needed on the first call, because setup only deletes files and does not create
        // the folder.
        FakeMediaStore.dir().mkdirs();
        File file = new File(FakeMediaStore.dir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 30×30 PNG is written so the file can be decoded as an image.
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The time is set after the stream is closed, since writing the file would otherwise leave
        // the current time as its modification time.
        file.setLastModified(time);
        return file;
    }

    static RecyclerView grid(WorkFlyerActivity activity) throws InterruptedException {
        RecyclerView grid = activity.findViewById(R.id.gridView);
        View empty = activity.findViewById(R.id.rel_text);
        // Waits for either outcome, filled grid or visible empty view, so the helper also returns
        // when no images exist.
        MyDesignsTest.waitFor(() -> grid.getAdapter() != null || empty.getVisibility() == View.VISIBLE);
        // An exact 640×1200 measure and layout make the RecyclerView bind its view holders;
        // without it findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 640, 1200);
        return grid;
    }

    @Before
    public void mediaStore() {
        // Removes images left by earlier tests so item counts start from zero.
        for (File f : FakeMediaStore.files()) f.delete();
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Test
    public void listsSavedImagesNewestFirstAndOpensTheShareScreen() throws Exception {
        savedImage("Photo_1.png", 1_000_000L);
        // The later time makes Photo_2 the newest, so it is the one expected at adapter position
        // 0.
        File newest = savedImage("Photo_2.png", 2_000_000L);
        WorkFlyerActivity activity = Robolectric.buildActivity(WorkFlyerActivity.class).setup().get();
        RecyclerView grid = grid(activity);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rel_text).getVisibility());

        // The clickable view inside the tile is found by id 0.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), started.getComponent().getClassName());
        Uri uri = started.getParcelableExtra("uri");
        // The uri extra resolves through fileOf to Photo_2, which confirms that the clicked tile
        // carries the newest image's id.
        assertEquals(newest, FakeMediaStore.fileOf(uri));
        assertEquals("Gallery", started.getStringExtra("way"));
    }

    @Test
    public void withoutAnAdManagerTheAdGateOpensTheShareScreen() throws Exception {
        savedImage("Photo_3.png", 3_000_000L);
        // Stores is_version_v2 as 1, clears the ad manager and sets lastAdShownTime exactly one
        // interval back. The interval then counts as elapsed, and the click must still open the
        // share screen with no ad manager present.
        new PreferenceClass(RuntimeEnvironment.getApplication()).putInt("is_version_v2", 1);
        LogoApplication.adManager = null;
        LogoApplication.getInstance().lastAdShownTime = SystemClock.uptimeMillis() - LogoApplication.getInstance().adIntervalMillis;
        WorkFlyerActivity activity = Robolectric.buildActivity(WorkFlyerActivity.class).setup().get();
        grid(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(0).performClick();
        assertEquals(ShareImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
