/*
 * Reply whose result is a bare list of OtherBaseVO, with no paging.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class BaseDataListBean extends MyTag {
    private List<OtherBaseVO> result;

    public List<OtherBaseVO> getResult() {
        return result;
    }
}
