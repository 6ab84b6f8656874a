/*
 * Binds each colour and option adapter to a RecyclerView (or a GridView row for fonts) in a host
 * activity, taps rows or views in them, and records what the listeners report in a shared list.
 * The final assertion in each test compares that list in tap order, so each expected entry ties a
 * tap to the listener type and value it reports.
 */
package colorpicker2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import applyBorderBackground.ItemSelectionListener;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker.model.GradientColor;
import com.melrarix.logomaker.view.ColorPickerHostActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorPaletteAdaptersTest {
    /**
     * Rebuilt before each test, so each test starts with an empty root.
     */
    private ColorPickerHostActivity host;
    /**
     * Filled by every listener across a test, in the order of the taps.
     */
    private final List<String> taps = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(ColorPickerHostActivity.class).setup().get();
    }

    /**
     * Replaces whatever the root held, so only one list is shown at a time. It then runs the
     * looper for 50 ms so the list lays out and binds its holders, which
     * findViewHolderForAdapterPosition needs.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        host.root.removeAllViews();
        host.root.addView(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list;
    }

    /**
     * Id 0 stands for the whole row; any other id is looked up inside the row.
     */
    private static View item(RecyclerView list, int position, int id) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    /** Taps a row (id 0) or a view in it, then lets the list rebind. */
    private static void tap(RecyclerView list, int position, int id) {
        item(list, position, id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void colourPalettesReportTypeAndColour() {
        // Row 0 holds a null entry; the taps below treat it as the row of tool cards, and rows 1
        // and 2 hold red and green.
        List<Integer> colors = Arrays.asList(null, Color.RED, Color.GREEN);
        ColorAdapter fill = new ColorAdapter(colors);
        fill.setListener((type, color) -> taps.add("fill " + type + " " + color));
        RecyclerView list = show(fill);
        // A colour row reports type 0 with that row's colour, and the tool cards in row 0 report
        // types 1, 2 and 3 with colour -1.
        tap(list, 2, 0);
        tap(list, 0, R.id.cardCanvasColorPicker);
        tap(list, 0, R.id.cardColorPicker);
        tap(list, 0, R.id.cardTrans);

        ExtendedColorAdapter stroke = new ExtendedColorAdapter(colors);
        stroke.setListener((type, color) -> taps.add("stroke " + type + " " + color));
        list = show(stroke);
        tap(list, 1, 0);
        // The stroke adapter's no-colour card reports type 3 with colour 0, not -1.
        tap(list, 0, R.id.cardTransNon);

        BackgroundColorAdapter background = new BackgroundColorAdapter(colors);
        background.setListener(new BackgroundColorAdapter.ColorPickerListener() {
            @Override
            public void onItemSelected(int type, int color) {
                taps.add("bg " + type + " " + color);
            }

            @Override
            public void onPickerClick() {
                taps.add("bg picker");
            }
        });
        list = show(background);
        tap(list, 2, 0);
        // Tapping the select view on the row just chosen calls onPickerClick instead of
        // onItemSelected.
        tap(list, 2, R.id.imgSelectRight);

        assertEquals(Arrays.asList("fill 0 " + Color.GREEN, "fill 1 -1", "fill 2 -1", "fill 3 -1",
                "stroke 0 " + Color.RED, "stroke 3 0", "bg 0 " + Color.GREEN, "bg picker"), taps);
    }

    @Test
    public void gradientPatternFontAndImageListsReportTapsAndShowProBadges() {
        GradientColor free = new GradientColor();
        free.setColorList(new String[]{"#FF0000", "#0000FF"});
        GradientColor pro = new GradientColor();
        pro.setColorList(new String[]{"#00FF00", "#000000"});
        pro.setIsFree(0);
        // Row 0 is null; row 2 is marked not free through setIsFree(0).
        GradientColorAdapter gradients = new GradientColorAdapter(host, new ArrayList<>(Arrays.asList(null, free, pro)), 1);
        gradients.setListener(new ItemSelectionListener() {
            public void onRemoveClick() { taps.add("remove"); }
            public void onItemSelected(int position, GradientColor gradientColor) { taps.add("gradient " + position + " " + gradientColor.getColorList()[0]); }
            public void onItemClick(int position, String name) { taps.add("none " + position + " '" + name + "'"); }
            public void onItemChecked(int position, Boolean checked) { taps.add("plus " + position + " " + checked); }
        });
        RecyclerView list = show(gradients);
        // The pro badge is hidden on the free gradient and shown on the other.
        assertEquals(View.GONE, item(list, 1, R.id.proLabel).getVisibility());
        assertEquals(View.VISIBLE, item(list, 2, R.id.proLabel).getVisibility());
        tap(list, 2, 0);
        // The select view on the chosen gradient row reports onRemoveClick.
        tap(list, 2, R.id.imgSelectRight);
        tap(list, 0, R.id.cardNone);
        // The none card reports an empty name, and the plus card reports checked true; both report
        // position 0.
        tap(list, 0, R.id.cardPlus);

        PatternAdapter patterns = new PatternAdapter(Arrays.asList(null, "p1.png", "p2.png", "p3.png", "p4.png", "p5.png"), 1);
        patterns.setListener((position, name) -> taps.add("pattern " + position + " " + name));
        list = show(patterns);
        // With this list, the badge is hidden up to row 3 and shown from row 4.
        assertEquals(View.GONE, item(list, 3, R.id.proLabel).getVisibility());
        assertEquals(View.VISIBLE, item(list, 4, R.id.proLabel).getVisibility());
        // The first row's layout reports position -1 with the text "-1" as the name.
        tap(list, 0, R.id.transPatternlayout);
        tap(list, 4, 0);
        // Only the pattern is marked selected after "more" then a pattern.
        assertEquals(shadowOf(item(list, 0, R.id.transPatternlayout).getBackground()).getCreatedFromResId(), R.drawable.unselect_border);

        FontAdapter fonts = new FontAdapter(host, new ArrayList<>(Arrays.asList("Default.ttf", "Montserrat-Medium.ttf")));
        fonts.setListener((items, position, name, context) -> taps.add("font " + position + " " + name));
        GridView grid = new GridView(host);
        // The label shows a display name, not the file name, while a click on it reports the file
        // name.
        View row = fonts.getView(1, null, grid);
        TextView label = row.findViewById(R.id.grid_text);
        assertEquals("Quicksand Medium", label.getText().toString());
        label.performClick();

        ImageOptionAdapter images = new ImageOptionAdapter(host, new int[]{R.drawable.no_image, R.drawable.select_border});
        list = show(images);
        // No listener is set on the image adapter, so this tap adds nothing to the list; only the
        // marker changes.
        tap(list, 1, R.id.lay);
        assertEquals(View.NO_ID, list.getId());
        // The tapped row's marker shows, and the other row's marker is invisible, not gone.
        assertEquals(View.VISIBLE, item(list, 1, R.id.view_image).getVisibility());
        assertEquals(View.INVISIBLE, item(list, 0, R.id.view_image).getVisibility());

        assertEquals(Arrays.asList("gradient 2 #00FF00", "remove", "none 0 ''", "plus 0 true",
                "pattern -1 -1", "pattern 4 p4.png", "font 1 Montserrat-Medium.ttf"), taps);
    }
}
