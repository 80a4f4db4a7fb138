/*
 * Describes one sale contract row: an oid, a name, a room, start, end and sign dates, an amount
 * and a sales name, all kept as text.
 */
package com.ellelix.collaboration.bean;

public class SaleContactBean extends MyTag {

    private String oid;
    private String name;
    private String room;
    private String startDate;
    private String endDate;
    /**
     * money is text, and no parsing or currency handling happens in this class.
     */
    private String money;
    private String signDate;
    private String saleName;

    public String getOid() {
        return oid;
    }

    public String getName() {
        return name;
    }

    public String getRoom() {
        return room;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getMoney() {
        return money;
    }

    public String getSignDate() {
        return signDate;
    }

    public String getSaleName() {
        return saleName;
    }
}
