/*
 * Holds a reply whose result is an ArrayList of the package's top-level CompanyBean.
 */
package com.ellelix.collaboration.bean;

import java.util.ArrayList;

public class PermissionDataBean extends MyTag {
    private ArrayList<CompanyBean> result;

    public ArrayList<CompanyBean> getResult() {
        return result;
    }
}
