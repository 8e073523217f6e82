package com.esri.arcgisruntime.internal;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the ArcGIS Runtime SDK's REST client: posts a form to an ArcGIS Server address and
 * reads its JSON answer. The fixed 203.0.113.x addresses the app names are pointed, scheme, host
 * and port, at the setting "bzhzz.server" (default http://127.0.0.1:8090).
 */
public final class Rest {

    private Rest() {
    }

    static String resolve(String url) {
        String server = System.getProperty("bzhzz.server", "http://127.0.0.1:8090");
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return url.replaceFirst("^https?://203\\.0\\.113\\.\\d+(:\\d+)?", server);
    }

    /** Posts the form to the address and returns the JSON answer; an ArcGIS error answer throws. */
    public static JSONObject post(String url, Map<String, String> form) throws IOException, JSONException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            JSONObject answer;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                answer = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            }
            JSONObject error = answer.optJSONObject("error");
            if (error != null) {
                throw new IOException(error.optString("message") + " (" + error.optInt("code") + ")");
            }
            return answer;
        } finally {
            connection.disconnect();
        }
    }
}
