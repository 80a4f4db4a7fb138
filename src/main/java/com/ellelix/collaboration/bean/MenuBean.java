/*
 * Holds one menu item with code, name, order and struId strings, an unread count and a news flag.
 */
package com.ellelix.collaboration.bean;

public class MenuBean extends MyTag {
    private String code;
    private String name;
    /**
     * order and struId have no setters, so they keep whatever was filled; order is a String, so
     * comparing it as text puts "10" before "9".
     */
    private String order;
    private String struId;
    private int unReadCount;
    private boolean newsMessage;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder() {
        return order;
    }

    public String getStruId() {
        return struId;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public boolean isNewsMessage() {
        return newsMessage;
    }

    public void setNewsMessage(boolean newsMessage) {
        this.newsMessage = newsMessage;
    }
}
