package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the app backend's river patrol (巡河) service: rivers' reaches near a point with
 * their distances, a reach's geometry, its open events and patrol photos (data/patrol.json, the
 * same reaches as the ArcGIS feature data), each user's patrol settings (face check, start distance,
 * photo and length requirements), the month's patrol tasks, last month's assessment (data/khpj.json)
 * and the patrol task's state machine, kept in memory while the server runs: start (after the start
 * check), track points, pause, continue, track check, delete and end (by the daily record or another
 * client of the same user). A point for a task that no longer runs is answered with status "2".
 */
final class PatrolRoutes {

    /** A patrol task: "1" running, "3" paused, "end" ended, "del" deleted. */
    private static final class Task {
        String taskid;
        String userid;
        String status = "1";
        String standard;
        String xhtype;
        String starttime;
        String endtime = "";
        long totaltime;
        float totallength;
        JsonObject reach;
        /** Each point: lgtd, lttd, state ("1" last point before a pause). */
        final List<Map<String, String>> points = new ArrayList<>();

        boolean open() {
            return "1".equals(status) || "3".equals(status);
        }
    }

    private static final Map<String, Task> TASKS = new LinkedHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1000);
    private static final double EARTH_RADIUS = 6371000;

    private PatrolRoutes() {
    }

    static void register() {
        ReplacementServer.route("/app/search", PatrolRoutes::search);
        ReplacementServer.route("/app/getRiverData", PatrolRoutes::riverData);
        ReplacementServer.route("/app/getEvent", PatrolRoutes::events);
        ReplacementServer.route("/app/getLastXhTask", PatrolRoutes::lastTask);
        ReplacementServer.route("/app/getDisVerAndHeadUrl", PatrolRoutes::startCheck);
        ReplacementServer.route("/app/startTask", PatrolRoutes::start);
        ReplacementServer.route("/app/putLocatePont", PatrolRoutes::point);
        ReplacementServer.route("/app/pauseTask", PatrolRoutes::pause);
        ReplacementServer.route("/app/continueTask", PatrolRoutes::resume);
        ReplacementServer.route("/app/getRiverValid", PatrolRoutes::photoCheck);
        ReplacementServer.route("/app/getTrackValid", PatrolRoutes::trackCheck);
        ReplacementServer.route("/app/deleteTask", PatrolRoutes::delete);
        ReplacementServer.route("/app/endTask", PatrolRoutes::end);
        ReplacementServer.route("/app/getTaskNoticeResult", PatrolRoutes::notices);
        ReplacementServer.route("/app/getPreMonthKh", PatrolRoutes::preMonthAssessment);
        ReplacementServer.route("/app/getPersionResult", PatrolRoutes::person);
    }

    // ---- rivers ----

    /** Reaches of the given flags (comma list) in the region, matching the keyword, nearest first. */
    private static Object search(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        double lng;
        double lat;
        try {
            lng = Double.parseDouble(request.get("lgtd"));
            lat = Double.parseDouble(request.get("lttd"));
        } catch (NumberFormatException e) {
            return AppBackend.answer("0", "缺少当前位置");
        }
        List<String> types = Arrays.asList(request.get("type").split(","));
        String region = request.get("dxzqh");
        String keyword = request.get("keyword");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement element : data().getAsJsonArray("reaches")) {
            JsonObject reach = element.getAsJsonObject();
            if ((request.get("type").isEmpty() || types.contains(text(reach, "flag")))
                    && (region.isEmpty() || region.equals(text(reach, "cityid")) || region.equals(text(reach, "areaid")))
                    && (text(reach, "hdmc").contains(keyword) || text(reach, "rvnm").contains(keyword))) {
                Map<String, Object> row = new LinkedHashMap<>();
                double[] nearest = nearestPoint(reach, lat, lng);
                row.put("id", text(reach, "hdbm"));
                row.put("name", text(reach, "hdmc"));
                row.put("flag", text(reach, "flag"));
                row.put("flagName", text(reach, "flagName"));
                row.put("lgtd", String.valueOf(nearest[1]));
                row.put("lttd", String.valueOf(nearest[0]));
                row.put("dista", String.format(Locale.US, "%.2f", nearest[2] / 1000));
                row.put("hdbm", text(reach, "hdbm"));
                row.put("dxzqh", text(reach, "areaid"));
                row.put("rvcd", text(reach, "rvcd"));
                row.put("rvnm", text(reach, "rvnm"));
                row.put("length", String.format(Locale.US, "%.2f", length(reach) / 1000));
                row.put("meters", nearest[2]);
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingDouble(row -> (Double) row.get("meters")));
        rows.forEach(row -> row.remove("meters"));
        int size = request.get("size").isEmpty() ? rows.size() : Integer.parseInt(request.get("size"));
        Map<String, Object> answer = AppBackend.answer("1", "");
        answer.put("list", rows.subList(0, Math.min(size, rows.size())));
        return answer;
    }

    /** The reach's lines as [longitude, latitude] text pairs, its ends and names. */
    private static Object riverData(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        JsonObject reach = reach(request.get("hdbm"));
        if (reach == null) {
            return AppBackend.answer("0", "未找到该河段");
        }
        List<List<List<String>>> lines = new ArrayList<>();
        for (JsonElement path : reach.getAsJsonArray("paths")) {
            List<List<String>> line = new ArrayList<>();
            for (JsonElement position : path.getAsJsonArray()) {
                line.add(Arrays.asList(position.getAsJsonArray().get(0).getAsString(),
                        position.getAsJsonArray().get(1).getAsString()));
            }
            lines.add(line);
        }
        List<String> first = lines.get(0).get(0);
        List<List<String>> lastLine = lines.get(lines.size() - 1);
        List<String> last = lastLine.get(lastLine.size() - 1);
        Map<String, String> hdBean = new LinkedHashMap<>();
        hdBean.put("startx", first.get(0));
        hdBean.put("starty", first.get(1));
        hdBean.put("endx", last.get(0));
        hdBean.put("endy", last.get(1));
        hdBean.put("rvnm", text(reach, "rvnm"));
        hdBean.put("hdmc", text(reach, "hdmc"));
        Map<String, Object> answer = AppBackend.answer("1", "");
        answer.put("point", lines);
        answer.put("hdBean", hdBean);
        return answer;
    }

    /** The reach's open events (rows) and its patrol photos (list), of the task when one is given. */
    private static Object events(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        String hdbm = request.get("hdbm");
        String taskid = request.get("taskid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data().getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject();
            if (text(event, "hdbm").equals(hdbm) && !"2".equals(text(event, "status"))) {
                rows.add(event);
            }
        }
        List<JsonObject> photos = new ArrayList<>();
        for (JsonElement element : data().getAsJsonArray("photos")) {
            JsonObject photo = element.getAsJsonObject();
            if (text(photo, "hdbm").equals(hdbm) && (taskid.isEmpty() || text(photo, "taskid").equals(taskid))) {
                photos.add(photo);
            }
        }
        Map<String, Object> answer = AppBackend.answer("1", "");
        answer.put("rows", rows);
        answer.put("list", photos);
        return answer;
    }

    // ---- the patrol task ----

    /**
     * The user's running or paused task with its track; time and length (the app's last saved
     * counts) replace the task's totals when larger. Without one, an empty task.
     */
    private static Object lastTask(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        Task task = openTask(request.get("userid"));
        Map<String, Object> bean = new LinkedHashMap<>();
        for (String field : new String[]{"taskid", "taskstatus", "xhtype", "rvcd", "rvnm", "hdbm", "hdmc", "rvlength",
                "xzcj", "cityid", "areaid", "townid", "villid", "riverlx", "starttime"}) {
            bean.put(field, "");
        }
        bean.put("totaltime", "0");
        bean.put("totallength", "0");
        bean.put("points", new ArrayList<>());
        if (task != null) {
            try {
                task.totaltime = Math.max(task.totaltime, Long.parseLong(request.get("time")));
                task.totallength = Math.max(task.totallength, Float.parseFloat(request.get("length")));
            } catch (NumberFormatException e) {
                // No saved counts: the task's own stand.
            }
            for (String field : new String[]{"rvcd", "rvnm", "hdbm", "hdmc", "xzcj", "cityid", "areaid", "townid",
                    "villid", "riverlx"}) {
                bean.put(field, text(task.reach, field));
            }
            bean.put("taskid", task.taskid);
            bean.put("taskstatus", task.status);
            bean.put("xhtype", task.xhtype);
            bean.put("rvlength", String.format(Locale.US, "%.2f", length(task.reach) / 1000));
            bean.put("starttime", task.starttime);
            bean.put("totaltime", String.valueOf(task.totaltime));
            bean.put("totallength", String.valueOf(task.totallength));
            bean.put("points", task.points);
        }
        Map<String, Object> answer = AppBackend.answer("1", "");
        answer.put("taskBean", bean);
        return answer;
    }

    /**
     * Before a start: refused ("0") while the user has an open task; "-2" when the point is farther
     * from the reach than the user's limit (faceParam.sfkqxh "0" then forbids the start, xhts tells
     * why); with the user's face check settings and avatar (the person data).
     */
    private static Object startCheck(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        JsonObject reach = reach(request.get("hdbm"));
        if (reach == null) {
            return AppBackend.answer("0", "未找到该河段");
        }
        if (openTask(request.get("userid")) != null) {
            return AppBackend.answer("0", "当前已有未结束的巡河任务");
        }
        JsonObject settings = settings(request.get("userid"));
        double meters;
        try {
            meters = nearestPoint(reach, Double.parseDouble(request.get("lttd")),
                    Double.parseDouble(request.get("lgtd")))[2];
        } catch (NumberFormatException e) {
            return AppBackend.answer("0", "缺少当前位置");
        }
        boolean far = meters > Double.parseDouble(text(settings, "maxdist"));
        Map<String, Object> answer = AppBackend.answer(far ? "-2" : "1", "");
        answer.put("headUrl", PersonRoutes.headUrl(request.get("userid")));
        answer.put("faceParam", PersonRoutes.faceParam(request.get("userid")));
        return answer;
    }

    private static Object start(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        JsonObject reach = reach(request.get("hdbm"));
        if (reach == null) {
            return AppBackend.answer("0", "未找到该河段");
        }
        synchronized (TASKS) {
            if (openTask(request.get("userid")) != null) {
                return AppBackend.answer("0", "当前已有未结束的巡河任务");
            }
            Task task = new Task();
            task.taskid = "T" + NEXT_ID.incrementAndGet();
            task.userid = request.get("userid");
            task.standard = request.get("standard");
            task.xhtype = request.get("xhtype");
            task.starttime = request.get("starttime");
            task.reach = reach;
            TASKS.put(task.taskid, task);
            Map<String, Object> answer = AppBackend.answer("1", "");
            answer.put("taskid", task.taskid);
            return answer;
        }
    }

    /** A track point: kept while the task runs, refused ("0") while paused, "2" once it no longer runs. */
    private static Object point(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        synchronized (TASKS) {
            Task task = task(request);
            if (task == null || !task.open()) {
                return AppBackend.answer("2", "巡河任务已结束");
            }
            if (!"1".equals(task.status)) {
                return AppBackend.answer("0", "巡河任务已暂停");
            }
            Map<String, String> point = new LinkedHashMap<>();
            point.put("lgtd", request.get("lgtd"));
            point.put("lttd", request.get("lttd"));
            point.put("state", "");
            task.points.add(point);
            return AppBackend.answer("1", "");
        }
    }

    private static Object pause(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        synchronized (TASKS) {
            Task task = task(request);
            if (task == null || !"1".equals(task.status)) {
                return AppBackend.answer("0", "巡河任务不在进行中");
            }
            task.status = "3";
            task.totaltime = Long.parseLong(request.get("totaltime"));
            task.totallength = Float.parseFloat(request.get("totallength"));
            if (!task.points.isEmpty()) {
                task.points.get(task.points.size() - 1).put("state", "1");
            }
            return AppBackend.answer("1", "");
        }
    }

    private static Object resume(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        synchronized (TASKS) {
            Task task = task(request);
            if (task == null || !"3".equals(task.status)) {
                return AppBackend.answer("0", "巡河任务未暂停");
            }
            task.status = "1";
            return AppBackend.answer("1", "");
        }
    }

    /** The user's photo requirement for the task: img "0" when photos are required. */
    private static Object photoCheck(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        Task task = task(request);
        if (task == null) {
            return AppBackend.answer("0", "未找到该巡河任务");
        }
        JsonObject settings = settings(task.userid);
        int uploaded = 0;
        for (JsonElement photo : data().getAsJsonArray("photos")) {
            if (text(photo.getAsJsonObject(), "taskid").equals(task.taskid)) {
                uploaded++;
            }
        }
        Map<String, String> param = new LinkedHashMap<>();
        param.put("img", text(settings, "img"));
        param.put("imgnum", text(settings, "imgnum"));
        param.put("yscnum", String.valueOf(uploaded));
        param.put("info", "0".equals(text(settings, "img"))
                ? "本次巡河需上传" + text(settings, "imgnum") + "张巡河照片，已上传" + uploaded + "张"
                : "本次巡河无需上传巡河照片");
        Map<String, Object> answer = AppBackend.answer("1", "");
        answer.put("param", param);
        return answer;
    }

    /**
     * Before the end: "-2" when the length is under the user's minimum; else standard "1" when the
     * task started as standard and at least half its points lie within the user's distance of the
     * reach, "2" otherwise.
     */
    private static Object trackCheck(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        Task task = task(request);
        if (task == null || !task.open()) {
            return AppBackend.answer("0", "巡河任务已结束");
        }
        JsonObject settings = settings(task.userid);
        if (Float.parseFloat(request.get("length")) < Float.parseFloat(text(settings, "minlength"))) {
            return AppBackend.answer("-2", "巡河里程太短");
        }
        double limit = Double.parseDouble(text(settings, "maxdist"));
        int near = 0;
        for (Map<String, String> point : task.points) {
            if (nearestPoint(task.reach, Double.parseDouble(point.get("lttd")),
                    Double.parseDouble(point.get("lgtd")))[2] <= limit) {
                near++;
            }
        }
        Map<String, Object> answer = AppBackend.answer("1", "");
        answer.put("standard", "1".equals(task.standard) && near * 2 >= task.points.size() ? "1" : "2");
        return answer;
    }

    private static Object delete(ReplacementServer.Request request) {
        return close(request, "del");
    }

    /** Ends the task (the daily record, or another client of the user); totals may come along. */
    private static Object end(ReplacementServer.Request request) {
        return close(request, "end");
    }

    private static Object close(ReplacementServer.Request request, String status) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        synchronized (TASKS) {
            Task task = task(request);
            if (task == null || !task.open()) {
                return AppBackend.answer("0", "巡河任务已结束");
            }
            task.status = status;
            task.endtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            if (!request.get("totallength").isEmpty()) {
                task.totallength = Float.parseFloat(request.get("totallength"));
            }
            return AppBackend.answer("1", "");
        }
    }

    // ---- notices ----

    /** The user's tasks of the month: patrols ended, kilometres patrolled, events reported. */
    private static Object notices(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        String userid = request.get("userid");
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        int patrols = 0;
        double kilometres = 0;
        synchronized (TASKS) {
            for (Task task : TASKS.values()) {
                if (task.userid.equals(userid) && "end".equals(task.status) && task.endtime.startsWith(month)) {
                    patrols++;
                    kilometres += task.totallength / 1000;
                }
            }
        }
        int events = 0;
        for (JsonElement event : data().getAsJsonArray("events")) {
            if (text(event.getAsJsonObject(), "userid").equals(userid)
                    && text(event.getAsJsonObject(), "createtime").startsWith(month)) {
                events++;
            }
        }
        List<Map<String, String>> list = new ArrayList<>();
        JsonArray notices = data().getAsJsonObject("notices").getAsJsonArray(userid);
        for (JsonElement element : notices == null ? new JsonArray() : notices) {
            JsonObject notice = element.getAsJsonObject();
            String type = text(notice, "type");
            double done = "1".equals(type) ? patrols : "2".equals(type) ? kilometres : events;
            String doneText = "2".equals(type) ? String.format(Locale.US, "%.2f", done) : String.valueOf((int) done);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("title", text(notice, "title"));
            row.put("content", "要求" + text(notice, "need") + text(notice, "unit") + "，已完成" + doneText + text(notice, "unit"));
            row.put("status", done >= notice.get("need").getAsDouble() ? "1" : "0");
            row.put("type", type);
            list.add(row);
        }
        Map<String, Object> answer = AppBackend.answer("1", "");
        answer.put("list", list);
        return answer;
    }

    /** The user's assessment of the month (the assessments' data), filtered by read flag when given. */
    private static Object preMonthAssessment(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : ReplacementServer.data("khpj.json").getAsJsonArray()) {
            JsonObject record = element.getAsJsonObject();
            if (text(record, "userid").equals(request.get("userid")) && text(record, "month").equals(request.get("month"))
                    && (request.get("readflag").isEmpty() || text(record, "readflag").equals(request.get("readflag")))) {
                JsonObject row = record.deepCopy();
                row.remove("content");
                row.remove("userid");
                rows.add(row);
            }
        }
        Map<String, Object> answer = AppBackend.answer("1", "");
        answer.put("xhcx", rows);
        return answer;
    }

    /** The user's profile: the avatar's address (the person data). */
    private static Object person(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        Map<String, Object> answer = AppBackend.answer("1", "");
        answer.put("assessBean", Map.of("headUrl", PersonRoutes.headUrl(request.get("userid"))));
        return answer;
    }

    // ---- helpers ----

    private static JsonObject data() {
        return ReplacementServer.data("patrol.json").getAsJsonObject();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject reach(String hdbm) {
        for (JsonElement element : data().getAsJsonArray("reaches")) {
            if (text(element.getAsJsonObject(), "hdbm").equals(hdbm)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject settings(String userid) {
        return data().getAsJsonObject("settings").getAsJsonObject(userid);
    }

    /** The request's task (taskid) when it is the requesting user's. */
    private static Task task(ReplacementServer.Request request) {
        Task task = TASKS.get(request.get("taskid"));
        return task != null && task.userid.equals(request.get("userid")) ? task : null;
    }

    private static Task openTask(String userid) {
        synchronized (TASKS) {
            for (Task task : TASKS.values()) {
                if (task.userid.equals(userid) && task.open()) {
                    return task;
                }
            }
            return null;
        }
    }

    /** The reach's length in meters. */
    private static double length(JsonObject reach) {
        double meters = 0;
        for (JsonElement path : reach.getAsJsonArray("paths")) {
            JsonArray points = path.getAsJsonArray();
            for (int i = 1; i < points.size(); i++) {
                meters += distance(lat(points.get(i - 1)), lng(points.get(i - 1)), lat(points.get(i)), lng(points.get(i)));
            }
        }
        return meters;
    }

    /** The point of the reach nearest to the given one: {latitude, longitude, meters}. */
    private static double[] nearestPoint(JsonObject reach, double lat, double lng) {
        double[] best = null;
        double scale = Math.cos(Math.toRadians(lat));
        for (JsonElement path : reach.getAsJsonArray("paths")) {
            JsonArray points = path.getAsJsonArray();
            for (int i = 0; i < points.size(); i++) {
                JsonElement from = points.get(Math.max(0, i - 1));
                JsonElement to = points.get(i);
                // On a local plane (longitude scaled by the latitude's cosine), the segment's
                // closest point to the given one.
                double ax = lng(from) * scale;
                double ay = lat(from);
                double dx = lng(to) * scale - ax;
                double dy = lat(to) - ay;
                double along = dx == 0 && dy == 0 ? 0
                        : Math.max(0, Math.min(1, ((lng * scale - ax) * dx + (lat - ay) * dy) / (dx * dx + dy * dy)));
                double nearLat = ay + along * dy;
                double nearLng = (ax + along * dx) / scale;
                double meters = distance(lat, lng, nearLat, nearLng);
                if (best == null || meters < best[2]) {
                    best = new double[]{nearLat, nearLng, meters};
                }
            }
        }
        return best;
    }

    private static double lng(JsonElement position) {
        return position.getAsJsonArray().get(0).getAsDouble();
    }

    private static double lat(JsonElement position) {
        return position.getAsJsonArray().get(1).getAsDouble();
    }

    /** Great-circle distance in meters. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }
}
