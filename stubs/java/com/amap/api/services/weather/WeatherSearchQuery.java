package com.amap.api.services.weather;

/**
 * Stand-in for the AMap SDK's WeatherSearchQuery. The AMap SDK is a native map renderer, a
 * location device and AMap's servers, so it is not rebuilt; only the members the app calls are
 * here. A city name (or adcode). The app asks only for live weather, the one kind WeatherSearch
 * answers, so the type is taken and not kept.
 */
public class WeatherSearchQuery {
    public static final int WEATHER_TYPE_LIVE = 1;

    final String city;

    public WeatherSearchQuery(String city, int type) {
        this.city = city;
    }
}
