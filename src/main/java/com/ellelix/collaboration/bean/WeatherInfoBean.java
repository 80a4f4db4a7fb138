/*
 * Nests one weather record under weatherinfo: a description and two temperatures. All three are
 * kept as strings, so a caller must parse temp1 and temp2 before comparing them as numbers.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class WeatherInfoBean extends MyTag {

    private WeatherBean weatherinfo;

    public WeatherBean getWeatherinfo() {
        return weatherinfo;
    }

    public static class WeatherBean implements Serializable {

        private String weather;
        private String temp1;
        private String temp2;

        public String getWeather() {
            return weather;
        }

        public String getTemp1() {
            return temp1;
        }

        public String getTemp2() {
            return temp2;
        }
    }
}
