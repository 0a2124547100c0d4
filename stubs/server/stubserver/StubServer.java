package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the app's backend, which cannot be had here: a small working server on 127.0.0.1
 * that serves the paths of the app's api/* interfaces under one base path, keeps what is posted in
 * memory for as long as it runs, and answers in the envelope that model.CoreBase reads:
 * {"success": ..., "msg": ..., "obj": ...}. Content that only the backend's operators make comes
 * from a JSON data file loaded at start. It is written from the app's callers, not from the real
 * backend.
 *
 * Run: java stubserver.StubServer PORT [DATA_FILE]  (see README.md).
 */
public class StubServer {
    /** The base path that the app's server_url setting names after host and port. */
    public static final String BASE_PATH = "/kltserver/gprs/";

    /** One endpoint: reads the request, answers the whole JSON body. */
    public interface Handler {
        Map<String, Object> handle(Request request) throws IOException;
    }

    final Gson gson = new Gson();
    public final JsonObject data;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private int lastId = 1000;

    public final UserEndpoints users;
    public final RemindEndpoints reminds;
    public final HealthEndpoints health;
    public final ForumEndpoints forum;
    public final FamilyEndpoints family;
    public final PayEndpoints pay;
    public final CloudEndpoints cloud;
    public final CommunityEndpoints community;
    public final HomeEndpoints home;
    public final MessageEndpoints messages;

    public StubServer(int port, Path dataFile) throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), JsonObject.class);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The default executor is one thread, so the handlers never run at the same time.
        http.createContext("/", this::serve);
        users = new UserEndpoints(this);
        reminds = new RemindEndpoints(this);
        health = new HealthEndpoints(this);
        forum = new ForumEndpoints(this);
        family = new FamilyEndpoints(this);
        pay = new PayEndpoints(this);
        cloud = new CloudEndpoints(this);
        community = new CommunityEndpoints(this);
        home = new HomeEndpoints(this);
        messages = new MessageEndpoints(this);
        route("phone/version/androidPhoenVersion", r -> ok(data.get("version").getAsString()));
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        StubServer server = new StubServer(port, dataFile);
        server.start();
        System.out.println("stub server on " + server.baseUrl() + " (sign-in codes show here)");
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** What the app's server_url setting is set to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + BASE_PATH;
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Takes an endpoint away: its path is then answered 404, as a server that fails it answers. */
    public void drop(String path) {
        routes.remove(path);
    }

    String nextId() {
        return String.valueOf(++lastId);
    }

    /** The page that the request's `page` and `rows` name; every item when it sends no rows. */
    static <T> List<T> page(List<T> list, Request r) {
        return page(list, r.get("page"), r.get("rows") == null ? list.size() : Integer.parseInt(r.get("rows")));
    }

    /** Page `page` (from 1; the first when absent) of `rows` items. */
    static <T> List<T> page(List<T> list, String page, int rows) {
        int from = Math.min(list.size(), Math.max(0, (page == null ? 0 : Integer.parseInt(page) - 1) * rows));
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + rows)));
    }

    static Map<String, Object> ok(Object obj) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", true);
        body.put("msg", "ok");
        body.put("obj", obj);
        return body;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", false);
        body.put("msg", msg);
        return body;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(BASE_PATH + "files/")) {
            byte[] file = forum.files.get(path.substring(BASE_PATH.length() + "files/".length()));
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file == null ? new byte[0] : file);
            }
            return;
        }
        Handler handler = path.startsWith(BASE_PATH) ? routes.get(path.substring(BASE_PATH.length())) : null;
        Map<String, Object> body;
        int status = 200;
        if (handler == null) {
            status = 404;
            body = fail("no such path: " + path);
        } else {
            body = handler.handle(new Request(exchange));
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A request's query parameters, form fields and multipart parts, by name. */
    public static class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(HttpExchange exchange) throws IOException {
            parseUrlEncoded(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null) {
                return;
            }
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                parseMultipart(body, "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
        }

        String get(String name) {
            return params.get(name);
        }

        private void parseUrlEncoded(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        /** Each part: headers, a blank line, its bytes; a part with a filename is a file. */
        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (name == null) {
                    continue;
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (fileName != null) {
                    files.put(fileName.isEmpty() ? name : fileName, bytes);
                } else {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String attribute(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + " *= *\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
