/*
 * Names one sale phase with a boolean state, which is false unless set.
 */
package com.ellelix.collaboration.bean;

public class SalePhaseBean extends MyTag {

    private String name;
    private boolean state;

    public String getName() {
        return name;
    }

    public boolean isState() {
        return state;
    }
}
