// Stand-in for the TwinklingRefreshLayout library's refresh listener under its obfuscated name `k`
// (the same thing as RefreshListenerAdapter).
package com.lcodecore.tkrefreshlayout;

public abstract class k extends RefreshListenerAdapter {
}
