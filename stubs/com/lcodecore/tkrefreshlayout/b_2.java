// Stand-in for the TwinklingRefreshLayout library's IHeaderView, under its obfuscated name `b_2`.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface b_2 {
    View getView();

    /** Pulling down; percent is the pull over the header height. */
    void b(float percent, float moveDistance, float downDistance);

    /** Released while pulled. */
    void a(float percent, float moveDistance, float downDistance);

    /** Refreshing starts. */
    void a(float maxHeadHeight, float headHeight);

    /** Refreshing ends; call the listener when the header is done. */
    void a(c_2 endListener);

    /** Back to the idle state. */
    void a();
}
