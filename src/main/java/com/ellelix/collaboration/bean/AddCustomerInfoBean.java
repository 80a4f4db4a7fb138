/*
 * Reply to an add request, in which result may carry a customer, a sales opportunity and its
 * trace. Each part has an oid, an int oprStatus and addInfo.initData, a list of InitDataBean. Each
 * part declares its own nested AddInfoBean of that same shape, so the three AddInfoBean types are
 * distinct and cannot be swapped for one another. Every nested class is Serializable, so any type
 * added to them must be Serializable too, or Java serialization of the bean fails.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class AddCustomerInfoBean extends MyTag {
    /**
     * Stays null unless the reply fills it; check it before calling getResult().getCustomer().
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class CustomerBean implements Serializable {
        private AddInfoBean addInfo;
        private String address;
        private String customerType;
        /**
         * Latitude and longitude are strings as received; parse them, and expect null, before use.
         */
        private String latitude;
        private String longitude;
        private String name;
        private String oid;
        /**
         * An int, so a missing value reads as 0 rather than as absent.
         */
        private int oprStatus;

        public AddInfoBean getAddInfo() {
            return addInfo;
        }

        public String getAddress() {
            return address;
        }

        public String getCustomerType() {
            return customerType;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getOid() {
            return oid;
        }

        public int getOprStatus() {
            return oprStatus;
        }

        public static class AddInfoBean implements Serializable {
            private List<InitDataBean> initData;

            public List<InitDataBean> getInitData() {
                return initData;
            }
        }
    }

    /**
     * Holds requirement and firstDate, plus company and project, all as strings.
     */
    public static class SaleOpporunityBean implements Serializable {
        private AddInfoBean addInfo;
        private String firstDate;
        private String oid;
        private int oprStatus;
        private String requirement;
        private String company;
        private String project;

        public AddInfoBean getAddInfo() {
            return addInfo;
        }

        public String getFirstDate() {
            return firstDate;
        }

        public String getOid() {
            return oid;
        }

        public int getOprStatus() {
            return oprStatus;
        }

        public String getRequirement() {
            return requirement;
        }

        public String getCompany() {
            return company;
        }

        public String getProject() {
            return project;
        }

        public static class AddInfoBean implements Serializable {
            private List<InitDataBean> initData;

            public List<InitDataBean> getInitData() {
                return initData;
            }
        }
    }

    /**
     * Carries no fields beyond oid, oprStatus and addInfo.
     */
    public static class SaleOpporunityTraceBean implements Serializable {
        private AddInfoBean addInfo;
        private String oid;
        private int oprStatus;

        public AddInfoBean getAddInfo() {
            return addInfo;
        }

        public String getOid() {
            return oid;
        }

        public int getOprStatus() {
            return oprStatus;
        }

        public static class AddInfoBean implements Serializable {
            private List<InitDataBean> initData;

            public List<InitDataBean> getInitData() {
                return initData;
            }
        }
    }

    /**
     * Any of the three parts may be null; only the parts the reply fills are set.
     */
    public static class ResultBean implements Serializable {
        private CustomerBean customer;
        private SaleOpporunityBean saleOpporunity;
        private SaleOpporunityTraceBean saleOpporunityTrace;

        public CustomerBean getCustomer() {
            return customer;
        }

        public SaleOpporunityBean getSaleOpporunity() {
            return saleOpporunity;
        }

        public SaleOpporunityTraceBean getSaleOpporunityTrace() {
            return saleOpporunityTrace;
        }
    }
}
