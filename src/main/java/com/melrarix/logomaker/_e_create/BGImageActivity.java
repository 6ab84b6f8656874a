/*
 * Lets the user tap one of three size buttons and one of three colour buttons, and marks the
 * choices by dimming the others. It then draws a solid bitmap of that size and colour, writes it
 * to internal storage and opens CreateLogoActivity on the file.
 */
package com.melrarix.logomaker._e_create;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker._b_edit.CreateLogoActivity;
import com.melrarix.logomaker.baseclass.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Create from scratch: pick a canvas size and a background colour, then open the editor on that
 * blank background.
 */
public class BGImageActivity extends BaseActivity {
    /**
     * RATIOS, COLORS, sizeIds and colorIds run in parallel by index, and the loops walk colorIds
     * with sizeIds.length, so all four must stay the same length.
     */
    private static final String[] RATIOS = {"1:1", "3:4", "7:4"};
    private static final int[] COLORS = {Color.WHITE, Color.parseColor("#9F5BFF"), Color.parseColor("#FF4E9B")};
    private final int[] sizeIds = {R.id.btn_size_square, R.id.btn_size_poster, R.id.btn_size_card};
    private final int[] colorIds = {R.id.btn_bg_white, R.id.btn_bg_purple, R.id.btn_bg_pink};
    private int sizeIndex = 0;
    private int colorIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_image);
        for (int i = 0; i < sizeIds.length; i++) {
            final int index = i;
            findViewById(sizeIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sizeIndex = index;
                    showSelection();
                }
            });
            findViewById(colorIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    colorIndex = index;
                    showSelection();
                }
            });
        }
        findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditor();
            }
        });
        showSelection();
    }

    /**
     * Chosen buttons are fully opaque and the rest are drawn at 40% alpha; this runs after every
     * tap and once at start, so index 0 shows as the default.
     */
    private void showSelection() {
        for (int i = 0; i < sizeIds.length; i++) {
            findViewById(sizeIds[i]).setAlpha(i == sizeIndex ? 1f : 0.4f);
            findViewById(colorIds[i]).setAlpha(i == colorIndex ? 1f : 0.4f);
        }
    }

    /**
     * Saves the background as a PNG of the chosen ratio (1080 px wide) and starts the editor on
     * it, with the extras the editor reads for a user frame.
     */
    private void openEditor() {
        String ratio = RATIOS[sizeIndex];
        String[] parts = ratio.split(":");
        int width = 1080;
        // The width is fixed and the height is width × h / w with integer division: "1:1" gives
        // 1080, "3:4" gives 1080 × 4 / 3 = 1440, and "7:4" gives 4320 / 7 = 617.
        int height = width * Integer.parseInt(parts[1]) / Integer.parseInt(parts[0]);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLORS[colorIndex]);
        // The file name is the same every time, so each new canvas overwrites the previous one in
        // the app's files dir.
        File file = new File(getFilesDir(), "new_canvas.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On a write failure the editor is not opened, since it would load the image from this
            // path.
            return;
        }
        Intent intent = new Intent(this, CreateLogoActivity.class);
        intent.putExtra("ratio", ratio);
        intent.putExtra("loadUserFrame", true);
        intent.putExtra("profile", file.getPath());
        intent.putExtra("hex", "");
        startActivity(intent);
    }
}
