package app.colorpicker;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView Grid Spacing ItemDecoration
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    /**
     * @param spanCount   number of columns in the grid
     * @param spacing     spacing between columns and between rows
     * @param includeEdge whether to include left and top edge spacing between the parent
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // spanCount must be nonzero, since both the modulo and the divisions below would throw.
        final int currentSpanIndex = parent.getChildAdapterPosition(view) % spanCount;

        if (includeEdge) {
            // Calculate left and right offsets
            outRect.left = spacing - currentSpanIndex * spacing / spanCount;
            outRect.right = (currentSpanIndex + 1) * spacing / spanCount;

            // Add spacing to the first Row only
            if (parent.getChildAdapterPosition(view) < spanCount) {
                outRect.top = spacing;
            }

            // Add spacing to the bottom edge
            outRect.bottom = spacing;
        } else {
            // Calculate left and right offsets
            outRect.left = currentSpanIndex * spacing / spanCount;
            outRect.right = spacing - (currentSpanIndex + 1) * spacing / spanCount;

            // Add Spacing to the top of the Grid, excluding the first row
            if (parent.getChildAdapterPosition(view) >= spanCount) {
                outRect.top = spacing;
            }
        }

    }

}
