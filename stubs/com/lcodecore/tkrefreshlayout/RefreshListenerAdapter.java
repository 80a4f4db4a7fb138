// Stand-in for the TwinklingRefreshLayout library's RefreshListenerAdapter (com.lcodecore.tkrefreshlayout).
// Callers override either onRefresh/onLoadMore or the obfuscated b (refresh) / a (load more);
// onRefresh and onLoadMore hand on to b and a, so both forms are called by the layout.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        b(refreshLayout);
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        a(refreshLayout);
    }

    /** Load more. */
    public void a(TwinklingRefreshLayout refreshLayout) {
    }

    /** Refresh. */
    public void b(TwinklingRefreshLayout refreshLayout) {
    }
}
