/*
 * Robolectric tests of WorkDesignActivity, the list of saved designs, plus helpers that other
 * tests import. waitFor polls a condition while draining the main looper. saveDesign and
 * insertDesign store USER template rows the way the editor does. grid() waits until either the
 * adapter or the empty view appears, then lays out the RecyclerView at a fixed 640x1200 so view
 * holders exist. The tests cover newest-first order and opening a design in CreateLogoActivity,
 * the ad gate with no ad manager, deleting after cancel and then confirm, a serialized design file
 * shown with a placeholder and no leaked file handles, and the empty state.
 */
package com.melrarix.logomaker._g_design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker._b_edit.CreateLogoActivity;
import com.melrarix.logomaker.model.TemplateInfo;
import com.melrarix.logomaker.utils.PreferenceClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.function.BooleanSupplier;

import database.DesignData;
import database.DesignDatabase;

@RunWith(RobolectricTestRunner.class)
public class MyDesignsTest {

    /**
     * Polls up to 1000 times, draining the main looper and sleeping 10 ms each time, for roughly
     * ten seconds in all; it never fails by itself, so after a timeout the caller's next assertion
     * fails instead.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last drain runs tasks posted by the final step, even when the condition already held
        // at the first check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves a design the way the editor does: a thumbnail file and a USER template row. */
    static int saveDesign(Context context, String name, int color) throws Exception {
        // The thumbnail is named thumb_<name>.png; the delete test checks later that this file is
        // gone.
        File thumb = new File(context.getFilesDir(), "thumb_" + name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return insertDesign(context, thumb);
    }

    /** The USER template row the editor stores for a saved design file. */
    static int insertDesign(Context context, File file) {
        TemplateInfo info = new TemplateInfo();
        info.setTHUMB_URI(file.getPath());
        info.setRATIO("1:1");
        info.setTYPE("USER");
        info.setSEEK_VALUE("0");
        info.setTEMP_PATH(file.getPath());
        return (int) DesignDatabase.getInstance(context).insertTemplate(info);
    }

    public static RecyclerView grid(WorkDesignActivity activity) throws InterruptedException {
        RecyclerView grid = activity.findViewById(R.id.gridview);
        // The empty-view check is needed because with no designs the adapter stays null and the
        // wait would otherwise run out.
        waitFor(() -> grid.getAdapter() != null || activity.findViewById(R.id.lay_dialog).getVisibility() == View.VISIBLE);
        // Measuring and laying out at a fixed 640x1200 creates the child view holders that
        // findViewHolderForAdapterPosition looks up.
        grid.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 640, 1200);
        return grid;
    }

    @Test
    public void listsDesignsNewestFirstAndOpensOneInTheEditor() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int older = saveDesign(context, "a", 0xFFFF0000);
        int newer = saveDesign(context, "b", 0xFF0000FF);
        WorkDesignActivity activity = Robolectric.buildActivity(WorkDesignActivity.class, new Intent(context, WorkDesignActivity.class)).setup().get();
        RecyclerView grid = grid(activity);

        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_dialog).getVisibility());
        TemplateInfo first = DesignDatabase.getInstance(context).getTemplateList("USER").get(0);
        assertEquals(newer, first.getTEMPLATE_ID());
        // Row ids increase, so the newer design is the one expected at position 0.
        assertTrue(older < newer);
        ImageView thumb = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image);
        waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable);
        // Pixel (1,1) must carry the second design's colour, confirming that position 0 shows the
        // newer thumbnail.
        assertEquals(0xFF0000FF, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(1, 1));

        thumb.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateLogoActivity.class.getName(), started.getComponent().getClassName());
        // Opening passes the list position, loadUserFrame false and Temp_Type MY_TEMP to the
        // editor.
        assertEquals(0, started.getIntExtra("position", -1));
        assertFalse(started.getBooleanExtra("loadUserFrame", true));
        assertEquals("MY_TEMP", started.getStringExtra("Temp_Type"));
    }

    @Test
    public void withoutAnAdManagerTheAdGateOpensTheDesign() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        saveDesign(context, "d", 0xFF00FF00);
        new PreferenceClass(context).putInt("is_version_v2", 1);
        LogoApplication.adManager = null;
        // The last ad time is set one full interval back so the gate is due; with a null
        // adManager, the design must still open.
        LogoApplication.getInstance().lastAdShownTime = SystemClock.uptimeMillis() - LogoApplication.getInstance().adIntervalMillis;
        WorkDesignActivity activity = Robolectric.buildActivity(WorkDesignActivity.class).setup().get();
        grid(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        assertEquals(CreateLogoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAsksRemovesTheDesignAndShowsTheEmptyView() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        saveDesign(context, "c", 0xFF00FF00);
        WorkDesignActivity activity = Robolectric.buildActivity(WorkDesignActivity.class).setup().get();
        RecyclerView grid = grid(activity);
        View row = grid.findViewHolderForAdapterPosition(0).itemView;

        row.findViewById(R.id.imgDeletePoster).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel closes the dialog and leaves the row in place.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertEquals(1, DesignDatabase.getInstance(context).getTemplateList("USER").size());

        row.findViewById(R.id.imgDeletePoster).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        assertEquals(0, DesignDatabase.getInstance(context).getTemplateList("USER").size());
        assertEquals(0, grid.getAdapter().getItemCount());
        // Deleting removes the thumbnail file along with the row, and the empty view then appears.
        assertFalse(new File(context.getFilesDir(), "thumb_c.png").exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_dialog).getVisibility());
    }

    @Test
    public void aRawDesignShowsThePlaceholderAndLeavesNoFileOpen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The design file holds a serialized DesignData, not an image, so the thumbnail falls back
        // to a bitmap placeholder.
        File raw = new File(context.getFilesDir(), "raw_e.ser");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(raw))) {
            out.writeObject(new DesignData());
        }
        insertDesign(context, raw);
        WorkDesignActivity activity = Robolectric.buildActivity(WorkDesignActivity.class).setup().get();
        RecyclerView grid = grid(activity);
        RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(0);
        assertTrue(((ImageView) row.itemView.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);

        // Counts open file descriptors through /proc/self/fd; 30 rebinds may add fewer than 10, so
        // each bind must close whatever it opens.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 30; i++) {
            grid.getAdapter().bindViewHolder(row, 0);
        }
        assertTrue(new File("/proc/self/fd").list().length < open + 10);
    }

    @Test
    public void withoutDesignsTheEmptyViewShows() throws Exception {
        WorkDesignActivity activity = Robolectric.buildActivity(WorkDesignActivity.class).setup().get();
        RecyclerView grid = grid(activity);
        // With no designs, no adapter is set and only the empty view shows.
        assertEquals(null, grid.getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_dialog).getVisibility());
    }
}
