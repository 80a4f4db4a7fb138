package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class WorkLogCountListBean extends MyTag {

    private List<CountBean> result;

    public List<CountBean> getResult() {
        return result;
    }

    public static class CountBean implements Serializable {
    }
}
