// Stand-in for the TwinklingRefreshLayout library's RefreshListenerAdapter (com.lcodecore.tkrefreshlayout).
// Callers override onRefresh and/or onLoadMore; both do nothing here.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    /** Refresh. */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** Load more. */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
