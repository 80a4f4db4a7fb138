/*
 * Wraps a list of SaleOppoBean entries under result, returned as stored.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class CustomerMapListBean extends MyTag {
    private List<SaleOppoBean> result;

    public List<SaleOppoBean> getResult() {
        return result;
    }
}
