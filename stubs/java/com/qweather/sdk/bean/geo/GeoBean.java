// Stands in for the QWeather Android SDK's com.qweather.sdk.bean.geo.GeoBean: the answer of
// GET /v2/city/lookup, parsed with Gson (the JSON list "location" is read as locationBean).
package com.qweather.sdk.bean.geo;

import com.google.gson.annotations.SerializedName;
import com.qweather.sdk.bean.base.Code;
import java.util.List;

public class GeoBean {
    private Code code;
    @SerializedName("location")
    private List<LocationBean> locationBean;

    public Code getCode() {
        return code;
    }

    public List<LocationBean> getLocationBean() {
        return locationBean;
    }

    public static class LocationBean {
        private String id;
        private String name;
        private String adm1;
        private String adm2;
        private String country;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAdm1() {
            return adm1;
        }

        public String getAdm2() {
            return adm2;
        }

        public String getCountry() {
            return country;
        }
    }
}
