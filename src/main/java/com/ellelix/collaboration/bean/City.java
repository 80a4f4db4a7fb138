package com.ellelix.collaboration.bean;

import android.text.TextUtils;
import java.util.Locale;

public class City extends MyTag {
    private String name;
    private String cityPinyin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    /** Index-bar letter: the upper-case first pinyin letter, or "#" when it does not start with a letter. */
    public String getFirstPinYin() {
        if (TextUtils.isEmpty(cityPinyin) || !Character.isLetter(cityPinyin.charAt(0)))
            return "#";
        return cityPinyin.substring(0, 1).toUpperCase(Locale.ROOT);
    }
}
