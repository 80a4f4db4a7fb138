// Stand-in for the Huawei HMS agent (com.huawei.android.hms.agent): GetTokenHandler, told the result
// code of a token request (0 = requested; the token itself arrives at the PushReceiver).
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rst);
}
