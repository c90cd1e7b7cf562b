// Stands in for the QWeather Android SDK's com.qweather.sdk.bean.weather.WeatherHourlyBean: the answer
// of GET /v7/weather/24h, parsed with Gson.
package com.qweather.sdk.bean.weather;

import com.qweather.sdk.bean.base.Code;
import java.util.List;

/**
 * Holds a code and hourly entries of time, temperature and icon; only the icon has a setter.
 */
public class WeatherHourlyBean {
    private Code code;
    private List<HourlyBean> hourly;

    public Code getCode() {
        return code;
    }

    public List<HourlyBean> getHourly() {
        return hourly;
    }

    public static class HourlyBean {
        private String fxTime;
        private String temp;
        private String icon;

        public String getFxTime() {
            return fxTime;
        }

        public String getTemp() {
            return temp;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
