/*
 * One Robolectric test of BGImageActivity, which turns a chosen canvas size and background colour
 * into a new background image file and starts CreateLogoActivity on it. The test presses the card
 * size, the pink background and create, then reads the started intent. It checks the ratio extra
 * and the flags, and it decodes the file named in "profile" to confirm its size and colour.
 */
package com.melrarix.logomaker._e_create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker._b_edit.CreateLogoActivity;

import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BGImageTest {

    @Test
    public void createOpensTheEditorOnANewCanvasOfTheChosenSizeAndBackground() throws Exception {
        // as HomeActivity.launchEditorDirect starts it
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BGImageActivity.class);
        // setup() drives the activity through create, start and resume, so the buttons are live.
        BGImageActivity activity = Robolectric.buildActivity(BGImageActivity.class, start).setup().get();
        activity.findViewById(R.id.btn_size_card).performClick();
        activity.findViewById(R.id.btn_bg_pink).performClick();
        activity.findViewById(R.id.btn_create).performClick();

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateLogoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("7:4", editor.getStringExtra("ratio"));
        assertTrue(editor.getBooleanExtra("loadUserFrame", false));
        assertEquals("", editor.getStringExtra("hex"));
        // The "profile" extra holds a plain file path, so the image is decoded straight from it.
        Bitmap background = BitmapFactory.decodeStream(new FileInputStream(editor.getStringExtra("profile")));
        assertEquals(1080, background.getWidth());
        // The height follows the 7:4 ratio with integer division: 1080 * 4 / 7 = 4320 / 7 = 617.
        assertEquals(1080 * 4 / 7, background.getHeight());
        // The colour is compared with the pink button's colour, parsed the same way.
        assertEquals(Color.parseColor("#FF4E9B"), background.getPixel(10, 10));
    }
}
