package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class WorkLogDetailBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private ValueObjectBean valueObject;

        public ValueObjectBean getValueObject() {
            return valueObject;
        }
    }

    public static class ValueObjectBean implements Serializable {
    }
}
