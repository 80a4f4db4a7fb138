package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class SaleOppoBean extends MyTag {

    public static class AddInfoBean implements Serializable {
    }

    public static class SaleOpporunityVO implements Serializable {
    }
}
