/*
 * Carries the data for one room as plain string properties: areas, prices, building, unit, layer
 * and level identifiers, coordinates, model, colour, image and status. Its only logic is equality,
 * and that rests on the oid alone. List operations such as contains, indexOf or remove therefore
 * find a room by its oid whatever its other fields hold. Numeric-looking values such as areas,
 * prices, amounts and coordinates are stored as strings, so any arithmetic or numeric comparison
 * has to parse them first and handle null or non-numeric text.
 */
package com.ellelix.collaboration.bean;

import android.text.TextUtils;

public class RoomBean extends MyTag {

    private String allPay;
    private String amount;
    /**
     * Kept apart from status below; each has its own accessors, and nothing in this class links
     * them.
     */
    private String roomStatus;
    private String roomStatusId;
    private String buildArea;
    /**
     * Prices, like areas, arrive and stay as text, so any formatting or parsing happens wherever
     * they are read.
     */
    private String buildPrice;
    private String building;
    private String color;
    private String image;
    private String innerArea;
    private String innerPrice;
    /**
     * Latitude and longitude are strings, so they must be parsed before any map or distance use.
     */
    private String latitude;
    /**
     * Layer, level and unit each come as a code and a number pair; neither is derived from the
     * other here.
     */
    private String layerCode;
    private String layerNo;
    private String levelCode;
    private String levelNo;
    private String longitude;
    private String name;
    /**
     * The oid is the only field equals looks at.
     */
    private String oid;
    private String orientation;
    private String position;
    private String roomModel;
    private String roomModelOid;
    private String status;
    private String unitCode;
    private String unitNo;

    @Override
    public boolean equals(Object obj) {
        // Any object that is not a RoomBean, including null, compares unequal.
        if (obj instanceof RoomBean) {
            RoomBean info = (RoomBean) obj;
            // A null or empty oid on the argument makes the result false, even if this room's oid
            // is empty too. When the argument has an oid, the call runs on the argument's side, so
            // a null oid on this room gives false instead of a NullPointerException.
            if (TextUtils.isEmpty(info.getOid())) return false;
            return info.getOid().equals(getOid());
        } else {
            return false;
        }
    }

    public String getAllPay() {
        return allPay;
    }

    public void setAllPay(String allPay) {
        this.allPay = allPay;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public String getBuildPrice() {
        return buildPrice;
    }

    public void setBuildPrice(String buildPrice) {
        this.buildPrice = buildPrice;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInnerArea() {
        return innerArea;
    }

    public void setInnerArea(String innerArea) {
        this.innerArea = innerArea;
    }

    public String getInnerPrice() {
        return innerPrice;
    }

    public void setInnerPrice(String innerPrice) {
        this.innerPrice = innerPrice;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLayerCode() {
        return layerCode;
    }

    public void setLayerCode(String layerCode) {
        this.layerCode = layerCode;
    }

    public String getLayerNo() {
        return layerNo;
    }

    public void setLayerNo(String layerNo) {
        this.layerNo = layerNo;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    public String getLevelNo() {
        return levelNo;
    }

    public void setLevelNo(String levelNo) {
        this.levelNo = levelNo;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRoomModel() {
        return roomModel;
    }

    public void setRoomModel(String roomModel) {
        this.roomModel = roomModel;
    }

    public String getRoomModelOid() {
        return roomModelOid;
    }

    public void setRoomModelOid(String roomModelOid) {
        this.roomModelOid = roomModelOid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(String roomStatus) {
        this.roomStatus = roomStatus;
    }

    public String getRoomStatusId() {
        return roomStatusId;
    }

    public void setRoomStatusId(String roomStatusId) {
        this.roomStatusId = roomStatusId;
    }
}
