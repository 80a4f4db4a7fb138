package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class TreasureInfoBean extends MyTag {

    private TreasureBean result;

    public TreasureBean getResult() {
        return result;
    }

    public static class RankBean implements Serializable {
    }

    public static class TreasureBean implements Serializable {
    }
}
