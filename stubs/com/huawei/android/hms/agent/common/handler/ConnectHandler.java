// Stand-in for the Huawei HMS agent (com.huawei.android.hms.agent): ConnectHandler, told the result
// code of connecting to the HMS service (0 = connected).
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
