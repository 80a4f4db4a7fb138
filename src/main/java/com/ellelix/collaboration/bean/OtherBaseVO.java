/*
 * Extends BaseVO with a picture, an owning company oid and a position given as latitude and
 * longitude. The coordinates are stored as text and never parsed here, so callers must convert
 * them to numbers themselves.
 */
package com.ellelix.collaboration.bean;

public class OtherBaseVO extends BaseVO {
    private String picture;
    private String companyOid;
    private String latitude;
    private String longitude;

    public String getCompanyOid() {
        return companyOid;
    }

    public void setCompanyOid(String companyOid) {
        this.companyOid = companyOid;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
