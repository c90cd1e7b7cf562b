// Stands in for the QWeather Android SDK's com.qweather.sdk.view.HeConfig: keeps the API key and the
// service host QWeather talks to. The system property "qweather.base.url" (e.g. a local replacement
// server) overrides the host for every call.
package com.qweather.sdk.view;

public class HeConfig {
    static String key = "";
    private static boolean devService;

    public static void init(String publicId, String key) {
        HeConfig.key = key;
    }

    public static void switchToDevService() {
        devService = true;
    }

    static String weatherBaseUrl() {
        return System.getProperty("qweather.base.url",
                devService ? "https://devapi.qweather.com" : "https://api.qweather.com");
    }

    static String geoBaseUrl() {
        return System.getProperty("qweather.base.url", "https://geoapi.qweather.com");
    }
}
