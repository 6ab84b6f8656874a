/*
 * Single callback the scroll listener fires so the host can fetch the next page.
 */
package applyBorderBackground;

/**
 * Told by colorpicker2.EndlessScrollListener when a list nears its end.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
