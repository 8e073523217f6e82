package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherRoutesTest implements WeatherSearch.OnWeatherSearchListener {
    private LocalWeatherLiveResult result;
    private int rCode;

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode) {
        this.result = result;
        this.rCode = rCode;
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode) {
    }

    private void search(String city) throws InterruptedException {
        rCode = 0;
        WeatherSearch search = new WeatherSearch(RuntimeEnvironment.getApplication());
        search.setOnWeatherSearchListener(this);
        search.setQuery(new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE));
        search.searchWeatherAsyn();
        for (int i = 0; i < 500 && rCode == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void liveWeatherOfTheCityOrAnErrorForAnUnknownOne() throws InterruptedException {
        search("济南市");
        assertEquals(1000, rCode);
        assertEquals("晴", result.getLiveResult().getWeather());
        search("370200");
        assertEquals("多云", result.getLiveResult().getWeather());
        // With no geocoder the fix names no city.
        search("");
        assertNotEquals(1000, rCode);
        assertNull(result);
    }
}
