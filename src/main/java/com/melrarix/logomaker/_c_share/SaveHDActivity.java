/*
 * Renders a user's saved design at a fixed 2160 by 2160 pixel size and writes it to the public
 * DCIM folder as a PNG. onCreate picks the template by the "position" extra and loads its
 * background file with Glide. Only once that bitmap arrives does it start LoadItemsTask. The task
 * reads the template's text and sticker rows on a background thread, rescales their screen-pixel
 * geometry to the canvas and keys them by stacking order; onPostExecute then adds one view per
 * item on the UI thread. The save button snapshots the laid-out canvas and hands the bitmap to a
 * worker thread that writes and scans the file.
 */
package com.melrarix.logomaker._c_share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.model.ElementInfo;
import com.melrarix.logomaker.model.TemplateInfo;
import com.melrarix.logomaker.model.TextInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import database.DesignDatabase;
import helper.IdGenerator;

import colorsticker.ColorStickerView;
import sticker.StickerView;

/**
 * Screen that rebuilds a design at export resolution; the save area is forced to canvasWidth by
 * canvasHeight, so the output size does not depend on the device screen.
 */
public class SaveHDActivity extends AppCompatActivity {
    RelativeLayout saveLayout, contentLayout;
    Button saveButton;
    ImageView backgroundView;
    /**
     * Pixel size of the exported image; initViews applies it to the save layout, and all item
     * geometry is scaled to it.
     */
    int canvasWidth = 2160;
    int canvasHeight = 2160;
    /**
     * Display size in pixels, read in onCreate before the item task can start; screenWidth is the
     * divisor of every scale factor in doInBackground.
     */
    int screenWidth, screenHeight;
    /**
     * Id of the chosen template, set in onCreate and read by the background task to query its
     * texts and stickers.
     */
    int templateId;

    /**
     * Encodes and writes the bitmap on a new thread so the click returns at once; error toasts are
     * posted back with runOnUiThread because a Toast cannot be shown from this Looper-less worker
     * thread.
     */
    private void saveToFile(final boolean isPNG, final Bitmap finalBitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The folder is created on first save; if it is missing and mkdirs fails, the
                    // user is told and nothing is written.
                    File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Logo Maker");
                    //Make dir at Path myDir
                    if (!myDir.exists() && !myDir.mkdirs()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    // The current epoch milliseconds keep names distinct, so saves do not
                    // overwrite each other unless two land in the same millisecond.
                    String name = "Photo_" + System.currentTimeMillis();
                    if (isPNG) name += ".png";
                    else name += ".jpg";
                    String fullPath = myDir.getPath() + File.separator + name;
                    File file = new File(fullPath);
                    try {
                        if (!file.exists()) {
                            // FileOutputStream would create the file anyway, and an existing file
                            // of the same name is overwritten.
                            file.createNewFile();
                        }
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            // For PNG the quality value is ignored because the format is lossless;
                            // JPEG would use 100 as maximum quality.
                            if (isPNG)
                                finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            else
                                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                        } finally {
                            // Closing in finally releases the stream even when compress or flush
                            // throws; the outer catch still reports the failure.
                            out.close();
                        }
                        // Asks the media scanner to index the new file so it shows in gallery
                        // apps; the completion callback does nothing.
                        MediaScannerConnection.scanFile(SaveHDActivity.this,
                                new String[]{file.getAbsolutePath()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {

                                    }
                                });

                        // getUriForFile throws if the provider's paths do not cover DCIM/Logo
                        // Maker. The catch below then shows the save error, though the file is
                        // already written and a scan is already requested.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                FileProvider.getUriForFile(SaveHDActivity.this,
                                        SaveHDActivity.this.getApplicationContext()
                                                .getPackageName() + ".provider", file));
                        SaveHDActivity.this.sendBroadcast(intent);
                    } catch (Exception e) {
                        // Any failure in creating, writing or scanning the file, or in building
                        // the content Uri, ends here and shows the generic save error.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_err), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    // The pause only delays the end of the worker thread, not the UI; an interrupt
                    // or any other escaping exception is swallowed by the outer catch.
                    Thread.sleep(1000);
                } catch (Exception ie) {
                }
            }
        }).start();

    }


    /**
     * Draws the view into a fresh ARGB_8888 bitmap of its current laid-out size. If the view has
     * not been laid out yet, its width or height is zero, so createBitmap throws
     * IllegalArgumentException, which reaches the caller after the finally block runs.
     */
    private Bitmap captureViewBitmap(View view) {
        Bitmap viewBitmap = null;
        try {
            viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(viewBitmap);
            view.draw(canvas);
        } finally {
            view.destroyDrawingCache();
        }
        return viewBitmap;
    }

    /**
     * Must run after setContentView so the ids resolve. Setting the layout params before the first
     * layout pass makes saveLayout measure at the canvas size, which is what yields a 2160-pixel
     * snapshot even on a smaller screen.
     */
    void initViews() {
        saveLayout = findViewById(R.id.rl_save);
        saveLayout.getLayoutParams().width = canvasWidth;
        saveLayout.getLayoutParams().height = canvasHeight;
        contentLayout = findViewById(R.id.rl_st_save);

        backgroundView = findViewById(R.id.img_bg_save);
        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always saves as PNG; the capture runs on the UI thread, and only encoding and
                // writing move to the worker thread.
                saveToFile(true, captureViewBitmap(saveLayout));
            }
        });

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_hdactivity);
        initViews();
        WindowManager windowManager = (WindowManager) (getSystemService(Context.WINDOW_SERVICE));
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        // These metrics are filled before the task is started, so doInBackground never divides by
        // the default zero.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        DesignDatabase designDatabase = DesignDatabase.getInstance(getApplicationContext());
        // position indexes this list and defaults to 0; an empty list or an out-of-range position
        // throws here.
        ArrayList<TemplateInfo> lstTemplate = designDatabase.getTemplateList("USER");
        // The task calls getInstance again for its own queries and closes that handle itself.
        designDatabase.close();

        int position = getIntent().getIntExtra("position", 0);
        templateId = lstTemplate.get(position).getTEMPLATE_ID();
        lstTemplate.get(position).getRATIO();

        String path = lstTemplate.get(position).getTEMP_PATH();
        File file = new File(path);
        // If the background file is gone, nothing further happens: no background and no items, so
        // a save would capture an empty canvas.
        if (file.exists()) {
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .apply(new RequestOptions()
                            .skipMemoryCache(true))
                    .load(path)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            backgroundView.setImageBitmap(resource);
                            // Starting the task here means items are added only after the
                            // background bitmap is set. The string argument is ignored, because
                            // the task reads templateId directly.
                            new SaveHDActivity.LoadItemsTask().execute("" + templateId);
                        }
                    });
        }


    }

    /**
     * Loads and rescales the template's items off the UI thread, then builds their views on it;
     * AsyncTask runs onPostExecute after doInBackground, so itemsByOrder is filled before it is
     * read.
     */
    private class LoadItemsTask extends AsyncTask<String, String, Boolean> {
        /**
         * Maps each item's ORDER value to its TextInfo or ElementInfo.
         */
        HashMap<Integer, Object> itemsByOrder;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {

            DesignDatabase design = DesignDatabase.getInstance(getApplicationContext());
            // Scale sizes and positions from screen size to the save canvas size
            ArrayList<TextInfo> lstText = design.getTextList(templateId);
            for (int i = 0; i < lstText.size(); i++) {
                // Each value is multiplied by canvas size over screen width. With a
                // 1080-pixel-wide screen the factor is 2160 / 1080 = 2, so a text 150 wide at x 40
                // becomes 300 wide at x 80. Widths and heights are truncated to int, while
                // positions stay float.
                float newW_Text = ((float) canvasWidth / screenWidth) * lstText.get(i).getWIDTH();
                float newH_Text = ((float) canvasHeight / screenWidth) * lstText.get(i).getHEIGHT();
                float newX_Text = ((float) canvasWidth / screenWidth) * lstText.get(i).getPOS_X();
                float newY_Text = ((float) canvasWidth / screenWidth) * lstText.get(i).getPOS_Y();
                lstText.get(i).setWIDTH((int) newW_Text);
                lstText.get(i).setHEIGHT((int) newH_Text);
                lstText.get(i).setPOS_X(newX_Text);
                lstText.get(i).setPOS_Y(newY_Text);
            }

            // Stickers get the same scaling as texts; the scaled values are written back into the
            // model objects, which the views read later.
            ArrayList<ElementInfo> lstSticker = design.getComponentList(templateId, "STICKER");
            for (int i = 0; i < lstSticker.size(); i++) {
                float newW_Sticker = ((float) canvasWidth / screenWidth) * lstSticker.get(i).getWIDTH();
                float newH_Sticker = ((float) canvasHeight / screenWidth) * lstSticker.get(i).getHEIGHT();
                float newX_Sticker = ((float) canvasWidth / screenWidth) * lstSticker.get(i).getPOS_X();
                float newY_Sticker = ((float) canvasWidth / screenWidth) * lstSticker.get(i).getPOS_Y();
                lstSticker.get(i).setWIDTH((int) newW_Sticker);
                lstSticker.get(i).setHEIGHT((int) newH_Sticker);
                lstSticker.get(i).setPOS_X(newX_Sticker);
                lstSticker.get(i).setPOS_Y(newY_Sticker);
            }

            // Closed only after both queries; the rest of the work uses the in-memory lists.
            design.close();

            itemsByOrder = new HashMap<>();

            // Texts go in first and stickers second. If a text and a sticker share an ORDER, the
            // sticker replaces the text and only it is drawn; for two items of the same kind, only
            // the later one is kept.
            for (TextInfo item : lstText) {
                itemsByOrder.put(item.getORDER(), item);
            }
            for (ElementInfo item : lstSticker) {
                itemsByOrder.put(item.getORDER(), item);
            }
            // Always returns true; the result is passed through but never used to choose a path.
            return true;
        }

        /**
         * Builds one view per map entry in ascending ORDER. A sticker with an empty path, or whose
         * file exists, becomes a ColorStickerView; a sticker whose file is missing is dropped
         * silently, and every text becomes a StickerView.
         */
        protected void addItemsToCanvas(Boolean result) {
            super.onPostExecute(result);
            // Keys are sorted as numbers. Views added later draw on top of earlier ones, so this
            // sort sets the stacking.
            List<Integer> orders = new ArrayList<>(itemsByOrder.keySet());
            Collections.sort(orders);
            int size = orders.size();
            for (int i = 0; i < size; i++) {
                Object object = itemsByOrder.get(orders.get(i));
                if (object instanceof ElementInfo) {
                    ElementInfo sticker = (ElementInfo) object;
                    String path = sticker.getSTKR_PATH();
                    // An empty path skips all file checks and builds the view from the model
                    // alone.
                    if (path.equals("")) {
                        try {
                            ColorStickerView colorSticker = new ColorStickerView(SaveHDActivity.this);
                            // The view is added before it is configured; if setup throws
                            // ArrayIndexOutOfBoundsException, the trace is printed and the partly
                            // set-up view stays in the layout.
                            contentLayout.addView(colorSticker);
                            colorSticker.setMainLayoutSize(canvasWidth, canvasHeight);
                            colorSticker.setMainSize(canvasWidth, canvasHeight);
                            colorSticker.setFromAddText(false);
                            colorSticker.setComponentInfo(sticker);
                            colorSticker.setId(IdGenerator.generateId());
                            colorSticker.scaleBy(1.0f, 1.0f);
                            colorSticker.setBorderVisibility(false);
                        } catch (ArrayIndexOutOfBoundsException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // If the hidden sticker folder cannot be created, this sticker is skipped
                        // and the loop moves on to the next order.
                        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Logo Maker Stickers/category1");
                        //Make dir at Path myDir
                        if (!myDir.exists() && !myDir.mkdirs()) {
                            Log.d("", "Can't create directory to save image.");
                            continue;
                        }

                        // Both branches below act the same way: the sticker is drawn only when its
                        // own file exists.
                        File myDir1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Logo Maker Stickers/category1");
                        if (myDir1.exists()) {
                            File file = new File(path);
                            if (file.exists()) {
                                ColorStickerView colorSticker = new ColorStickerView(SaveHDActivity.this);
                                contentLayout.addView(colorSticker);
                                colorSticker.setMainLayoutSize(canvasWidth, canvasHeight);
                                colorSticker.setMainSize(canvasWidth, canvasHeight);
                                colorSticker.setFromAddText(false);
                                colorSticker.setComponentInfo(sticker);
                                colorSticker.setId(IdGenerator.generateId());
                                colorSticker.scaleBy(1.0f, 1.0f);
                                colorSticker.setBorderVisibility(false);
                            }
                        } else {
                            File file = new File(path);
                            if (file.exists()) {
                                ColorStickerView colorSticker = new ColorStickerView(SaveHDActivity.this);
                                contentLayout.addView(colorSticker);
                                colorSticker.setMainLayoutSize(canvasWidth, canvasHeight);
                                colorSticker.setMainSize(canvasWidth, canvasHeight);
                                colorSticker.setFromAddText(false);
                                colorSticker.setComponentInfo(sticker);
                                colorSticker.setId(IdGenerator.generateId());
                                colorSticker.scaleBy(1.0f, 1.0f);
                                colorSticker.setBorderVisibility(false);
                            }
                        }
                    }

                } else {
                    // Any entry that is not an ElementInfo is cast to TextInfo; the map is filled
                    // only with these two types.
                    final StickerView textSticker = new StickerView(SaveHDActivity.this);
                    contentLayout.addView(textSticker);
                    textSticker.setFromAddText(false);
                    // The text geometry was already scaled to canvas pixels in doInBackground, so
                    // the view receives canvas-size values.
                    textSticker.applyTextInfo((TextInfo) object, false);
                    textSticker.setId(IdGenerator.generateId());
                    textSticker.scaleBy(1.0f, 1.0f);
                    textSticker.setBorderVisibility(false);
                    textSticker.setMainSize(canvasWidth, canvasWidth);
                }

            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Delegates to addItemsToCanvas, which runs on the UI thread as view creation
            // requires.
            addItemsToCanvas(result);
        }
    }


}
