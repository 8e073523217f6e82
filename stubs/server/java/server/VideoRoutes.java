package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app backend's video platform: each camera's live stream address and the users
 * who may steer it (data/video.json), and the camera control commands (pan, tilt, zoom, focus),
 * which it records per camera while the server runs, in place of passing them on to the camera.
 */
public final class VideoRoutes {

    private static final Map<String, JsonObject> CAMERAS = new LinkedHashMap<>();
    private static final Map<String, List<String>> COMMANDS = new LinkedHashMap<>();

    private VideoRoutes() {
    }

    static void register() {
        for (JsonElement camera : ReplacementServer.data("video.json").getAsJsonArray()) {
            CAMERAS.put(camera.getAsJsonObject().get("code").getAsString(), camera.getAsJsonObject());
        }
        ReplacementServer.route("/app/getVideoResult", VideoRoutes::play);
        ReplacementServer.route("/app/getVideoControlResult", VideoRoutes::control);
    }

    /** The commands the camera got, oldest first, each as "action command" (action "0" starts, "1" stops). */
    public static synchronized List<String> commands(String code) {
        return new ArrayList<>(COMMANDS.getOrDefault(code, new ArrayList<>()));
    }

    private static Object play(ReplacementServer.Request request) {
        JsonObject user = AppBackend.user(request);
        if (user == null) {
            return AppBackend.signedOut();
        }
        JsonObject camera = CAMERAS.get(request.get("code"));
        if (camera == null) {
            return AppBackend.answer("0", "未找到该监控点");
        }
        Map<String, Object> answer = AppBackend.answer("1", "");
        answer.put("url", camera.get("url").getAsString());
        answer.put("isControl", mayControl(camera, user) ? "1" : "0");
        return answer;
    }

    private static Object control(ReplacementServer.Request request) {
        JsonObject user = AppBackend.user(request);
        if (user == null) {
            return AppBackend.signedOut();
        }
        JsonObject camera = CAMERAS.get(request.get("code"));
        if (camera == null) {
            return AppBackend.answer("0", "未找到该监控点");
        }
        if (!mayControl(camera, user)) {
            return AppBackend.answer("0", "暂无控制权限");
        }
        synchronized (VideoRoutes.class) {
            COMMANDS.computeIfAbsent(request.get("code"), code -> new ArrayList<>())
                    .add(request.get("action") + " " + request.get("command"));
        }
        return AppBackend.answer("1", "");
    }

    private static boolean mayControl(JsonObject camera, JsonObject user) {
        for (JsonElement userid : camera.getAsJsonArray("control")) {
            if (userid.getAsString().equals(user.get("userid").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
