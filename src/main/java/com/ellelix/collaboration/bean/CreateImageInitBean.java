/*
 * Wraps an int status and a result whose nested ValueObjectBean holds one oid. Reaching that oid
 * takes getResult().getValueObject().getOid(), and any step can return null.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class CreateImageInitBean extends MyTag {
    private ResultBean result;
    /**
     * A primitive int, so it reads 0 when never assigned.
     */
    private int status;

    public ResultBean getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public static class ResultBean implements Serializable {
        private ValueObjectBean valueObject;

        public ValueObjectBean getValueObject() {
            return valueObject;
        }

        public static class ValueObjectBean implements Serializable {
            private String oid;

            public String getOid() {
                return oid;
            }
        }
    }
}
