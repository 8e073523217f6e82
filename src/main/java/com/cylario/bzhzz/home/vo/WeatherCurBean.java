/*
 * The weather answer: status and message, plus temperature and weather text kept as strings and
 * shown as given.
 */
package com.cylario.bzhzz.home.vo;

/** The current weather of the user's region: temperature (℃) and the weather text. */
public class WeatherCurBean {

    public String status;
    public String message;
    public String tem;
    public String wea;
}
