/*
 * Wraps a response whose record sits four levels deep: result, then valueObject, then addInfo,
 * then a second valueObject of type SaleOppoDetailVO. Every level can be null, so a reader reaches
 * the record by checking each getter in turn.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class SaleOppoDetailBean extends MyTag {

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

            private AddInfoBean addInfo;

            public AddInfoBean getAddInfo() {
                return addInfo;
            }

            public static class AddInfoBean implements Serializable {

                /**
                 * This field has the same name as the outer valueObject but is a different field,
                 * and it is the one that holds the payload.
                 */
                private SaleOppoDetailVO valueObject;

                public SaleOppoDetailVO getValueObject() {
                    return valueObject;
                }
            }
        }
    }

    public static class SaleOppoDetailVO implements Serializable {

        /**
         * Only oid is a plain string; customer, project, saleGroup and sales each come as a
         * BaseVO.
         */
        private String oid;
        private BaseVO customer;
        private BaseVO project;
        private BaseVO saleGroup;
        private BaseVO sales;

        public String getOid() {
            return oid;
        }

        public BaseVO getCustomer() {
            return customer;
        }

        public BaseVO getProject() {
            return project;
        }

        public BaseVO getSaleGroup() {
            return saleGroup;
        }

        public BaseVO getSales() {
            return sales;
        }
    }
}
