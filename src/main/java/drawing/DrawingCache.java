/*
 * Fragment that lists the editor canvas' child views as draggable rows. It reads them from the
 * static CreateLogoActivity.canvasLayout in reverse child order, so the last-drawn view comes
 * first. Dropping a row in a new place re-stacks the canvas views to match and then calls
 * pushTemplateHistory on the hosting activity.
 */
package drawing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker._b_edit.CreateLogoActivity;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.List;

import colorpicker2.LayerListAdapter;

/**
 * The editor's layers panel, shown in its side container (R.id.lay_container): one row per
 * sticker on the canvas, the top layer first.
 */
public class DrawingCache extends Fragment {
    /**
     * Set in onCreateView; until then reloadLayers does nothing.
     */
    private DragListView layers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layers = (DragListView) inflater.inflate(R.layout.editor_layers, container, false);
        layers.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        layers.setDragListListener(new DragListView.DragListListenerAdapter() {
            /** A drop puts the canvas' stickers in the list's order: the top row is the top layer. */
            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                // A drop on the same row changes nothing, so it causes no re-stacking and no
                // history entry.
                if (fromPosition != toPosition) {
                    List rows = layers.getAdapter().getItemList();
                    // Walks from the bottom row up and brings each view to the front, so the top
                    // row moves last and ends up drawn above all the others. E.g. rows [C, A, B]
                    // bring B, then A, then C forward, giving draw order B, A, C.
                    for (int i = rows.size() - 1; i >= 0; i--) {
                        ((View) ((Pair) rows.get(i)).second).bringToFront();
                    }
                    ((CreateLogoActivity) getActivity()).pushTemplateHistory();
                }
            }
        });
        reloadLayers();
        return layers;
    }

    /** Lists the canvas' stickers again; the editor calls it each time the panel opens. */
    public void reloadLayers() {
        RelativeLayout canvas = CreateLogoActivity.canvasLayout;
        if (layers == null || canvas == null) {
            return;
        }
        ArrayList<Pair<Long, View>> items = new ArrayList<>();
        for (int i = canvas.getChildCount() - 1; i >= 0; i--) {
            // The row id is the child index at load time; a drag does not renumber it.
            items.add(new Pair<>((long) i, canvas.getChildAt(i)));
        }
        // A new adapter replaces the old one on every reload, so the rows follow the current child
        // order.
        layers.setAdapter(new LayerListAdapter(getActivity(), items, R.layout.layer_list_row, R.id.img_updown, false), false);
    }
}
