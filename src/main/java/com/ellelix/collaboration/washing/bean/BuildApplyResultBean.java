package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import java.io.Serializable;

public class BuildApplyResultBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private BuildApplyBean valueObject;

        public BuildApplyBean getValueObject() {
            return valueObject;
        }
    }

    public static class BuildApplyBean implements Serializable {
    }
}
