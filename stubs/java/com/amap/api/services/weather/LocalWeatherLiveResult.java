package com.amap.api.services.weather;

/**
 * Stand-in for the AMap SDK's LocalWeatherLiveResult. The AMap SDK is a native map renderer, a
 * location device and AMap's servers, so it is not rebuilt; only the members the app calls are
 * here.
 */
public class LocalWeatherLiveResult {
    private final LocalWeatherLive liveResult;

    LocalWeatherLiveResult(LocalWeatherLive liveResult) {
        this.liveResult = liveResult;
    }

    public LocalWeatherLive getLiveResult() {
        return liveResult;
    }
}
