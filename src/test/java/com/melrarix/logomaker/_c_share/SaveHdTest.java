/*
 * Robolectric tests of SaveHDActivity, which renders a stored design onto a 2160-pixel canvas and
 * writes it as a PNG into DCIM/Logo Maker. The first test stores a USER design in DesignDatabase
 * with three parts: a background image, a text layer and a sticker layer. It then opens the
 * activity at position 0, checks that the layers are stacked by ORDER and scaled to the canvas,
 * saves, and decodes the written file. The second test puts a plain file where the save folder
 * should be and expects the failure toast. png() writes the solid-colour images that both tests
 * reference by path, and MyDesignsTest.waitFor drains the main looper while background work runs.
 */
package com.melrarix.logomaker._c_share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrarix.logomaker.StartApp;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.model.ElementInfo;
import com.melrarix.logomaker.model.TemplateInfo;
import com.melrarix.logomaker.model.TextInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import com.melrarix.logomaker._g_design.MyDesignsTest;

import colorsticker.ColorStickerView;
import database.DesignDatabase;
import sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
public class SaveHdTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of any Environment lookup of the public DCIM folder.
        StartApp.deviceStorage();
    }

    /**
     * Writes a 100x100 bitmap filled with one ARGB colour as a PNG and returns the same File, so
     * callers can chain getPath(); aFailedWriteIsReported also uses it to occupy a folder name
     * with an ordinary file.
     */
    static File png(File file, int color) throws Exception {
        // Parent folders are created first so the helper works for paths whose folders do not
        // exist yet; an already existing folder is fine.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the bytes written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void rendersASavedDesignInLayerOrderAndSavesA2160Png() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DesignDatabase db = DesignDatabase.getInstance(app);
        TemplateInfo design = new TemplateInfo();
        design.setTYPE("USER");
        design.setRATIO("1:1");
        design.setTEMP_PATH(png(new File(app.getFilesDir(), "bg.png"), 0xFFFF0000).getPath());
        // The row id returned here is what ties the text and sticker rows below to this design.
        int id = (int) db.insertTemplate(design);
        TextInfo text = new TextInfo(id, 2, "Logo", 30, 0, 0, 0, 0, 0, 2, 255, 16, 16, 160, 80, 0,
                "Default.ttf", 0xFF000000, 0, 0, 1, 0, 0, 0, "", "", "");
        text.setTYPE("TEXT");
        db.insertText(text);
        ElementInfo sticker = new ElementInfo();
        sticker.setTEMPLATE_ID(id);
        sticker.setTYPE("STICKER");
        // ORDER 10 is higher than the text layer's, so the sticker is expected as the second
        // (upper) child of rl_st_save.
        sticker.setORDER(10);
        sticker.setWIDTH(40);
        sticker.setHEIGHT(40);
        sticker.setSTC_OPACITY(255);
        sticker.setSTKR_PATH(png(new File(app.getFilesDir(), "st.png"), 0xFF00FF00).getPath());
        db.insertElement(sticker);

        // With only one stored design, position 0 selects the design just inserted.
        SaveHDActivity activity = Robolectric.buildActivity(SaveHDActivity.class,
                new Intent(app, SaveHDActivity.class).putExtra("position", 0)).setup().get();
        RelativeLayout items = activity.findViewById(R.id.rl_st_save);
        // Layers are attached after background loading, so the test polls until both children
        // exist before inspecting them.
        MyDesignsTest.waitFor(() -> items.getChildCount() == 2);
        assertNotNull(((ImageView) activity.findViewById(R.id.img_bg_save)).getDrawable());
        // ORDER 2 below ORDER 10, scaled from the screen width to the 2160 canvas
        assertTrue(items.getChildAt(0) instanceof StickerView);
        assertTrue(items.getChildAt(1) instanceof ColorStickerView);
        int screenWidth = app.getResources().getDisplayMetrics().widthPixels;
        // Expected width is the 40-pixel sticker scaled by 2160 / widthPixels with integer
        // division; for example, a 320-pixel-wide screen gives 40 * 2160 / 320 = 270.
        assertEquals(40 * 2160 / screenWidth, items.getChildAt(1).getLayoutParams().width);

        activity.findViewById(R.id.btn_save).performClick();
        // The folder the save button is expected to write into.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Logo Maker");
        // the media scan request follows the finished write
        MyDesignsTest.waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
        // Taking the first entry relies on the folder holding only the file this save produced.
        Bitmap saved = BitmapFactory.decodeFile(dir.listFiles()[0].getPath());
        // The name must be Photo_ followed by digits and .png.
        assertTrue(dir.listFiles()[0].getName().matches("Photo_\\d+\\.png"));
        assertEquals(2160, saved.getWidth());
        assertEquals(2160, saved.getHeight());
        // A pixel near the bottom-right corner lies outside the small layers, so it must still
        // show the background colour; this holds only if the background fills the whole 2160
        // canvas.
        assertEquals(0xFFFF0000, saved.getPixel(2100, 2100));
    }

    @Test
    public void aFailedWriteIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TemplateInfo design = new TemplateInfo();
        design.setTYPE("USER");
        design.setTEMP_PATH(png(new File(app.getFilesDir(), "bg.png"), 0xFFFF0000).getPath());
        // No position extra is sent below, so the activity falls back to whatever its default
        // selects from this single row.
        DesignDatabase.getInstance(app).insertTemplate(design);
        // the save folder cannot be written into: a file holds its name
        png(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Logo Maker"), 0xFF000000);
        SaveHDActivity activity = Robolectric.buildActivity(SaveHDActivity.class,
                new Intent(app, SaveHDActivity.class)).setup().get();
        activity.findViewById(R.id.btn_save).performClick();
        // Any toast ends the wait; the exact text is checked next.
        MyDesignsTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The image could not be saved.", ShadowToast.getTextOfLatestToast());
    }
}
