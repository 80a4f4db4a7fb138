/*
 * Wraps a response whose result is a plain list of house project entries, which may be null.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class ProjectMapListBean extends MyTag {
    private List<HouseProjectBean> result;

    public List<HouseProjectBean> getResult() {
        return result;
    }
}
