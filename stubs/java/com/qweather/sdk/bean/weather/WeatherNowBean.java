// Stands in for the QWeather Android SDK's com.qweather.sdk.bean.weather.WeatherNowBean: the answer
// of GET /v7/weather/now, parsed with Gson (field names are the JSON names).
package com.qweather.sdk.bean.weather;

import com.qweather.sdk.bean.base.Code;

/**
 * Holds a code and one current-conditions entry of string fields, none with a setter.
 */
public class WeatherNowBean {
    private Code code;
    private NowBaseBean now;

    public Code getCode() {
        return code;
    }

    public NowBaseBean getNow() {
        return now;
    }

    public static class NowBaseBean {
        private String temp;
        private String text;
        private String icon;
        private String windDir;
        private String windScale;
        private String humidity;
        private String pressure;

        public String getTemp() {
            return temp;
        }

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }

        public String getWindDir() {
            return windDir;
        }

        public String getWindScale() {
            return windScale;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getPressure() {
            return pressure;
        }
    }
}
