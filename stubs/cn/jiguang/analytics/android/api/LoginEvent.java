// Stand-in for the JiGuang analytics SDK (cn.jiguang.analytics): LoginEvent, a login by some method
// that succeeded or failed, with key-value attributes.
package cn.jiguang.analytics.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginEvent {
    private String loginMethod;
    private boolean loginSuccess;
    private final Map<String, String> extra = new LinkedHashMap<>();

    public LoginEvent(String loginMethod, boolean loginSuccess) {
        this.loginMethod = loginMethod;
        this.loginSuccess = loginSuccess;
    }

    public LoginEvent setLoginMethod(String loginMethod) {
        this.loginMethod = loginMethod;
        return this;
    }

    public LoginEvent setLoginSuccess(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
        return this;
    }

    public LoginEvent addKeyValue(String key, String value) {
        extra.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "login(" + loginMethod + "," + loginSuccess + ")" + extra;
    }
}
