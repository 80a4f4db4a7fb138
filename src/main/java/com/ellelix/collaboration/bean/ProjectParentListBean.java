/*
 * Wraps a response whose result is a list of ProjectTypeBean entries.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class ProjectParentListBean extends MyTag {
    private List<ProjectTypeBean> result;

    public List<ProjectTypeBean> getResult() {
        return result;
    }
}
