// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk): PushSwitchStatus, the push switch state.
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus extends BasicPushStatus {
    public PushSwitchStatus(String code, String message) {
        super(code, message);
    }
}
