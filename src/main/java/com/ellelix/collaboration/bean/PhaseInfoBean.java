/*
 * Holds a reply whose result is a list of SalePhaseBean entries.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class PhaseInfoBean extends MyTag {
    private List<SalePhaseBean> result;

    public List<SalePhaseBean> getResult() {
        return result;
    }
}
