package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class StaffBean extends MyTag {

    public static class StaffComparator implements Serializable {
    }
}
