package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app backend's monthly assessments (考核): each user's records from data/khpj.json,
 * listed newest first 20 to a page with year, month and read-flag filters; one record by id; and
 * marking a record read (kept in memory while the server runs).
 */
final class KhpjRoutes {

    private static final List<JsonObject> RECORDS = new ArrayList<>();

    private KhpjRoutes() {
    }

    static void register() {
        for (JsonElement record : ReplacementServer.data("khpj.json").getAsJsonArray()) {
            RECORDS.add(record.getAsJsonObject());
        }
        RECORDS.sort(Comparator.comparing((JsonObject r) -> r.get("month").getAsString()).reversed());
        ReplacementServer.route("/app/getKhpjList", KhpjRoutes::list);
        ReplacementServer.route("/app/getKhpjDetail", KhpjRoutes::detail);
        ReplacementServer.route("/app/getKhpjStatus", KhpjRoutes::markRead);
    }

    private static Object list(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        String year = request.get("year");
        String month = request.get("month");
        String readflag = request.get("readflag");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : RECORDS) {
            if (record.get("userid").getAsString().equals(request.get("userid"))
                    && record.get("month").getAsString().startsWith(year)
                    && (month.isEmpty() || record.get("month").getAsString().equals(month))
                    && (readflag.isEmpty() || record.get("readflag").getAsString().equals(readflag))) {
                JsonObject row = record.deepCopy();
                row.remove("content");
                row.remove("userid");
                rows.add(row);
            }
        }
        Map<String, Object> answer = AppBackend.answer("1", "");
        answer.put("xhcx", AppBackend.page(rows, request.get("page"), 20));
        return answer;
    }

    private static Object detail(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        JsonObject record = find(request);
        if (record == null) {
            return AppBackend.answer("0", "未找到该考核记录");
        }
        JsonObject xhcx = record.deepCopy();
        xhcx.remove("content");
        Map<String, Object> answer = AppBackend.answer("1", "");
        answer.put("content", record.get("content").getAsString());
        answer.put("xhcx", xhcx);
        return answer;
    }

    private static Object markRead(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        JsonObject record = find(request);
        if (record == null) {
            return AppBackend.answer("0", "未找到该考核记录");
        }
        record.addProperty("readflag", "1");
        return AppBackend.answer("1", "");
    }

    /** The record with the request's id that belongs to the request's user. */
    private static JsonObject find(ReplacementServer.Request request) {
        for (JsonObject record : RECORDS) {
            if (record.get("id").getAsString().equals(request.get("id"))
                    && record.get("userid").getAsString().equals(request.get("userid"))) {
                return record;
            }
        }
        return null;
    }
}
