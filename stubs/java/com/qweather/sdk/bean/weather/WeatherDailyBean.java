// Stands in for the QWeather Android SDK's com.qweather.sdk.bean.weather.WeatherDailyBean: the answer
// of GET /v7/weather/7d, parsed with Gson.
package com.qweather.sdk.bean.weather;

import com.google.gson.annotations.SerializedName;
import com.qweather.sdk.bean.base.Code;
import java.util.List;

/**
 * Gson target for the 7-day forecast: a code and per-day entries, with the JSON names moonrise and
 * moonset mapped onto moonRise and moonSet; only temperatures, day icon and day text have setters.
 */
public class WeatherDailyBean {
    private Code code;
    private List<DailyBean> daily;

    public Code getCode() {
        return code;
    }

    public List<DailyBean> getDaily() {
        return daily;
    }

    public static class DailyBean {
        private String fxDate;
        private String sunrise;
        private String sunset;
        @SerializedName("moonrise")
        private String moonRise;
        @SerializedName("moonset")
        private String moonSet;
        private String moonPhase;
        private String tempMax;
        private String tempMin;
        private String iconDay;
        private String textDay;

        public String getFxDate() {
            return fxDate;
        }

        public String getSunrise() {
            return sunrise;
        }

        public String getSunset() {
            return sunset;
        }

        public String getMoonRise() {
            return moonRise;
        }

        public String getMoonSet() {
            return moonSet;
        }

        public String getMoonPhase() {
            return moonPhase;
        }

        public String getTempMax() {
            return tempMax;
        }

        public void setTempMax(String tempMax) {
            this.tempMax = tempMax;
        }

        public String getTempMin() {
            return tempMin;
        }

        public void setTempMin(String tempMin) {
            this.tempMin = tempMin;
        }

        public String getIconDay() {
            return iconDay;
        }

        public void setIconDay(String iconDay) {
            this.iconDay = iconDay;
        }

        public String getTextDay() {
            return textDay;
        }

        public void setTextDay(String textDay) {
            this.textDay = textDay;
        }
    }
}
