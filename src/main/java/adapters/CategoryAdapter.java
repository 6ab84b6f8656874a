/*
 * Shows the category list as tappable names and narrows it by a case-insensitive substring match
 * on the name. The full list is never changed, while a second reference holds what is on screen.
 * The filter rebuilds that second list from the full one on every query and swaps it in. A tap
 * hands the category's posters, numeric id, name and a ratio picked from the adapter's mode to
 * HomeActivity.showCategoryFragment.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker._h_home.HomeActivity;
import com.melrarix.logomaker.model.PosterDataList;
import com.melrarix.logomaker.utils.Config;

import java.util.ArrayList;

/**
 * The home screen's category search list: filters the categories by name, and a tap opens the
 * chosen category's grid.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> implements Filterable {
    private final HomeActivity activity;
    private final ArrayList categories;
    private ArrayList filtered;
    private final int mode;

    public CategoryAdapter(HomeActivity activity, ArrayList categories, int mode) {
        this.activity = activity;
        this.categories = categories;
        // Both fields start as the same list, so before any search every category is shown;
        // filtering later assigns a new list here and never touches categories.
        this.filtered = categories;
        this.mode = mode;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_name, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        final PosterDataList category = (PosterDataList) filtered.get(position);
        holder.nameView.setText(Config.capitalize(category.getCat_name()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Everything is read from the category bound to this row; cat_id must parse as an
                // integer or parseInt throws.
                activity.showCategoryFragment(category.getPoster_list(), Integer.parseInt(category.getCat_id()), category.getCat_name(), getRatio(category));
            }
        });
    }

    /**
     * The poster ratio of the mode, as the home rows use it.
     */
    private String getRatio(PosterDataList category) {
        // E.g. mode 2 with cat_id "1" gives 4:7 and mode 2 with any other id gives 7:4; mode 1 or
        // 3 gives 3:4, and any other mode gives 1:1.
        if (mode == 1 || mode == 3) {
            return "3:4";
        } else if (mode == 2) {
            return category.getCat_id().equalsIgnoreCase("1") ? "4:7" : "7:4";
        }
        return "1:1";
    }

    @Override
    public int getItemCount() {
        return filtered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // Both sides are lower-cased, so "Logo" matches "logos"; an empty query matches
                // every name because contains of an empty string is true.
                String text = query.toString().toLowerCase();
                ArrayList result = new ArrayList();
                for (Object item : categories) {
                    if (((PosterDataList) item).getCat_name().toLowerCase().contains(text)) {
                        result.add(item);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence query, FilterResults results) {
                // Runs on the main thread after performFiltering; replacing the list and notifying
                // redraws every row.
                filtered = (ArrayList) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_cat_name);
        }
    }
}
