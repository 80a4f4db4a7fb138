/*
 * Holds one room visit row: the room, the trace person and date, and area, price and total as
 * strings, so any arithmetic on them needs parsing first.
 */
package com.ellelix.collaboration.bean;

public class SeeRoomBean extends MyTag {

    private String room;
    private String tracePeople;
    private String traceDate;
    private String area;
    private String price;
    private String total;

    public String getRoom() {
        return room;
    }

    public String getTracePeople() {
        return tracePeople;
    }

    public String getTraceDate() {
        return traceDate;
    }

    public String getArea() {
        return area;
    }

    public String getPrice() {
        return price;
    }

    public String getTotal() {
        return total;
    }
}
