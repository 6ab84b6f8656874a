/*
 * Shows one category's posters in a two-column grid under its capitalised title. newInstance hands
 * the data over as plain fields, and the adapter is kept so refresh can rebind the tiles once the
 * view exists.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker.utils.Config;

import java.util.ArrayList;

import app.home.adapters.PosterAdapter;

/**
 * The full poster grid of one home category.
 */
public class TemplateCategoryFragment extends Fragment {
    private ArrayList posters;
    private int catId;
    private String title;
    private String ratio;
    private PosterAdapter adapter;

    public static TemplateCategoryFragment newInstance(ArrayList posters, int catId, String title, String ratio) {
        TemplateCategoryFragment fragment = new TemplateCategoryFragment();
        fragment.posters = posters;
        fragment.catId = catId;
        fragment.title = title;
        fragment.ratio = ratio;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_template_category, container, false);
        ((TextView) view.findViewById(R.id.txt_title)).setText(Config.capitalize(title));
        RecyclerView recyclerView = view.findViewById(R.id.rv_posters);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The category id, poster list and ratio given to newInstance go to the adapter unchanged,
        // together with the activity and the RecyclerView.
        adapter = new PosterAdapter(catId, posters, ratio, getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Rebinds the tiles, e.g. to drop the locks after a purchase.
     */
    public void refresh() {
        // Until onCreateView has run there is no adapter, so refresh does nothing then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
