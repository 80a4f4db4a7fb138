package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class ShareInfoBean extends MyTag {

    private ShareBean result;

    public ShareBean getResult() {
        return result;
    }

    public static class ShareBean implements Serializable {
    }
}
