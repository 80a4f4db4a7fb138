/*
 * Holds five settings directly on the bean rather than under a result wrapper: city, defaultDate,
 * defaultFormats, modifyPassword and securityPolicy, all strings that read as null when absent.
 */
package com.ellelix.collaboration.bean;

public class OtherSettingBean extends MyTag {
    private String city;
    private String defaultDate;
    private String defaultFormats;
    private String modifyPassword;
    private String securityPolicy;

    public String getCity() {
        return city;
    }

    public String getDefaultDate() {
        return defaultDate;
    }

    public String getDefaultFormats() {
        return defaultFormats;
    }

    public String getModifyPassword() {
        return modifyPassword;
    }

    public String getSecurityPolicy() {
        return securityPolicy;
    }
}
