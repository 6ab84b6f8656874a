/*
 * Calls loadMoreItems when a list laid out by a LinearLayoutManager is scrolled to its end, unless
 * a load is already running or the last page has been reached. Subclasses supply those two states,
 * the page size and the loading action.
 */
package app.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    LinearLayoutManager layoutManager;

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract int getPageSize();

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = this.layoutManager.getChildCount();
        int totalItemCount = this.layoutManager.getItemCount();
        int firstVisibleItemIndex = this.layoutManager.findFirstVisibleItemPosition();
        // Request the next page once the end of the list is visible
        if (!isLoading() && !isLastPage() && visibleItemCount + firstVisibleItemIndex >= totalItemCount && firstVisibleItemIndex >= 0 && totalItemCount >= getPageSize()) {
            loadMoreItems();
        }
    }
}
