// Stand-in for the TwinklingRefreshLayout library's IHeaderView (com.lcodecore.tkrefreshlayout).
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /** Pulling down; fraction is the pull over the header height. */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    /** Released while pulled. */
    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    /** Refreshing starts. */
    void startAnim(float maxHeadHeight, float headHeight);

    /** Refreshing ends; call the listener when the header is done. */
    void onFinish(OnAnimEndListener animEndListener);

    /** Back to the idle state. */
    void reset();
}
