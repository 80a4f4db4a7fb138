/*
 * Wraps a single StaffBean in result, which is null when none was set.
 */
package com.ellelix.collaboration.bean;

public class StaffInfoBean extends MyTag {

    private StaffBean result;

    public StaffBean getResult() {
        return result;
    }
}
