/*
 * Holds one project record: address, coordinates and descriptive text as Strings, a sporadic flag,
 * and an AddInfoBean with rentStatus and saleStatus lists of SaleStatusBean. HouseProjectListBean
 * carries these records in its dataList. All fields are read only through getters and stay null,
 * or false for sporadic, until written from outside.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class HouseProjectBean extends MyTag {
    private AddInfoBean addInfo;
    private String address;
    private String atlasPoject;
    /**
     * latitude and longitude are text, so a map position needs Double.parseDouble on each, which
     * throws for null or non-numeric values.
     */
    private String latitude;
    private String longitude;
    private String marketing;
    private String name;
    private String oid;
    private String tenantry;
    private String totalInfo;
    private boolean sporadic;

    public AddInfoBean getAddInfo() {
        return addInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getAtlasPoject() {
        return atlasPoject;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMarketing() {
        return marketing;
    }

    public String getName() {
        return name;
    }

    public String getOid() {
        return oid;
    }

    public String getTenantry() {
        return tenantry;
    }

    public String getTotalInfo() {
        return totalInfo;
    }

    public boolean isSporadic() {
        return sporadic;
    }

    public static class AddInfoBean implements Serializable {
        private List<SaleStatusBean> rentStatus;
        private List<SaleStatusBean> saleStatus;

        public List<SaleStatusBean> getRentStatus() {
            return rentStatus;
        }

        public List<SaleStatusBean> getSaleStatus() {
            return saleStatus;
        }
    }
}
