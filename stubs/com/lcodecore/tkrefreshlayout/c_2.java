// Stand-in for the TwinklingRefreshLayout library's OnAnimEndListener, under its obfuscated name `c_2`.
package com.lcodecore.tkrefreshlayout;

public interface c_2 {
    /** The header's end animation is over. */
    void a();
}
