package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the app backend's person data: each user's face-check settings and avatar from
 * data/person.json ("head" names the avatar's image file in stubs/server/data, "" for none); an
 * avatar upload stores the image under a new name and makes it the user's avatar; the avatars are
 * served at {server}/files/{name}. Uploads are kept in memory while the server runs.
 */
final class PersonRoutes {

    /** The avatar images by file name. */
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /** Each user's settings, with "head" the current avatar's file name. */
    private static final Map<String, JsonObject> PERSONS = new LinkedHashMap<>();
    private static int uploads;

    private PersonRoutes() {
    }

    static void register() {
        for (JsonElement element : ReplacementServer.data("person.json").getAsJsonArray()) {
            JsonObject person = element.getAsJsonObject();
            PERSONS.put(person.get("userid").getAsString(), person);
            String head = person.get("head").getAsString();
            if (!head.isEmpty()) {
                try {
                    FILES.put(head, Files.readAllBytes(Paths.get("stubs/server/data", head)));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        ReplacementServer.route("/app/getFaceVertiFlag", PersonRoutes::faceVertiFlag);
        ReplacementServer.route("/app/subUserHeaderResult", PersonRoutes::uploadHead);
        ReplacementServer.route("/files/", request -> FILES.get(request.path.substring("/files/".length())));
    }

    /** The address of the user's avatar, "" when the user has none. */
    static String headUrl(String userid) {
        String head = PERSONS.get(userid).get("head").getAsString();
        return head.isEmpty() ? "" : System.getProperty(ReplacementServer.SETTING) + "/files/" + head;
    }

    /** The user's face-check settings: sfkqxh, xhts, sfyzrl ("1": a face check is needed), rlts, xsd (percent). */
    static Map<String, String> faceParam(String userid) {
        JsonObject person = PERSONS.get(userid);
        Map<String, String> faceParam = new LinkedHashMap<>();
        for (String key : new String[] {"sfkqxh", "xhts", "sfyzrl", "rlts", "xsd"}) {
            faceParam.put(key, person.get(key).getAsString());
        }
        return faceParam;
    }

    private static Object faceVertiFlag(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        Map<String, Object> answer = AppBackend.answer("1", "");
        answer.put("headUrl", headUrl(request.get("userid")));
        answer.put("faceParam", faceParam(request.get("userid")));
        return answer;
    }

    private static synchronized Object uploadHead(ReplacementServer.Request request) {
        if (AppBackend.user(request) == null) {
            return AppBackend.signedOut();
        }
        byte[] image = request.files.get("file");
        if (image == null || image.length == 0) {
            return AppBackend.answer("0", "未收到头像图片，");
        }
        String name = request.get("userid") + "_" + (++uploads) + ".jpg";
        FILES.put(name, image);
        PERSONS.get(request.get("userid")).addProperty("head", name);
        Map<String, Object> answer = AppBackend.answer("1", "头像上传成功");
        answer.put("headUrl", headUrl(request.get("userid")));
        return answer;
    }
}
