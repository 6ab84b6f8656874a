/*
 * Runs a UCrop request from an empty caller activity. A 400 by 200 PNG source is written to the
 * files dir, and UCrop is started for a 1:1 crop with PNG output. The started intent is then fed
 * to UCropActivity, whose creation alone crops and sets RESULT_OK with the output URI in the
 * result intent. A square crop of a 400 by 200 image keeps the shorter side, so the output is 200
 * by 200.
 */
package com.yalantis.ucrop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UCropActivityTest {
    @Test
    public void cropsPngToAskedRatio() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        File source = new File(caller.getFilesDir(), "source.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File destination = new File(caller.getFilesDir(), "cropped.png");
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        UCrop.of(Uri.fromFile(source), Uri.fromFile(destination)).withOptions(options).withAspectRatio(1, 1).start(caller);

        // start() launches for a result, so the request code and intent are read from the caller's
        // shadow.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, started.requestCode);
        // Only create() runs; the result is already set by then.
        Activity crop = Robolectric.buildActivity(UCropActivity.class, started.intent).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        Bitmap cropped = BitmapFactory.decodeFile(UCrop.getOutput(result).getPath());
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
    }
}
