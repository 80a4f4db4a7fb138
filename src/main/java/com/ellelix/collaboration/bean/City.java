package com.ellelix.collaboration.bean;

public class City extends MyTag {
    private String cityPinyin;
    private String firstPinYin;
    private String name;

    public String getCityPinyin() {
        return cityPinyin;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    public String getFirstPinYin() {
        return firstPinYin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
