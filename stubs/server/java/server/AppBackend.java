package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the app backend's requests share on the replacement server: the users (data/users.json, each
 * holding the values a login saves in the app's preferences), the signed-in user of a request
 * (its "userid" field), the answers with a status, and paging.
 */
public final class AppBackend {

    private AppBackend() {
    }

    /** The user named by the request's "userid", or null when there is none such. */
    public static JsonObject user(ReplacementServer.Request request) {
        for (JsonElement user : ReplacementServer.data("users.json").getAsJsonArray()) {
            if (user.getAsJsonObject().get("userid").getAsString().equals(request.get("userid"))) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** An answer with a status ("1" done, "0" refused with the message, "-1" signed out) and a message. */
    public static Map<String, Object> answer(String status, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("message", message);
        return answer;
    }

    /** The answer for a request from no known user: the app then asks to sign in again. */
    public static Map<String, Object> signedOut() {
        return answer("-1", "登录已失效，请重新登录");
    }

    /** The rows of the given 1-based page. */
    public static <T> List<T> page(List<T> rows, String page, int size) {
        int from = Math.min(rows.size(), (Integer.parseInt(page) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }
}
