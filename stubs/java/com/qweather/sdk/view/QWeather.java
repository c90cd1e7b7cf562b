// Stands in for the QWeather Android SDK's com.qweather.sdk.view.QWeather: asks the QWeather v7 web
// API (host from HeConfig) with OkHttp, parses the JSON with Gson and hands the result to the
// listener on the main thread. An answer whose code is not one of Code's goes to onError.
package com.qweather.sdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.geo.GeoBean;
import com.qweather.sdk.bean.warning.WarningBean;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;
import java.io.IOException;
import java.util.function.Consumer;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each public method picks a host from HeConfig and an API path, then hands the listener's two
 * methods to the generic get, so every call shares one OkHttp client and one Gson. The Context
 * argument is never read, and only the air call sends a lang parameter. get builds the URL from
 * the location and the stored key, enqueues the request and, on network failure, unreadable JSON
 * or an unknown code, posts the exception to onError through a main-looper Handler; the response
 * is closed in every case.
 */
public class QWeather {

    public interface OnResultGeoListener {
        void onError(Throwable e);

        void onSuccess(GeoBean geoBean);
    }

    public interface OnResultWeatherNowListener {
        void onError(Throwable e);

        void onSuccess(WeatherNowBean weatherNowBean);
    }

    public interface OnResultWeatherHourlyListener {
        void onError(Throwable e);

        void onSuccess(WeatherHourlyBean weatherHourlyBean);
    }

    public interface OnResultWeatherDailyListener {
        void onError(Throwable e);

        void onSuccess(WeatherDailyBean weatherDailyBean);
    }

    public interface OnResultAirNowListener {
        void onError(Throwable e);

        void onSuccess(AirNowBean airNowBean);
    }

    public interface OnResultWarningListener {
        void onError(Throwable e);

        void onSuccess(WarningBean warningBean);
    }

    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    public static void getGeoCityLookup(Context context, String location, OnResultGeoListener listener) {
        get(HeConfig.geoBaseUrl(), "v2/city/lookup", location, null, GeoBean.class,
                listener::onError, listener::onSuccess);
    }

    public static void getWeatherNow(Context context, String location, OnResultWeatherNowListener listener) {
        get(HeConfig.weatherBaseUrl(), "v7/weather/now", location, null, WeatherNowBean.class,
                listener::onError, listener::onSuccess);
    }

    public static void getWeather24Hourly(Context context, String location, OnResultWeatherHourlyListener listener) {
        get(HeConfig.weatherBaseUrl(), "v7/weather/24h", location, null, WeatherHourlyBean.class,
                listener::onError, listener::onSuccess);
    }

    public static void getWeather7D(Context context, String location, OnResultWeatherDailyListener listener) {
        get(HeConfig.weatherBaseUrl(), "v7/weather/7d", location, null, WeatherDailyBean.class,
                listener::onError, listener::onSuccess);
    }

    public static void getAirNow(Context context, String location, Lang lang, OnResultAirNowListener listener) {
        get(HeConfig.weatherBaseUrl(), "v7/air/now", location, lang, AirNowBean.class,
                listener::onError, listener::onSuccess);
    }

    public static void getWarning(Context context, String location, OnResultWarningListener listener) {
        get(HeConfig.weatherBaseUrl(), "v7/warning/now", location, null, WarningBean.class,
                listener::onError, listener::onSuccess);
    }

    private static <T> void get(String baseUrl, String path, String location, Lang lang, Class<T> type,
                                Consumer<Throwable> onError, Consumer<T> onSuccess) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        HttpUrl.Builder url = HttpUrl.get(baseUrl).newBuilder().addPathSegments(path)
                .addQueryParameter("location", location)
                .addQueryParameter("key", HeConfig.key);
        if (lang != null) {
            url.addQueryParameter("lang", lang.getCode());
        }
        Request request = new Request.Builder().url(url.build()).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainThread.post(() -> onError.accept(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    if (gson.fromJson(json.get("code"), Code.class) == null) {
                        throw new IOException("QWeather answered code " + json.get("code") + " for " + path);
                    }
                    T bean = gson.fromJson(json, type);
                    mainThread.post(() -> onSuccess.accept(bean));
                } catch (Exception e) {
                    mainThread.post(() -> onError.accept(e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
