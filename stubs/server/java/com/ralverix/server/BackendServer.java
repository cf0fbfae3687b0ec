// Stand-in for the app's backend server (the one http/ApiServer talks to), which can't be had here.
// A small working replacement: a JDK HTTP server on a free loopback port, started in-process by the
// launcher and the tests. It keeps its state in memory (Store), seeded from the JSON files in
// stubs/server/resources/seed/, and answers each endpoint from the request and that state through the
// handler classes listed in HANDLERS (one per part of the app).
package com.ralverix.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** The handler classes, each with a public static void register(BackendServer). */
    static final String[] HANDLERS = {
            "com.ralverix.server.StartHandlers",
            "com.ralverix.server.AuthHandlers",
            "com.ralverix.server.FortuneHandlers",
            "com.ralverix.server.VSchoolHandlers",
            "com.ralverix.server.ShellHandlers",
            "com.ralverix.server.MeHandlers",
            "com.ralverix.server.MeetingsHandlers",
            "com.ralverix.server.MomentsHandlers",
            "com.ralverix.server.ResourcesHandlers",
            "com.ralverix.server.AgentHandlers",
            "com.ralverix.server.VmeHandlers",
            "com.ralverix.server.BestVoiceHandlers",
            "com.ralverix.server.ReadingHandlers",
            "com.ralverix.server.CreditsHandlers",
            "com.ralverix.server.WmpdHandlers",
    };

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store = new Store();
    /** Every request received, in order (what the app sent). */
    public final List<Call> received = Collections.synchronizedList(new ArrayList<>());
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    /** Starts a server on a free loopback port with every handler registered and its seed loaded. */
    public static BackendServer start() {
        BackendServer server = new BackendServer();
        for (String name : HANDLERS) {
            try {
                Class.forName(name).getMethod("register", BackendServer.class).invoke(null, server);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("handler " + name, e);
            }
        }
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newFixedThreadPool(4));
        server.http.start();
        return server;
    }

    /** The base url, ending with '/', e.g. http://127.0.0.1:40123/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a handler for a method ("GET", "POST", ... or "*") and a path such as /api/x/{id}. */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    public interface Handler {
        /** Returns the envelope's datas (or a Raw answer); throws ApiError for an error answer. */
        Object handle(Call call);
    }

    /** An answer sent as it is, without the resp_code/resp_msg/datas envelope. */
    public static class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Raw json(Object value) {
            return new Raw(200, "application/json;charset=UTF-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An error answer: the envelope with resp_code = code (or, with httpStatus, an HTTP error). */
    public static class ApiError extends RuntimeException {
        final int code;
        final int httpStatus;

        public ApiError(int code, String message) {
            this(code, message, 200);
        }

        public ApiError(int code, String message, int httpStatus) {
            super(message);
            this.code = code;
            this.httpStatus = httpStatus;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Raw answer;
        try {
            Call call = new Call(this, exchange);
            received.add(call);
            answer = dispatch(call);
        } catch (ApiError e) {
            answer = new Raw(e.httpStatus, "application/json;charset=UTF-8",
                    GSON.toJson(envelope(e.code, e.getMessage(), null)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = new Raw(500, "application/json;charset=UTF-8",
                    GSON.toJson(envelope(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        // one request a connection: the app's clients don't retry, so a kept-alive connection that the
        // server later closes as idle would fail the next request with "unexpected end of stream"
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private Raw dispatch(Call call) {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(call.path);
            if ((route.method.equals("*") || route.method.equalsIgnoreCase(call.method)) && m.matches()) {
                for (int i = 0; i < route.names.size(); i++) {
                    call.pathParams.put(route.names.get(i), m.group(i + 1));
                }
                Object result = route.handler.handle(call);
                return result instanceof Raw ? (Raw) result : Raw.json(envelope(0, "success", result));
            }
        }
        throw new ApiError(404, "no endpoint " + call.method + " " + call.path, 404);
    }

    static Map<String, Object> envelope(int code, String msg, Object datas) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("resp_code", code);
        body.put("resp_msg", msg);
        body.put("datas", datas);
        return body;
    }

    /** A JSON object from key/value pairs, for handlers' answers. */
    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        }
        return o;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            path = Call.normalize(path);
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }
}
