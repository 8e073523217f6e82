package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app backend's experience exchange (经验交流): the posts from data/jyjl.json,
 * listed newest first in pages of the requested size, and publishing a post in the signed-in
 * user's name (kept in memory while the server runs).
 */
final class JyjlRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Newest first. */
    private static final List<JsonObject> POSTS = new ArrayList<>();

    private JyjlRoutes() {
    }

    static void register() {
        for (JsonElement post : ReplacementServer.data("jyjl.json").getAsJsonArray()) {
            POSTS.add(post.getAsJsonObject());
        }
        POSTS.sort(Comparator.comparing((JsonObject p) -> p.get("time").getAsString()).reversed());
        ReplacementServer.route("/app/getJyjlResult", JyjlRoutes::list);
        ReplacementServer.route("/app/publishJyjl", JyjlRoutes::publish);
    }

    private static Object list(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        Map<String, Object> answer = AppBackend.answer("1", "");
        answer.put("rows", AppBackend.page(POSTS, request.get("page"), Integer.parseInt(request.get("rows"))));
        return answer;
    }

    private static Object publish(ReplacementServer.Request request) {
        JsonObject user = AppBackend.user(request);
        if (user == null) {
            return AppBackend.signedOut();
        }
        String content = request.get("content").trim();
        if (content.isEmpty()) {
            return AppBackend.answer("0", "请输入内容");
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", "jy" + (POSTS.size() + 1));
        post.addProperty("name", user.get("name").getAsString());
        post.addProperty("time", LocalDateTime.now().format(TIME));
        post.addProperty("content", content);
        POSTS.add(0, post);
        return AppBackend.answer("1", "发布成功");
    }
}
