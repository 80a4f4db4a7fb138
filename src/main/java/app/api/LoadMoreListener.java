/*
 * Callback given a group position and a count of already loaded entries.
 */
package app.api;

public interface LoadMoreListener {
    void onLoadMore(int groupPosition, int loadedCount);
}
