package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class SalesBean extends MyTag {

    public static class SalesVO implements Serializable {
    }
}
