// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk): SubAliasStatus, the result of setting an alias.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus extends BasicPushStatus {
    public SubAliasStatus(String code, String message) {
        super(code, message);
    }
}
