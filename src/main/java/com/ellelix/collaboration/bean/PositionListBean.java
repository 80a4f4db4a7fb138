/*
 * Holds a reply whose result is a plain list of BaseVO entries.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class PositionListBean extends MyTag {
    private List<BaseVO> result;

    public List<BaseVO> getResult() {
        return result;
    }
}
