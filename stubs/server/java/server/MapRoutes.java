package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the app backend's map service (/app/map/...) and the TianDiTu place search it
 * relays: the layer tabs, each user's map menu (kept in memory when edited), the weather of the
 * user's city (data/weather.json), searches over the map items of data/map.json (the rivers,
 * lakes, reservoirs and points of the ArcGIS feature data, and a few more) by name, types, region
 * and radius from a point, nearest first with their distances (km); the user's own rivers; the
 * remote-sensing, flood-hazard and barrage lists; places by name or nearest to "x,y"; and an
 * item's card by type and id.
 */
final class MapRoutes {

    private static final double EARTH_RADIUS_KM = 6371.0;
    private static final Map<String, List<Integer>> MENUS = new HashMap<>();

    private MapRoutes() {
    }

    static void register() {
        JsonObject users = data().getAsJsonObject("usermenus");
        for (String userid : users.keySet()) {
            List<Integer> codes = new ArrayList<>();
            for (JsonElement code : users.getAsJsonArray(userid)) {
                codes.add(code.getAsInt());
            }
            MENUS.put(userid, codes);
        }
        ReplacementServer.route("/app/map/getMapTabData", MapRoutes::tabs);
        ReplacementServer.route("/app/map/getMenuResult", MapRoutes::menu);
        ReplacementServer.route("/app/map/saveMenu", MapRoutes::saveMenu);
        ReplacementServer.route("/app/map/getWeatherResult", MapRoutes::weather);
        ReplacementServer.route("/app/map/search", request -> search(request, request.get("type")));
        ReplacementServer.route("/app/map/getYgfhResult", request -> regionList(request, "25"));
        ReplacementServer.route("/app/map/getAhafResult", request -> regionList(request, "31"));
        ReplacementServer.route("/app/map/getLhgcResult", request -> regionList(request, "32"));
        ReplacementServer.route("/app/map/searchMyRiver", MapRoutes::myRivers);
        ReplacementServer.route("/app/map/searchTdtData", MapRoutes::places);
        ReplacementServer.route("/app/map/getDetailResult", MapRoutes::detail);
    }

    private static JsonObject data() {
        return ReplacementServer.data("map.json").getAsJsonObject();
    }

    private static Object tabs(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        Map<String, Object> answer = AppBackend.answer("1", "");
        answer.put("list", data().getAsJsonArray("tabs"));
        return answer;
    }

    private static Object menu(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        List<Integer> codes;
        synchronized (MENUS) {
            codes = new ArrayList<>(MENUS.getOrDefault(request.get("userid"), new ArrayList<>()));
        }
        JsonArray mylist = new JsonArray();
        for (Integer code : codes) {
            for (JsonElement entry : data().getAsJsonArray("menus")) {
                if (entry.getAsJsonObject().get("funcright_code").getAsInt() == code) {
                    mylist.add(entry);
                }
            }
        }
        Map<String, Object> answer = AppBackend.answer("1", "");
        answer.put("mylist", mylist);
        return answer;
    }

    /** Keeps the codes given (comma list) that are map functions, in their order. */
    private static Object saveMenu(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        List<Integer> codes = new ArrayList<>();
        for (String code : request.get("codes").split(",")) {
            for (JsonElement entry : data().getAsJsonArray("menus")) {
                if (entry.getAsJsonObject().get("funcright_code").getAsString().equals(code.trim())) {
                    codes.add(Integer.valueOf(code.trim()));
                }
            }
        }
        synchronized (MENUS) {
            MENUS.put(request.get("userid"), codes);
        }
        return menu(request);
    }

    /** The live weather of the user's city (its region code's first four digits and "00"). */
    private static Object weather(ReplacementServer.Request request) {
        JsonObject user = AppBackend.user(request);
        if (user == null) {
            return AppBackend.signedOut();
        }
        String xzqh = user.get("xzqh").getAsString();
        String city = xzqh.length() >= 4 ? xzqh.substring(0, 4) + "00" : xzqh;
        for (JsonElement element : ReplacementServer.data("weather.json").getAsJsonArray()) {
            JsonObject live = element.getAsJsonObject();
            if (live.get("adcode").getAsString().equals(city)) {
                Map<String, Object> answer = AppBackend.answer("1", "");
                answer.put("tem", live.get("temperature").getAsString());
                answer.put("wea", live.get("weather").getAsString());
                return answer;
            }
        }
        return AppBackend.answer("0", "暂无天气数据");
    }

    /**
     * Items of the given types ("" every type, and then places too when a name is given) in the
     * region, whose name holds the name, within the radius of the point.
     */
    private static Object search(ReplacementServer.Request request, String type) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        List<String> flags = type.isEmpty() ? null : Arrays.asList(type.split(","));
        String name = request.get("name");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement element : data().getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            if ((flags == null || flags.contains(text(item, "flag"))) && text(item, "name").contains(name)
                    && inRegion(text(item, "dxzqh"), request.get("xzqh"))) {
                rows.add(row(item));
            }
        }
        if (flags == null && !name.isEmpty()) {
            for (JsonElement element : data().getAsJsonArray("places")) {
                if (text(element.getAsJsonObject(), "name").contains(name)
                        && inRegion(text(element.getAsJsonObject(), "dxzqh"), request.get("xzqh"))) {
                    rows.add(place(element.getAsJsonObject()));
                }
            }
        }
        return list(request, rows);
    }

    /** The items of one type in the user's own region, nearest first. */
    private static Object regionList(ReplacementServer.Request request, String flag) {
        JsonObject user = AppBackend.user(request);
        if (user == null) {
            return AppBackend.signedOut();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement element : data().getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            if (text(item, "flag").equals(flag) && inRegion(text(item, "dxzqh"), user.get("xzqh").getAsString())) {
                rows.add(row(item));
            }
        }
        return list(request, rows);
    }

    /** The rivers, lakes and reservoirs whose chiefs include the user. */
    private static Object myRivers(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement element : data().getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject detail = item.getAsJsonObject("detail");
            if (detail.has("hzlist")) {
                for (JsonElement chief : detail.getAsJsonArray("hzlist")) {
                    if (text(chief.getAsJsonObject(), "userid").equals(request.get("userid"))) {
                        rows.add(row(item));
                        break;
                    }
                }
            }
        }
        return list(request, rows);
    }

    /** Places by name, or, for a name "x,y", the place nearest that point within the radius. */
    private static Object places(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        String name = request.get("name");
        List<Map<String, Object>> rows = new ArrayList<>();
        if (name.matches("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?")) {
            double x = Double.parseDouble(name.split(",")[0]);
            double y = Double.parseDouble(name.split(",")[1]);
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement element : data().getAsJsonArray("places")) {
                double km = distance(y, x, number(element.getAsJsonObject(), "lttd"), number(element.getAsJsonObject(), "lgtd"));
                if (km < best) {
                    best = km;
                    nearest = element.getAsJsonObject();
                }
            }
            Double radius = parse(request.get("distance"));
            if (nearest != null && (radius == null || best <= radius)) {
                rows.add(place(nearest));
            }
        } else {
            for (JsonElement element : data().getAsJsonArray("places")) {
                if (text(element.getAsJsonObject(), "name").contains(name)) {
                    rows.add(place(element.getAsJsonObject()));
                }
            }
        }
        return list(request, rows);
    }

    /** One item's card by type and id (a river's reach code, a station's code ...). */
    private static Object detail(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        for (JsonElement element : data().getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            if (text(item, "flag").equals(request.get("type")) && text(item, "id").equals(request.get("id"))) {
                Map<String, Object> answer = AppBackend.answer("1", "");
                answer.put("flag", text(item, "flag"));
                answer.put("flagName", text(item, "flagName"));
                answer.put("dista", dista(request, item));
                answer.put("dxzqh", text(item, "dxzqh"));
                answer.put("lgtd", text(item, "lgtd"));
                answer.put("lttd", text(item, "lttd"));
                JsonObject detail = item.getAsJsonObject("detail");
                for (String key : detail.keySet()) {
                    answer.put(key, detail.get(key));
                }
                return answer;
            }
        }
        return AppBackend.answer("-2", "暂无查询数据");
    }

    private static Map<String, Object> row(JsonObject item) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String field : new String[]{"id", "name", "flag", "flagName", "lgtd", "lttd", "rea_level", "hdbm", "dxzqh",
                "rvcd", "rvnm", "length"}) {
            if (item.has(field)) {
                row.put(field, text(item, field));
            }
        }
        return row;
    }

    private static Map<String, Object> place(JsonObject place) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", text(place, "name"));
        row.put("name", text(place, "name"));
        row.put("flag", "99");
        row.put("flagName", "地名");
        row.put("lgtd", text(place, "lgtd"));
        row.put("lttd", text(place, "lttd"));
        row.put("dxzqh", text(place, "dxzqh"));
        return row;
    }

    /** The rows within the request's radius of its point, with their distances, nearest first. */
    private static Object list(ReplacementServer.Request request, List<Map<String, Object>> rows) {
        Double lgtd = parse(request.get("lgtd"));
        Double lttd = parse(request.get("lttd"));
        Double radius = parse(request.get("distance"));
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (lgtd != null && lttd != null) {
                double km = distance(lttd, lgtd, Double.parseDouble((String) row.get("lttd")),
                        Double.parseDouble((String) row.get("lgtd")));
                if (radius != null && km > radius) {
                    continue;
                }
                row.put("dista", String.format(Locale.US, "%.2f", km));
            }
            kept.add(row);
        }
        if (lgtd != null && lttd != null) {
            kept.sort(Comparator.comparingDouble(row -> Double.parseDouble((String) row.get("dista"))));
        }
        Map<String, Object> answer = AppBackend.answer("1", "");
        answer.put("list", kept);
        return answer;
    }

    private static String dista(ReplacementServer.Request request, JsonObject item) {
        Double lgtd = parse(request.get("lgtd"));
        Double lttd = parse(request.get("lttd"));
        if (lgtd == null || lttd == null) {
            return "";
        }
        return String.format(Locale.US, "%.2f", distance(lttd, lgtd, number(item, "lttd"), number(item, "lgtd")));
    }

    /** Whether a region code lies in the given region ("" any): the region's code without its trailing "00"s leads it. */
    private static boolean inRegion(String code, String region) {
        String prefix = region.length() > 6 ? region : region.replaceFirst("(00)+$", "");
        return code.startsWith(prefix);
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static double number(JsonObject object, String name) {
        return Double.parseDouble(text(object, name));
    }

    private static Double parse(String value) {
        try {
            return value.isEmpty() ? null : Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }
}
