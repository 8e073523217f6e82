/*
 * Wraps every server endpoint as one static method that names the route, the bean class and the
 * field pairs, then hands them to post, or to postFile for the avatar upload. Both helpers build
 * the URL from getServer, send through one shared OkHttpClient and decode with one shared Gson.
 * Nothing is kept between calls apart from the client's connection pool. Every method except
 * putLocatePont adds the saved user id itself through userid(); putLocatePont takes the id as an
 * argument. Callers choose the thread, and the presenters shown wrap these calls so that the
 * result reaches their view.
 */
package com.cylario.bzhzz.network;

import com.android.mylibrary.utils.SPUtil;
import com.cylario.bzhzz.MyApplication;
import com.cylario.bzhzz.home.vo.HomeMenuBean;
import com.cylario.bzhzz.home.vo.MapSearchResult;
import com.cylario.bzhzz.home.vo.MapTabBean;
import com.cylario.bzhzz.home.vo.MapjcsjMergeBean;
import com.cylario.bzhzz.home.vo.WeatherCurBean;
import com.cylario.bzhzz.login.vo.TaskResult;
import com.cylario.bzhzz.hgy.vo.TaskNotice;
import com.cylario.bzhzz.my.vo.PersionalInfoBean;
import com.cylario.bzhzz.works.vo.FaceReqBean;
import com.cylario.bzhzz.works.vo.GetProcessingPointResult;
import com.cylario.bzhzz.works.vo.InspectionLocation;
import com.cylario.bzhzz.works.vo.JyjlListBean;
import com.cylario.bzhzz.rivers.vo.VideoControl;
import com.cylario.bzhzz.rivers.vo.VideoPlay;
import com.cylario.bzhzz.my.vo.UserHeaderBean;
import com.cylario.bzhzz.works.vo.KhpjDetailBean;
import com.cylario.bzhzz.works.vo.KhpjListBean;
import com.cylario.bzhzz.works.vo.PutLocatePointResult;
import com.cylario.bzhzz.works.vo.RiverJson;
import com.cylario.bzhzz.works.vo.RiverValid;
import com.cylario.bzhzz.works.vo.TrackValid;
import com.cylario.bzhzz.works.vo.startResult;
import com.cylario.bzhzz.works.vo.stopResult;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

import de.greenrobot.event.EventBus;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's server calls. Each posts its fields as a form to {server}/app/{name} and parses the
 * JSON answer into a vo bean; each is synchronous (call it off the main thread) and throws
 * IOException when the server can't be reached or answers with an HTTP error. The server address is
 * the setting "bzhzz.server" (a system property), read for every request.
 */
public class ApiService {

    /**
     * Key of the system property that holds the base address. Set it before a request for that
     * request to use it, and leave off any trailing slash, since "/app/" is appended directly.
     */
    public static final String SETTING = "bzhzz.server";

    /**
     * One client serves all calls, so requests share its connection pool and dispatcher. It runs
     * with OkHttp's default settings.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Gson decodes every answer into the requested bean by field name, and one instance may serve
     * several threads at once.
     */
    private static final Gson gson = new Gson();

    public static String getServer() {
        // Read on each call rather than cached, so a changed property takes effect on the next
        // request. With none set, requests go to the local default on port 8090.
        return System.getProperty(SETTING, "http://127.0.0.1:8090");
    }

    /** Posts the fields (name, value, name, value, ...; a null value is sent empty) and parses the answer. */
    static <T> T post(String name, Class<T> type, String... fields) throws IOException {
        // fields must hold an even number of entries: each even index is a name and the entry
        // after it is its value.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            // A null value becomes an empty field instead of being dropped. For example,
            // getKhpjList with year null still sends the key year with no value.
            form.add(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        // A route may contain a slash, so "map/saveMenu" gives {server}/app/map/saveMenu. FormBody
        // sends the pairs URL-encoded as application/x-www-form-urlencoded.
        Request request = new Request.Builder().url(getServer() + "/app/" + name).post(form.build()).build();
        // execute blocks the calling thread. try-with-resources closes the response, and with it
        // the connection, after parsing or on any exception.
        try (Response response = client.newCall(request).execute()) {
            // Any status outside 200–299 becomes an IOException whose message ends with the code
            // in parentheses, e.g. 500. Callers therefore see one failure type for both network
            // errors and HTTP errors.
            if (!response.isSuccessful()) {
                throw new IOException("服务器出错了（" + response.code() + "）");
            }
            // Parsing has to finish inside the try, because the character stream reads from the
            // still-open body. Unknown JSON keys are ignored, and missing keys leave bean fields
            // null.
            return gson.fromJson(response.body().charStream(), type);
        }
    }

    /** The signed-in user's id, as the login saved it. */
    static String userid() {
        // Read from shared preferences on every call, so a new login takes effect at once. The
        // cast requires the stored value to be a String.
        return (String) SPUtil.get(MyApplication.get(), "userid", "");
    }

    /** A page (20 rows) of the user's assessments, filtered by year ("yyyy"), month ("yyyy-MM") and read flag when given. */
    public static KhpjListBean getKhpjList(String page, String year, String month, String readflag) throws IOException {
        // The user id always leads, and the other fields follow as passed; any of page, year,
        // month or readflag left null is sent empty.
        return post("getKhpjList", KhpjListBean.class, "userid", userid(), "page", page, "year", year,
                "month", month, "readflag", readflag);
    }

    public static KhpjDetailBean getKhpjDetail(String id) throws IOException {
        return post("getKhpjDetail", KhpjDetailBean.class, "userid", userid(), "id", id);
    }

    /** Marks the assessment read. */
    public static KhpjDetailBean getKhpjStatus(String id) throws IOException {
        // Sends the same fields as getKhpjDetail to a different route, so the answer has the
        // detail bean's shape.
        return post("getKhpjStatus", KhpjDetailBean.class, "userid", userid(), "id", id);
    }

    /** The map's layer tabs (the drawer's groups). */
    public static MapTabBean getMapTabData() throws IOException {
        // Routes with the "map/" prefix resolve under {server}/app/map/.
        return post("map/getMapTabData", MapTabBean.class, "userid", userid());
    }

    /** The user's map menu. */
    public static HomeMenuBean getMapMenu() throws IOException {
        return post("map/getMenuResult", HomeMenuBean.class, "userid", userid());
    }

    /** Keeps the given menu codes (comma separated, in order) as the user's map menu. */
    public static HomeMenuBean saveMapMenu(String codes) throws IOException {
        return post("map/saveMenu", HomeMenuBean.class, "userid", userid(), "codes", codes);
    }

    /** The current weather of the user's region. */
    public static WeatherCurBean getMapWeather() throws IOException {
        return post("map/getWeatherResult", WeatherCurBean.class, "userid", userid());
    }

    /**
     * The user's current (running or paused) patrol task for the map's task gates, from the patrol
     * service (getLastXhTask); an empty task when there is none. killTime and killLength are what
     * the app kept of the running task (seconds and meters).
     */
    public static TaskResult getMapTask(String killTime, String killLength) throws IOException {
        // Same route and fields as getLastXhTask below; only the parameter names differ, so both
        // return the same TaskResult.
        return post("getLastXhTask", TaskResult.class, "userid", userid(), "time", killTime, "length", killLength);
    }

    /**
     * Map items near a point (lgtd longitude, lttd latitude), nearest first with their distances
     * (km): by name, types (comma separated, "" all), region and radius (km, "" any). route is
     * the list asked for (search, or the remote-sensing / flood-hazard / barrage lists).
     */
    public static MapSearchResult mapSearch(String route, String name, String lgtd, String lttd, String page,
                                            String type, String xzqh, String distance) throws IOException {
        // route is appended after "map/", so the caller's value picks the endpoint: route "search"
        // posts to {server}/app/map/search.
        return post("map/" + route, MapSearchResult.class, "userid", userid(), "name", name, "lgtd", lgtd,
                "lttd", lttd, "page", page, "type", type, "xzqh", xzqh, "distance", distance);
    }

    /** The rivers, lakes and reservoirs the user is a chief of, nearest first. */
    public static MapSearchResult searchMyRiver(String lgtd, String lttd, String name, String type,
                                                String xzqh, String distance) throws IOException {
        return post("map/searchMyRiver", MapSearchResult.class, "userid", userid(), "lgtd", lgtd, "lttd", lttd,
                "name", name, "type", type, "xzqh", xzqh, "distance", distance);
    }

    /** The TianDiTu place search: places by name, or the place at "x,y" (longitude,latitude). */
    public static MapSearchResult searchTdtData(String lgtd, String lttd, String name, String flag,
                                                String xzqh, String distance) throws IOException {
        return post("map/searchTdtData", MapSearchResult.class, "userid", userid(), "lgtd", lgtd, "lttd", lttd,
                "name", name, "flag", flag, "xzqh", xzqh, "distance", distance);
    }

    /** One map item's card by type and id, with its distance from the point (lgtd, lttd). */
    public static MapjcsjMergeBean getMapDetail(String name, String type, String id, String skname,
                                                String lgtd, String lttd) throws IOException {
        return post("map/getDetailResult", MapjcsjMergeBean.class, "userid", userid(), "name", name,
                "type", type, "id", id, "skname", skname, "lgtd", lgtd, "lttd", lttd);
    }

    /**
     * The user's current (running or paused) task with its track; time and length are the counts
     * the patrol screen last saved, which the server keeps when they are larger than its own.
     */
    public static TaskResult getLastXhTask(String time, String length) throws IOException {
        return post("getLastXhTask", TaskResult.class, "userid", userid(), "time", time, "length", length);
    }

    public static TaskNotice getTaskNoticeResult() throws IOException {
        return post("getTaskNoticeResult", TaskNotice.class, "userid", userid());
    }

    /** The user's assessment of the given month ("yyyy-MM") with the given read flag. */
    public static KhpjListBean getPreMonthKh(String month, String readflag) throws IOException {
        return post("getPreMonthKh", KhpjListBean.class, "userid", userid(), "month", month, "readflag", readflag);
    }

    /** Up to size rivers, lakes or reservoirs of the types (comma list) near the point, nearest first. */
    public static MapSearchResult search(String lgtd, String lttd, String keyword, String type, String dxzqh,
                                         String size) throws IOException {
        // Posts to the top-level route "search", not "map/search". It sends keyword and dxzqh
        // where mapSearch sends name and xzqh.
        return post("search", MapSearchResult.class, "userid", userid(), "lgtd", lgtd, "lttd", lttd,
                "keyword", keyword, "type", type, "dxzqh", dxzqh, "size", size);
    }

    /** The open events on the reach and its patrol photos (of the task when one is given). */
    public static GetProcessingPointResult getEvent(String taskid, String hdbm) throws IOException {
        return post("getEvent", GetProcessingPointResult.class, "userid", userid(), "taskid", taskid, "hdbm", hdbm);
    }

    public static RiverJson getRiverData(String rvcd, String hdbm) throws IOException {
        return post("getRiverData", RiverJson.class, "userid", userid(), "rvcd", rvcd, "hdbm", hdbm);
    }

    /** The start check at the point: its distance to the reach, the face check settings and the avatar. */
    public static FaceReqBean getDisVerAndHeadUrl(String rvcd, String hdbm, String lgtd, String lttd) throws IOException {
        return post("getDisVerAndHeadUrl", FaceReqBean.class, "userid", userid(), "rvcd", rvcd, "hdbm", hdbm,
                "lgtd", lgtd, "lttd", lttd);
    }

    /**
     * Every value is a string the caller has already formatted. starttime and the coordinates go
     * out exactly as passed.
     */
    public static startResult startTask(String standard, String rvcd, String hdbm, String weather, String starttime,
                                        String xhtype, String lgtd, String lttd) throws IOException {
        return post("startTask", startResult.class, "userid", userid(), "standard", standard, "rvcd", rvcd,
                "hdbm", hdbm, "weather", weather, "starttime", starttime, "xhtype", xhtype, "lgtd", lgtd, "lttd", lttd);
    }

    public static RiverValid getRiverValid(String taskid, String hdbm) throws IOException {
        return post("getRiverValid", RiverValid.class, "userid", userid(), "taskid", taskid, "hdbm", hdbm);
    }

    /**
     * pauseTask, continueTask and deleteTask share the stopResult answer type, so callers read the
     * same status fields from each.
     */
    public static stopResult pauseTask(String taskid, String time, String totaltime, String totallength,
                                       String lgtd, String lttd) throws IOException {
        return post("pauseTask", stopResult.class, "userid", userid(), "taskid", taskid, "time", time,
                "totaltime", totaltime, "totallength", totallength, "lgtd", lgtd, "lttd", lttd);
    }

    public static stopResult continueTask(String taskid, String time) throws IOException {
        return post("continueTask", stopResult.class, "userid", userid(), "taskid", taskid, "time", time);
    }

    public static TrackValid getTrackValid(String taskid, String length) throws IOException {
        return post("getTrackValid", TrackValid.class, "userid", userid(), "taskid", taskid, "length", length);
    }

    public static stopResult deleteTask(String taskid) throws IOException {
        return post("deleteTask", stopResult.class, "userid", userid(), "taskid", taskid);
    }

    /**
     * The answer parses into PersionalInfoBean, where the avatar address sits at
     * assessBean.headUrl.
     */
    public static PersionalInfoBean getPersionResult(String type) throws IOException {
        return post("getPersionResult", PersionalInfoBean.class, "userid", userid(), "type", type);
    }

    /**
     * Uploads a track point; flag tells a point sent again later. The patrol screen calls it on a
     * worker thread and ignores the answer, so a failure becomes a status "0" answer. When the
     * server answers that the task no longer runs (ended or deleted elsewhere, status "2"), the
     * patrol screen is told with an InspectionLocation of code "0".
     */
    public static PutLocatePointResult putLocatePont(String userid, String taskid, String lgtd, String lttd,
                                                     String time, String hdbm, String rvcd, String deviceid,
                                                     String telphone, boolean flag) {
        // Unlike the other calls, this one never throws: every outcome becomes a result object, so
        // the caller's worker thread needs no catch.
        PutLocatePointResult result;
        try {
            // Sends the userid argument rather than the saved userid(). flag goes out as "true" or
            // "false".
            result = post("putLocatePont", PutLocatePointResult.class, "userid", userid, "taskid", taskid,
                    "lgtd", lgtd, "lttd", lttd, "time", time, "hdbm", hdbm, "rvcd", rvcd, "deviceid", deviceid,
                    "telphone", telphone, "flag", String.valueOf(flag));
        } catch (IOException e) {
            // On failure a bean is built by hand with status "0" and the exception text. An HTTP
            // 502, for example, leaves a message ending in the code 502 in parentheses.
            result = new PutLocatePointResult();
            result.status = "0";
            result.message = e.getMessage();
        }
        // Checked on both paths. A hand-made failure has status "0", so network errors never raise
        // the stop event.
        if ("2".equals(result.status)) {
            InspectionLocation ended = new InspectionLocation();
            ended.code = "0";
            // Posted through the default EventBus from the calling thread, before the result is
            // returned.
            EventBus.getDefault().post(ended);
        }
        return result;
    }

    /** A page of the experience-exchange posts, newest first, rows to a page. */
    public static JyjlListBean getJyjlResult(String page, String rows, String deviceId, String telphone) throws IOException {
        return post("getJyjlResult", JyjlListBean.class, "userid", userid(), "page", page, "rows", rows,
                "deviceId", deviceId, "telphone", telphone);
    }

    /** Publishes a post in the user's name. */
    public static JyjlListBean publishJyjl(String content) throws IOException {
        return post("publishJyjl", JyjlListBean.class, "userid", userid(), "content", content);
    }

    /** The camera's live stream: its rtsp URL and whether the user may steer the camera ("1"). */
    public static VideoPlay getVideoResult(String code) throws IOException {
        return post("getVideoResult", VideoPlay.class, "userid", userid(), "code", code);
    }

    /** Starts ("0") or stops ("1") a pan, tilt, zoom or focus command on the camera. */
    public static VideoControl getVideoControlResult(String code, String action, String command) throws IOException {
        return post("getVideoControlResult", VideoControl.class, "userid", userid(), "code", code,
                "action", action, "command", command);
    }

    /** Posts the fields and the file as multipart form data (the file as part "file") and parses the answer. */
    static <T> T postFile(String name, Class<T> type, File file, String... fields) throws IOException {
        // The multipart FORM type lets the server read the text fields and the file from one body.
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < fields.length; i += 2) {
            // Same pair rule as post: an even count of entries, with null values sent empty. The
            // text parts are added before the file part.
            form.addFormDataPart(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        // The media type is always image/jpeg, whatever the file holds. The file is read only when
        // OkHttp writes the body, so a missing file surfaces as an IOException from execute.
        form.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        // Same URL rule, error handling and parsing as post; only the body differs.
        Request request = new Request.Builder().url(getServer() + "/app/" + name).post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("服务器出错了（" + response.code() + "）");
            }
            return gson.fromJson(response.body().charStream(), type);
        }
    }

    /** Whether the user must pass a face check (faceParam.sfyzrl "1", similarity xsd in percent), with the user's avatar. */
    public static FaceReqBean getFaceVertiFlag() throws IOException {
        // Only the user id is sent. The answer uses the FaceReqBean shape that getDisVerAndHeadUrl
        // also returns.
        return post("getFaceVertiFlag", FaceReqBean.class, "userid", userid());
    }

    /** Uploads the JPEG as the user's avatar; the answer holds the stored avatar's address. */
    public static UserHeaderBean subUserHeaderResult(File file) throws IOException {
        // The saved user id travels as a text part next to the image.
        return postFile("subUserHeaderResult", UserHeaderBean.class, file, "userid", userid());
    }
}
