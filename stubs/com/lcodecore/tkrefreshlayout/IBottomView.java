// Stand-in for the TwinklingRefreshLayout library's IBottomView (com.lcodecore.tkrefreshlayout).
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    /** Pulling up; fraction is the pull over the footer height. */
    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    /** Loading starts. */
    void startAnim(float maxBottomHeight, float bottomHeight);

    /** Released while pulled. */
    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    void onFinish();

    /** Back to the idle state. */
    void reset();
}
