// Stand-in for the TwinklingRefreshLayout library's IBottomView, under its obfuscated name `a_2`.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface a_2 {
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
