/*
 * Stand-in for the servers the app and the SDK talk to: the app's API
 * (https://api.edu.example/..., https://live.example/...) and the live upload servers. It keeps
 * its state in memory and answers from it. Start: see README ("The server stand-in").
 */
package server;

import com.alibaba.fastjson.JSON;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class EduServer {

    /** One endpoint: answers a call with the JSON object to send back. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** A request as the routes see it: its parameters (query, form or JSON body) and session. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, Object> session;
        final HttpExchange exchange;

        Call(HttpExchange exchange, Map<String, String> params, Map<String, Object> session) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.params = params;
            this.session = session;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    public static final String SESSION_COOKIE = "SESSIONID";

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    /** The base address the server hands out for itself, for example http://127.0.0.1:8765. */
    public final String base;

    public EduServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static EduServer start(int port) throws IOException {
        EduServer server = new EduServer(port);
        server.registerAll();
        server.http.start();
        System.out.println("EduServer listening on " + server.base);
        return server;
    }

    public void stop() {
        http.stop(0);
        LiveUploadRoutes.stop(this);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The usual answer: code 0 and the data. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("message", "ok");
        answer.put("data", data);
        return answer;
    }

    /** A failed answer with the server's code and message. */
    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    /** A page of a list: items from page * size, with the total count. */
    public static Map<String, Object> page(List<?> all, int page, int size) {
        Map<String, Object> data = new LinkedHashMap<>();
        int from = Math.min(all.size(), Math.max(0, page) * size);
        int to = Math.min(all.size(), from + size);
        data.put("list", all.subList(from, to));
        data.put("total", all.size());
        data.put("page", page);
        return data;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                JSON.parseObject(text).forEach((k, v) -> params.put(k, v == null ? null : String.valueOf(v)));
            } else {
                parseForm(text, params);
            }
            Map<String, Object> session = session(exchange);
            Route route = routes.get(exchange.getRequestURI().getPath());
            Object answer = route == null ? null : route.handle(new Call(exchange, params, session));
            if (route == null) {
                send(exchange, 404, fail(404, "no such path"));
            } else if (answer instanceof byte[]) {
                send(exchange, 200, (byte[]) answer, "application/octet-stream");
            } else {
                send(exchange, 200, answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, fail(500, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private Map<String, Object> session(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && SESSION_COOKIE.equals(pair[0]) && sessions.containsKey(pair[1])) {
                    return sessions.get(pair[1]);
                }
            }
        }
        String id = UUID.randomUUID().toString();
        Map<String, Object> session = new ConcurrentHashMap<>();
        sessions.put(id, session);
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + id + "; Path=/");
        return session;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, Object json) throws IOException {
        send(exchange, status, JSON.toJSONString(json).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Makes a session holding the values (as a sign-in does); answers its cookie "SESSIONID=...". */
    public String openSession(Map<String, Object> values) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, new ConcurrentHashMap<>(values));
        return SESSION_COOKIE + "=" + id;
    }

    /** Registers every route group; each group keeps its own state. */
    void registerAll() throws IOException {
        AccountRoutes.register(this);
        LiveUploadRoutes.register(this);
        UpdateRoutes.register(this);
        ChapterRoutes.register(this);
        CourseRoutes.register(this);
        RoomRoutes.register(this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
    }
}
