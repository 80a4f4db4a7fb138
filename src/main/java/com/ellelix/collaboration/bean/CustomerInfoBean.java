/*
 * Wraps a single CustomerBean under result, which is null until assigned.
 */
package com.ellelix.collaboration.bean;

public class CustomerInfoBean extends MyTag {
    private CustomerBean result;

    public CustomerBean getResult() {
        return result;
    }
}
