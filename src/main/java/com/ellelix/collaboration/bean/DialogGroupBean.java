/*
 * Keeps a list of children of type T under a group name. Both can be read and replaced, and T is
 * fixed wherever the group is declared.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class DialogGroupBean<T> extends MyTag {
    private String groupName;
    private List<T> childs;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<T> getChilds() {
        return childs;
    }

    public void setChilds(List<T> childs) {
        this.childs = childs;
    }
}
