package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class WeatherInfoBean extends MyTag {

    private WeatherBean weatherinfo;

    public WeatherBean getWeatherinfo() {
        return weatherinfo;
    }

    public static class WeatherBean implements Serializable {
    }
}
