package com.ellelix.collaboration.bean;

/**
 * Holds one sale status with its name, count, color, rent, area and money value.
 */
public class SaleStatusBean extends MyTag {

    private String name;
    private int count;
    private String color;
    private String rent;
    private String buildArea;
    private String moneyValue;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getColor() {
        return color;
    }

    public String getRent() {
        return rent;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public String getMoneyValue() {
        return moneyValue;
    }

    public SaleStatusBean() {
    }

    /**
     * Fills only color, name, count and rent; buildArea and moneyValue stay null. The parameter
     * order starts with color, not name.
     */
    public SaleStatusBean(String color, String name, int count, String rent) {
        this.color = color;
        this.name = name;
        this.count = count;
        this.rent = rent;
    }
}
