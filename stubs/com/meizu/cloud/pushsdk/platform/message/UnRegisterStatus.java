// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk): UnRegisterStatus, the result of unregistering.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus extends BasicPushStatus {
    public UnRegisterStatus(String code, String message) {
        super(code, message);
    }
}
