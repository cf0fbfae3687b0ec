// Part of the backend stand-in (see BackendServer): one request, with its parameters and caller.
package com.ralverix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Call {
    public final BackendServer server;
    public final String method;
    /** The path without leading '/', e.g. api-vlook/app/version/info */
    public final String path;
    public final Map<String, String> pathParams = new LinkedHashMap<>();
    public final Map<String, String> query = new LinkedHashMap<>();
    /** Form fields (application/x-www-form-urlencoded) or the top-level fields of a JSON body. */
    public final Map<String, String> form = new LinkedHashMap<>();
    public final String contentType;
    public final byte[] body;
    private final HttpExchange exchange;

    Call(BackendServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = normalize(exchange.getRequestURI().getRawPath());
        parse(exchange.getRequestURI().getRawQuery(), query);
        try (InputStream in = exchange.getRequestBody()) {
            this.body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        this.contentType = type == null ? "" : type;
        String text = new String(body, StandardCharsets.UTF_8);
        if (this.contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(text, form);
        } else if (text.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : json().entrySet()) {
                form.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
    }

    static String normalize(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/", "");
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The body as a JSON object (empty when it is no JSON object). */
    public JsonObject json() {
        JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8).isBlank() ? "{}" : new String(body, StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A parameter from the path, the query or the form/JSON body, in that order; null when absent. */
    public String param(String name) {
        if (pathParams.containsKey(name)) {
            return pathParams.get(name);
        }
        return query.containsKey(name) ? query.get(name) : form.get(name);
    }

    public String param(String name, String fallback) {
        String value = param(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        String value = param(name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The param, or an error answer naming it when it is missing or empty. */
    public String required(String name) {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            throw new BackendServer.ApiError(1, name + " is required");
        }
        return value;
    }

    /** The signed-in user (from "Authorization: Bearer <token>"), or null. */
    public JsonObject user() {
        String auth = header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        return server.store.userForToken(auth.substring("Bearer ".length()).trim());
    }

    /** The signed-in user, or an HTTP 401 answer as the real server gives for a bad token. */
    public JsonObject requireUser() {
        JsonObject user = user();
        if (user == null) {
            String auth = header("Authorization");
            throw new BackendServer.ApiError(401, "Invalid access token: " + (auth == null ? "" : auth), 401);
        }
        return user;
    }
}
