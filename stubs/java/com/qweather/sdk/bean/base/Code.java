// Stands in for the QWeather Android SDK's com.qweather.sdk.bean.base.Code: the status codes of the
// QWeather v7 API that the app meets (the JSON "code" field is a string such as "200").
package com.qweather.sdk.bean.base;

import com.google.gson.annotations.SerializedName;

public enum Code {
    @SerializedName("200") OK,
    @SerializedName("404") NOT_FOUND
}
