/*
 * Wraps a result holding an oid string and an int oprStatus, which reads 0 when never assigned.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class CreateVOBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String oid;
        private int oprStatus;

        public String getOid() {
            return oid;
        }

        public int getOprStatus() {
            return oprStatus;
        }
    }
}
