// Stands in for the QWeather Android SDK's com.qweather.sdk.bean.air.AirNowBean: the answer of
// GET /v7/air/now, parsed with Gson.
package com.qweather.sdk.bean.air;

import com.qweather.sdk.bean.base.Code;

public class AirNowBean {
    private Code code;
    private NowBean now;

    public Code getCode() {
        return code;
    }

    public NowBean getNow() {
        return now;
    }

    /**
     * Unlike the SDK's NowBean, there is no level, primary or pubTime field, so Gson drops those
     * parts of the answer.
     */
    public static class NowBean {
        private String aqi;
        private String category;
        private String pm10;
        private String pm2p5;
        private String no2;
        private String so2;
        private String co;
        private String o3;

        public String getAqi() {
            return aqi;
        }

        public String getCategory() {
            return category;
        }

        public String getPm10() {
            return pm10;
        }

        public String getPm2p5() {
            return pm2p5;
        }

        public String getNo2() {
            return no2;
        }

        public String getSo2() {
            return so2;
        }

        public String getCo() {
            return co;
        }

        public String getO3() {
            return o3;
        }
    }
}
