/*
 * Holds result.valueObject with an oid and a ccPerson list of BaseVO entries. Any level may be
 * null, so code reading ccPerson checks result and valueObject first.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class UrgeInitBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private ValueObjectBean valueObject;

        public ValueObjectBean getValueObject() {
            return valueObject;
        }

        public static class ValueObjectBean implements Serializable {

            private String oid;
            private List<BaseVO> ccPerson;

            public String getOid() {
                return oid;
            }

            public List<BaseVO> getCcPerson() {
                return ccPerson;
            }
        }
    }
}
