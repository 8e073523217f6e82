package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Replacement for the app's backend server and the ArcGIS feature services, which can't be had.
 * A JDK HttpServer on a loopback port: each route computes its answer from the request and the
 * data files in stubs/server/data. {@link #start()} sets the system property "bzhzz.server" (the
 * setting that points the app's base URL and the fixed ArcGIS addresses at this machine).
 */
public final class ReplacementServer {

    /** The setting the app reads for its server address. */
    public static final String SETTING = "bzhzz.server";

    /** A route's answer: an object written as JSON, a String written as it is, bytes (a file) sent as they are, or null (404). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A request's path, method, and its query, form or multipart fields and files. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    private static HttpServer server;

    private ReplacementServer() {
    }

    /** Starts the server once on a free loopback port and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            Routes.registerAll();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                    Integer.getInteger("bzhzz.port", 0)), 0);
            server.createContext("/", ReplacementServer::serve);
            server.start();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(SETTING, base);
        return base;
    }

    /** Registers a handler for every path that starts with the given prefix; the longest prefix wins. */
    public static void route(String prefix, Handler handler) {
        ROUTES.put(prefix, handler);
    }

    /** Reads a data file from stubs/server/data. */
    public static JsonElement data(String name) {
        Path path = Paths.get("stubs/server/data", name);
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException("missing data file " + path, e);
        }
    }

    /** Reads a data file into the given type. */
    public static <T> T data(String name, Class<T> type) {
        return GSON.fromJson(data(name), type);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(exchange.getRequestMethod(), path);
        parseForm(exchange.getRequestURI().getRawQuery(), request);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, request);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), request);
        }
        Handler handler = null;
        String best = "";
        for (Map.Entry<String, Handler> route : ROUTES.entrySet()) {
            if (path.startsWith(route.getKey()) && route.getKey().length() > best.length()) {
                best = route.getKey();
                handler = route.getValue();
            }
        }
        int code = 200;
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        try {
            if (handler == null) {
                code = 404;
                out = ("no route " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer = handler.handle(request);
                if (answer == null) {
                    code = 404;
                    out = ("not found " + path).getBytes(StandardCharsets.UTF_8);
                } else if (answer instanceof byte[]) {
                    out = (byte[]) answer;
                    contentType = "application/octet-stream";
                } else {
                    String text = answer instanceof String ? (String) answer : GSON.toJson(answer);
                    out = text.getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String form, Request request) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            request.params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
