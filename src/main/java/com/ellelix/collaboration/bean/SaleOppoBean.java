/*
 * Describes a sales opportunity in two forms at once. Flat text fields cover the opportunity, its
 * customer, salesperson, level, phase, project and group. addInfo wraps a typed value object with
 * nested level, customer, staff and BaseVO references. Nothing here copies values between the two
 * forms, so a setter on one side leaves the other unchanged, and callers reading both must keep
 * them in step.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class SaleOppoBean extends MyTag {

    private String oid;
    private String name;
    private String customer;
    /**
     * These customer$$ fields sit beside customer as separate strings, so changing customer
     * through its setter does not touch them.
     */
    private String customer$$oid;
    private String customer$$customerPhoto;
    private String customer$$officeTel;
    private String customer$$linkTel;
    private String customer$$contact;
    /**
     * The coordinates are text and nothing here parses them or checks their range, so a map caller
     * must convert them and handle null.
     */
    private String customer$$longitude;
    private String customer$$latitude;
    private String sales;
    private String sales$$oid;
    /**
     * The flat level and phase are plain strings, unlike the LevelBean object held in the typed
     * value object.
     */
    private String opporunityLevel;
    private String opporunitySalePhase;
    private String project;
    private String saleGroup;
    private String firstDate;
    private String requirement;
    private String onlyOid;
    private AddInfoBean addInfo;

    public String getOid() {
        return oid;
    }

    public String getName() {
        return name;
    }

    /**
     * Only name, customer, the photo and office phone fields and addInfo have setters. Every other
     * flat field is read-only through its getter once filled.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCustomer$$oid() {
        return customer$$oid;
    }

    public String getCustomer$$customerPhoto() {
        return customer$$customerPhoto;
    }

    public void setCustomer$$customerPhoto(String customer$$customerPhoto) {
        this.customer$$customerPhoto = customer$$customerPhoto;
    }

    public String getCustomer$$officeTel() {
        return customer$$officeTel;
    }

    public void setCustomer$$officeTel(String customer$$officeTel) {
        this.customer$$officeTel = customer$$officeTel;
    }

    public String getCustomer$$linkTel() {
        return customer$$linkTel;
    }

    public String getCustomer$$contact() {
        return customer$$contact;
    }

    public String getCustomer$$longitude() {
        return customer$$longitude;
    }

    public String getCustomer$$latitude() {
        return customer$$latitude;
    }

    public String getSales() {
        return sales;
    }

    public String getSales$$oid() {
        return sales$$oid;
    }

    public String getOpporunityLevel() {
        return opporunityLevel;
    }

    public String getOpporunitySalePhase() {
        return opporunitySalePhase;
    }

    public String getProject() {
        return project;
    }

    public String getSaleGroup() {
        return saleGroup;
    }

    public String getFirstDate() {
        return firstDate;
    }

    public String getRequirement() {
        return requirement;
    }

    public String getOnlyOid() {
        return onlyOid;
    }

    public AddInfoBean getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(AddInfoBean addInfo) {
        this.addInfo = addInfo;
    }

    public static class AddInfoBean implements Serializable {

        /**
         * valueObject may be null even when addInfo is set, so readers need two null checks before
         * they reach the typed fields.
         */
        private SaleOpporunityVO valueObject;

        public SaleOpporunityVO getValueObject() {
            return valueObject;
        }

        public void setValueObject(SaleOpporunityVO valueObject) {
            this.valueObject = valueObject;
        }
    }

    /**
     * The typed view has setters for oid, name, level, customer and sales but none for project or
     * saleGroup, which can only be read.
     */
    public static class SaleOpporunityVO implements Serializable {

        private String oid;
        private String name;
        private LevelBean opporunityLevel;
        private CustomerBean customer;
        private StaffBean sales;
        /**
         * project and saleGroup are BaseVO references here, while the flat fields of the same
         * names hold text, so code switching between the two forms must map one to the other
         * itself.
         */
        private BaseVO project;
        private BaseVO saleGroup;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public LevelBean getOpporunityLevel() {
            return opporunityLevel;
        }

        public void setOpporunityLevel(LevelBean opporunityLevel) {
            this.opporunityLevel = opporunityLevel;
        }

        public CustomerBean getCustomer() {
            return customer;
        }

        public void setCustomer(CustomerBean customer) {
            this.customer = customer;
        }

        public StaffBean getSales() {
            return sales;
        }

        public void setSales(StaffBean sales) {
            this.sales = sales;
        }

        public BaseVO getProject() {
            return project;
        }

        public BaseVO getSaleGroup() {
            return saleGroup;
        }
    }
}
