package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for AMap's weather web service, which the AMap WeatherSearch stand-in asks:
 * GET /v3/weather/weatherInfo?city=NAME_OR_ADCODE answers the city's live weather from
 * data/weather.json (status "1", lives = [the city's entry]). A city not in the data gets an error
 * answer (status "0", infocode "20000", invalid parameters).
 */
final class WeatherRoutes {

    private WeatherRoutes() {
    }

    static void register() {
        ReplacementServer.route("/v3/weather/weatherInfo", WeatherRoutes::live);
    }

    private static Object live(ReplacementServer.Request request) {
        // Ignores key and extensions, always answering live weather; AMap's service rejects a
        // missing key and answers forecasts for extensions=all.
        String city = request.get("city");
        Map<String, Object> answer = new LinkedHashMap<>();
        for (JsonElement element : ReplacementServer.data("weather.json").getAsJsonArray()) {
            JsonObject live = element.getAsJsonObject();
            if (!city.isEmpty() && (city.equals(live.get("city").getAsString())
                    || city.equals(live.get("adcode").getAsString()))) {
                answer.put("status", "1");
                answer.put("count", "1");
                answer.put("info", "OK");
                answer.put("infocode", "10000");
                answer.put("lives", List.of(live));
                return answer;
            }
        }
        answer.put("status", "0");
        answer.put("info", "INVALID_PARAMS");
        answer.put("infocode", "20000");
        return answer;
    }
}
