// Stand-in for the TwinklingRefreshLayout library's IHeaderView (com.lcodecore.tkrefreshlayout).
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /** Pulling down; percent is the pull over the header height. */
    void b(float percent, float moveDistance, float downDistance);

    /** Released while pulled. */
    void a(float percent, float moveDistance, float downDistance);

    /** Refreshing starts. */
    void a(float maxHeadHeight, float headHeight);

    /** Refreshing ends; call the listener when the header is done. */
    void a(OnAnimEndListener endListener);

    /** Back to the idle state. */
    void a();
}
