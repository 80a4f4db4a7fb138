package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's collaboration back-end (which cannot be had): the JSON service endpoint
 * /ws/wadl/message/invoke, the file upload service /FileUploadService.upload with its status polls, and file
 * downloads by relative path; and for the weather service's /data/cityinfo/<city id>.html. Bound to 127.0.0.1 only;
 * every reply is computed from the request and the store loaded from stubs/server/data.
 */
public class StandInServer {
    private final HttpServer http;
    private final Store store;
    private final Services services;
    private final java.util.concurrent.atomic.AtomicInteger replies = new java.util.concurrent.atomic.AtomicInteger();

    private StandInServer(int port) throws IOException {
        store = new Store();
        services = new Services(store);
        // replies go out at once: with Nagle on, a reply's body waited for the app's delayed ACK of its headers (~40 ms
        // on a kept-alive connection only), so a reply answered first could land after one answered later
        System.setProperty("sun.net.httpserver.nodelay", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The text a user types into the app's server field. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    /** How many requests have been answered so far (a run waits until this stops changing). */
    public int replies() {
        return replies.get();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + s.address());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.endsWith("/ws/wadl/message/invoke")) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                JsonObject req = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                reply(ex, 200, services.invoke(req).toString(), "application/json;charset=utf-8");
            } else if (path.endsWith("/FileUploadService.upload")) {
                reply(ex, 200, upload(ex, q).toString(), "application/json;charset=utf-8");
            } else if (path.matches("/data/cityinfo/[^/]+\\.html")) {
                JsonObject weather = weather(path.substring("/data/cityinfo/".length(), path.length() - ".html".length()));
                if (weather == null) reply(ex, 404, "not found", "text/plain");
                else reply(ex, 200, weather.toString(), "text/html;charset=utf-8");
            } else {
                byte[] file = file(path.replaceFirst("^/+", ""));
                if (file == null) reply(ex, 404, "not found", "text/plain");
                else reply(ex, 200, file, "application/octet-stream");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 200, Services.error("SYS", "系统发生错误 " + e).toString(), "application/json;charset=utf-8");
        } finally {
            replies.incrementAndGet();
        }
    }

    /**
     * The weather service's reply (www.weather.com.cn, which a run's HTTP proxy setting sends here) for a city id:
     * {"weatherinfo":{city, cityid, weather, temp1, temp2}} from the city's Weather record; null if it has none.
     */
    private JsonObject weather(String cityid) {
        JsonObject cond = new JsonObject();
        cond.addProperty("cityid", cityid);
        List<JsonObject> found = store.query("Weather", cond);
        if (found.isEmpty()) return null;
        JsonObject info = new JsonObject();
        info.addProperty("city", Store.str(found.get(0), "city.name"));
        for (String k : new String[]{"cityid", "weather", "temp1", "temp2"}) info.addProperty(k, Store.str(found.get(0), k));
        JsonObject reply = new JsonObject();
        reply.add("weatherinfo", info);
        return reply;
    }

    /** The upload, or (uploadStatus=true) a poll of the upload with that key. */
    private JsonObject upload(HttpExchange ex, Map<String, String> q) throws IOException {
        String key = q.getOrDefault("key", "");
        boolean known;
        synchronized (store) {
            known = store.sessions.containsKey(q.get("sessionID"));
        }
        if (!known) {
            JsonObject r = Services.error("SESSION_TIMEOUT", "session已失效,请重新登录");
            r.addProperty("status", "3"); // the upload poll's "failed" state, which ends the polling
            return r;
        }
        JsonObject status;
        synchronized (store) {
            status = store.uploads.computeIfAbsent(key, k -> {
                JsonObject s = new JsonObject();
                s.addProperty("status", "1");
                s.addProperty("readSize", 0);
                s.addProperty("totalSize", 1);
                return s;
            });
        }
        if ("true".equals(q.get("uploadStatus"))) {
            synchronized (store) {
                return status.deepCopy();
            }
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int total = 0;
        try {
            total = Integer.parseInt(ex.getRequestHeaders().getFirst("Content-Length"));
        } catch (RuntimeException ignored) {
        }
        synchronized (store) {
            status.addProperty("totalSize", Math.max(total, 1));
        }
        byte[] body = readAll(ex.getRequestBody());
        String name = q.getOrDefault("name", key);
        byte[] content = type != null && type.contains("boundary=") ? firstPart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "")) : body;
        String path = "attachment/" + key + "/" + name;
        synchronized (store) {
            store.files.put(path, content);
            status.addProperty("status", "4");
            status.addProperty("readSize", Math.max(total, 1));
            status.addProperty("path", path);
            status.addProperty("name", name);
            return status.deepCopy();
        }
    }

    /** The content of the first part of a multipart body. */
    static byte[] firstPart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("--" + boundary);
        if (start < 0) return body;
        int head = text.indexOf("\r\n\r\n", start);
        int end = text.indexOf("\r\n--" + boundary, head + 4);
        if (head < 0 || end < 0) return body;
        return text.substring(head + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** An uploaded file, else a file shipped under data/files. */
    private byte[] file(String path) throws IOException {
        path = URLDecoder.decode(path, "UTF-8");
        synchronized (store) {
            for (Map.Entry<String, byte[]> e : store.files.entrySet()) if (path.endsWith(e.getKey())) return e.getValue();
        }
        if (path.contains("..")) return null;
        try (InputStream in = Store.open("/server/data/files/" + path)) {
            return in == null ? null : readAll(in);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String text, String type) throws IOException {
        reply(ex, code, text.getBytes(StandardCharsets.UTF_8), type);
    }

    private static void reply(HttpExchange ex, int code, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
