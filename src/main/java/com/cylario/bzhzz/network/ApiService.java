package com.cylario.bzhzz.network;

import com.android.mylibrary.utils.SPUtil;
import com.cylario.bzhzz.MyApplication;
import com.cylario.bzhzz.works.vo.JyjlListBean;
import com.cylario.bzhzz.rivers.vo.VideoControl;
import com.cylario.bzhzz.rivers.vo.VideoPlay;
import com.cylario.bzhzz.my.vo.UserHeaderBean;
import com.cylario.bzhzz.works.vo.FaceReqBean;
import com.cylario.bzhzz.works.vo.KhpjDetailBean;
import com.cylario.bzhzz.works.vo.KhpjListBean;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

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

    public static final String SETTING = "bzhzz.server";

    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    public static String getServer() {
        return System.getProperty(SETTING, "http://127.0.0.1:8090");
    }

    /** Posts the fields (name, value, name, value, ...; a null value is sent empty) and parses the answer. */
    static <T> T post(String name, Class<T> type, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        Request request = new Request.Builder().url(getServer() + "/app/" + name).post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("服务器出错了（" + response.code() + "）");
            }
            return gson.fromJson(response.body().charStream(), type);
        }
    }

    /** The signed-in user's id, as the login saved it. */
    static String userid() {
        return (String) SPUtil.get(MyApplication.get(), "userid", "");
    }

    /** A page (20 rows) of the user's assessments, filtered by year ("yyyy"), month ("yyyy-MM") and read flag when given. */
    public static KhpjListBean getKhpjList(String page, String year, String month, String readflag) throws IOException {
        return post("getKhpjList", KhpjListBean.class, "userid", userid(), "page", page, "year", year,
                "month", month, "readflag", readflag);
    }

    public static KhpjDetailBean getKhpjDetail(String id) throws IOException {
        return post("getKhpjDetail", KhpjDetailBean.class, "userid", userid(), "id", id);
    }

    /** Marks the assessment read. */
    public static KhpjDetailBean getKhpjStatus(String id) throws IOException {
        return post("getKhpjStatus", KhpjDetailBean.class, "userid", userid(), "id", id);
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
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < fields.length; i += 2) {
            form.addFormDataPart(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        form.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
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
        return post("getFaceVertiFlag", FaceReqBean.class, "userid", userid());
    }

    /** Uploads the JPEG as the user's avatar; the answer holds the stored avatar's address. */
    public static UserHeaderBean subUserHeaderResult(File file) throws IOException {
        return postFile("subUserHeaderResult", UserHeaderBean.class, file, "userid", userid());
    }
}
