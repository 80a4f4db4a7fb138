/*
 * Callback given an item as Object and the count already loaded for it.
 */
package app.api;

public interface OnLoadMoreListener {
    void onLoadMore(Object item, int loadedCount);
}
