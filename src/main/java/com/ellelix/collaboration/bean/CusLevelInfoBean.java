/*
 * Wraps a list of LevelBean entries under result, returned as stored.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class CusLevelInfoBean extends MyTag {
    private List<LevelBean> result;

    public List<LevelBean> getResult() {
        return result;
    }
}
