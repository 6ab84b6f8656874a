/*
 * Watches a RecyclerView's downward scrolling and asks a LoadMoreListener for more items once the
 * last visible position comes within a threshold of the item count. onScrolled reads the layout
 * manager given at construction, records the last visible position, and sets a loading flag after
 * firing. Further loads stay blocked until the owner calls reset().
 */
package colorpicker2;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import applyBorderBackground.LoadMoreListener;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private LoadMoreListener loadMoreListener;
    /**
     * True from the moment a load is requested until reset() is called; it is set even when no
     * listener is registered, so later scrolls stay silent either way.
     */
    private boolean loading;
    private RecyclerView.LayoutManager layoutManager;
    private int lastVisible;
    private int totalItems;
    /**
     * Counted in items. The grid constructor multiplies it by the span count, so 3 spans give a
     * threshold of 15.
     */
    private int visibleThreshold = 5;


    public EndlessScrollListener(GridLayoutManager gridLayoutManager) {
        layoutManager = gridLayoutManager;
        visibleThreshold *= gridLayoutManager.getSpanCount();
    }

    public EndlessScrollListener(LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
    }


    /**
     * Seeds the maximum from the first entry rather than from 0, so an array of only negative
     * values returns the largest of them; an empty array returns 0.
     */
    public int findMaxPosition(int[] positions) {
        int i = 0;
        int max = 0;
        while (i < positions.length) {
            max = i == 0 ? positions[i] : positions[i] > max ? positions[i] : max;
            i++;
        }
        return max;
    }

    public void onScrolled(RecyclerView recyclerView, int deltaX, int deltaY) {
        super.onScrolled(recyclerView, deltaX, deltaY);
        // Only forward scrolls (positive deltaY) can trigger a load.
        if (deltaY > 0) {
            totalItems = layoutManager.getItemCount();
            RecyclerView.LayoutManager manager = this.layoutManager;
            if (manager instanceof StaggeredGridLayoutManager) {
                lastVisible = findMaxPosition(((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null));
            } else if (manager instanceof GridLayoutManager) {
                lastVisible = ((GridLayoutManager) manager).findLastVisibleItemPosition();
            } else if (manager instanceof LinearLayoutManager) {
                lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            }
            // Example: with 40 items, last visible 25 and threshold 15, 40 <= 40 holds and one
            // load fires. The next scroll does nothing because loading is now true.
            if (!this.loading && totalItems <= this.lastVisible + this.visibleThreshold) {
                LoadMoreListener listener = this.loadMoreListener;
                if (listener != null) {
                    listener.onLoadMore();
                }
                this.loading = true;
            }
        }
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void reset() {
        this.loading = false;
    }


}
