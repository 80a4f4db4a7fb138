// Stand-in for the TwinklingRefreshLayout library's OnAnimEndListener (com.lcodecore.tkrefreshlayout).
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    /** The header's end animation is over. */
    void onAnimEnd();
}
