package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the AMap SDK's WeatherSearch. The AMap SDK is a native map renderer, a location
 * device and AMap's servers, so it is not rebuilt; only the members the app calls are here. It asks
 * the replacement server (System property "bzhzz.server") for the city's live weather on a worker
 * thread and answers the listener on the main thread: rCode 1000 with the result, 1200 when the
 * server refuses the query (unknown city), 1804 when the server can't be reached, 1900 for an
 * answer it can't read.
 */
public class WeatherSearch {

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private static final int SUCCESS = 1000;
    private static final int INVALID_PARAMS = 1200;
    private static final int NETWORK_ERROR = 1804;
    private static final int UNKNOWN_ERROR = 1900;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    /** The SDK takes the context for its key; the stand-in needs none. */
    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    /**
     * searchWeatherAsyn never looks at the query type and answers only through
     * onWeatherLiveSearched, so onWeatherForecastSearched is never called here; the real SDK sends
     * the answer to a forecast query to onWeatherForecastSearched.
     */
    public void searchWeatherAsyn() {
        final WeatherSearchQuery asked = query;
        final OnWeatherSearchListener answerTo = listener;
        new Thread(() -> {
            LocalWeatherLiveResult result = null;
            int rCode;
            try {
                JSONObject answer = get(asked.city);
                if ("1".equals(answer.optString("status"))) {
                    JSONObject live = answer.getJSONArray("lives").getJSONObject(0);
                    result = new LocalWeatherLiveResult(new LocalWeatherLive(live.getString("weather")));
                    rCode = SUCCESS;
                } else {
                    rCode = INVALID_PARAMS;
                }
            } catch (IOException e) {
                rCode = NETWORK_ERROR;
            } catch (JSONException e) {
                rCode = UNKNOWN_ERROR;
            }
            final LocalWeatherLiveResult found = result;
            final int code = rCode;
            mainHandler.post(() -> {
                if (answerTo != null) {
                    answerTo.onWeatherLiveSearched(found, code);
                }
            });
        }, "WeatherSearch").start();
    }

    private static JSONObject get(String city) throws IOException, JSONException {
        String base = System.getProperty("bzhzz.server", "http://127.0.0.1:8090");
        URL url = new URL(base + "/v3/weather/weatherInfo?city=" + URLEncoder.encode(city == null ? "" : city, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
