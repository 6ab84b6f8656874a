/*
 * Shows background category names in a list that can be narrowed by a case-insensitive name
 * search, highlighting the row last tapped. Rows are always bound from filteredCategories, which
 * starts as the same list object as categories and is replaced by each filter result, while
 * categories stays the full list the filter searches. A tap stores the row position, rebinds every
 * row so only that one keeps the selected colours, and in selection mode 0 passes the category's
 * image list to the hosting BackgroundForEditActivity. The cast means the activity given to the
 * constructor must be that activity whenever mode 0 is used.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker._b_edit.st_and_bg.BackgroundForEditActivity;
import com.melrarix.logomaker.model.MainBG;
import com.melrarix.logomaker.utils.Config;

import java.util.ArrayList;
import java.util.Iterator;

public class BackgroundCategoryAdapter extends RecyclerView.Adapter implements Filterable {

    int selectionMode;
    /**
     * Defaults to 0, so the first row is highlighted before any tap. It indexes
     * filteredCategories, so after a new search the same index can point at a different category.
     */
    int selectedPosition;
    Activity activity;
    ArrayList categories, filteredCategories;

    public BackgroundCategoryAdapter(Activity activity, ArrayList categories, int selectionMode) {
        this.activity = activity;
        this.categories = categories;
        this.filteredCategories = categories;
        this.selectionMode = selectionMode;
    }

    /**
     * Binds one row by setting the capitalised name, installing the tap handler and choosing
     * colours from whether this position is the selected one. The "" + concatenation turns a null
     * name into the text "null" before it reaches Config.capitalize.
     */
    public void bindCategory(final CategoryViewHolder holder, final int position) {
        final MainBG category = (MainBG) filteredCategories.get(position);
        holder.nameView.setText(Config.capitalize("" + category.getCategory_name()));
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // Rebinding every row is what clears the highlight from the previously selected
                // row.
                notifyDataSetChanged();
                // Only mode 0 forwards the selected category to the activity
                if (selectionMode == 0) {
                    ((BackgroundForEditActivity) activity).setupImages(category.getCategory_list());
                }
            }
        });
        // Both branches set colours because a recycled holder still carries the colours of the row
        // it showed last.
        if (selectedPosition == position) {
            holder.card.setBackgroundColor(activity.getResources().getColor(R.color.color_selected));
            holder.nameView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.card.setBackgroundColor(activity.getResources().getColor(R.color.white));
            holder.nameView.setTextColor(activity.getResources().getColor(R.color.black));
        }
    }

    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_name, parent, false));
    }

    public Filter getFilter() {
        return new Filter() {
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList results;
                if (charString.isEmpty()) {
                    // An empty query hands back the full list object itself, so publishing it
                    // restores the unfiltered view.
                    results = BackgroundCategoryAdapter.this.categories;
                } else {
                    ArrayList filteredList = new ArrayList();
                    Iterator it = BackgroundCategoryAdapter.this.categories.iterator();
                    while (it.hasNext()) {
                        MainBG category = (MainBG) it.next();
                        // Matching lowercases both sides and tests for a substring, so the query
                        // "NAT" keeps a category named "Nature".
                        if (category.getCategory_name().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(category);
                        }
                    }
                    results = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                // Runs off the main thread, so the field the rows are bound from is left to
                // publishResults, which assigns it and refreshes on the main thread.
                filterResults.values = results;
                return filterResults;
            }

            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                BackgroundCategoryAdapter.this.filteredCategories = (ArrayList) filterResults.values;
                BackgroundCategoryAdapter.this.notifyDataSetChanged();
            }
        };
    }

    public int getItemCount() {
        // Counts the filtered list, so the number of rows shrinks as the search narrows.
        return this.filteredCategories.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder) holder, position);
    }


    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * This initialiser can use itemView because field initialisers run after the superclass
         * constructor has stored the view.
         */
        CardView card = (CardView) this.itemView.findViewById(R.id.cv_category);
        TextView nameView;

        public CategoryViewHolder(View v) {
            super(v);
            this.nameView = (TextView) v.findViewById(R.id.txt_cat_name);
        }
    }
}
