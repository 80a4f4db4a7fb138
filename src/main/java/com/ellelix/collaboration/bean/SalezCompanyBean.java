package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class SalezCompanyBean extends MyTag {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
    }
}
