package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class SaleProgressInfoBean extends MyTag {

    private List<SaleProgressBean> result;

    public List<SaleProgressBean> getResult() {
        return result;
    }

    public static class SaleProgressBean implements Serializable {

        public static class ItemsBean implements Serializable {
        }
    }
}
