// Stand-in for the TwinklingRefreshLayout library's IBottomView (com.lcodecore.tkrefreshlayout).
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    /** Pulling up; percent is the pull over the footer height. */
    void c(float percent, float moveDistance, float bottomHeight);

    /** Loading starts. */
    void a(float maxBottomHeight, float bottomHeight);

    /** Released while pulled. */
    void a(float percent, float moveDistance, float bottomHeight);

    void onFinish();

    /** Back to the idle state. */
    void a();
}
