package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import java.io.Serializable;

public class CheckClassifyBean extends MyTag {

    public static class CheckContentBean implements Serializable {
    }
}
