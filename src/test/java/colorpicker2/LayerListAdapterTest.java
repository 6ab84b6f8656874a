/*
 * Builds an editor canvas holding an image sticker and a text sticker, lists them through
 * LayerListAdapter inside a DragListView, and checks each row's preview, text and lock icon. It
 * then taps the lock icons to check that each tap flips both the icon and the layer's own lock
 * state. The rows follow the order of the pairs given to the adapter.
 */
package colorpicker2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker.model.ElementInfo;
import com.melrarix.logomaker.model.TextInfo;
import com.melrarix.logomaker.view.ResizeTextView;
import com.woxthebox.draglistview.DragListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import colorsticker.ColorStickerView;
import sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
public class LayerListAdapterTest {

    /**
     * Reads the resource id the icon's drawable was created from, through its Robolectric shadow.
     */
    private static int iconRes(ImageView icon) {
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsLayersAndTheirLockIconLocksAndUnlocks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout canvas = new RelativeLayout(activity);
        root.addView(canvas, new LinearLayout.LayoutParams(320, 200));
        // As inflated from a layout: DragListView makes its RecyclerView in onFinishInflate.
        DragListView layers = new DragListView(activity) {
            {
                // Runs after the DragListView constructor, so its RecyclerView exists before the
                // layout manager and adapter are set below.
                onFinishInflate();
            }
        };
        root.addView(layers, new LinearLayout.LayoutParams(320, 240));
        activity.setContentView(root);

        File file = new File(activity.getFilesDir(), "layer.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // The sticker loads its picture from a file path, so a real PNG is written first.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ElementInfo element = new ElementInfo();
        element.setWIDTH(100);
        element.setHEIGHT(100);
        element.setSTC_OPACITY(255);
        element.setSTKR_PATH(file.getPath());
        ColorStickerView image = new ColorStickerView(activity);
        image.setComponentInfo(element);
        canvas.addView(image);

        TextInfo info = new TextInfo();
        info.setTEXT("Layer");
        info.setFONT_NAME("Default.ttf");
        info.setTEXT_COLOR(Color.MAGENTA);
        info.setWIDTH(150);
        info.setHEIGHT(80);
        // The text layer starts locked, so its row must begin with the lock icon.
        info.setLockUnlock(1);
        StickerView text = new StickerView(activity);
        canvas.addView(text);
        // The text is applied after the view joins the canvas.
        text.applyTextInfo(info, false);
        // Lets posted layout work finish before the adapter reads the views.
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<Pair<Long, android.view.View>> items = new ArrayList<>();
        items.add(new Pair<>(1L, image));
        items.add(new Pair<>(2L, text));
        layers.setLayoutManager(new LinearLayoutManager(activity));
        // The row layout and the id of its drag handle view are passed in.
        layers.setAdapter(new LayerListAdapter(activity, items, R.layout.layer_list_row, R.id.img_updown, false), false);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = layers.getRecyclerView();
        LayerListAdapter.LayerViewHolder imageRow = (LayerListAdapter.LayerViewHolder) list.findViewHolderForAdapterPosition(0);
        LayerListAdapter.LayerViewHolder textRow = (LayerListAdapter.LayerViewHolder) list.findViewHolderForAdapterPosition(1);
        // An image layer shows its picture as the preview, while a text layer shows its text and
        // colour in the label over a blank preview.
        assertNotNull(imageRow.preview.getDrawable());
        assertEquals(R.drawable.ic_unlock, iconRes(imageRow.lockIcon));
        ResizeTextView label = textRow.autoFitText;
        assertEquals("Layer", label.getText().toString());
        assertEquals(Color.MAGENTA, label.getCurrentTextColor());
        assertEquals(R.drawable.trans, shadowOf(textRow.preview.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_lock, iconRes(textRow.lockIcon));

        imageRow.lockIcon.performClick();
        // A tap on the unlocked image layer sets its locked field and switches the icon to the
        // lock.
        assertTrue(image.locked);
        assertEquals(R.drawable.ic_lock, iconRes(imageRow.lockIcon));
        textRow.lockIcon.performClick();
        // A tap on the locked text layer sets touchEnabled and switches the icon back to unlock.
        assertTrue(text.touchEnabled);
        assertEquals(R.drawable.ic_unlock, iconRes(textRow.lockIcon));
        imageRow.lockIcon.performClick();
        // A second tap on the image row flips it back to unlocked.
        assertFalse(image.locked);
    }
}
