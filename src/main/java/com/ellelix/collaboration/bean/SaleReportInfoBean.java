package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class SaleReportInfoBean extends MyTag {

    private SaleReportBean result;

    public SaleReportBean getResult() {
        return result;
    }

    public static class ItemBean implements Serializable {

        public static class ItemsBean implements Serializable {
        }
    }

    public static class SaleReportBean implements Serializable {
    }
}
