package com.amap.api.services.weather;

/**
 * Stand-in for the AMap SDK's LocalWeatherForecastResult. The AMap SDK is a native map renderer, a
 * location device and AMap's servers, so it is not rebuilt. The app names the type in its listener
 * and asks for no forecast, so it has no members.
 */
public class LocalWeatherForecastResult {
}
