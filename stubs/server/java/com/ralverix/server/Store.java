// Part of the backend stand-in (see BackendServer): its in-memory state. Tables of JSON records,
// seeded from resources (seed/*.json: {"table": [records...]}), plus issued tokens and sent codes.
package com.ralverix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();

    /** Adds the records of a seed resource (a JSON object of table name -> array of records). */
    public synchronized void seed(String resource) {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException("no seed " + resource);
        }
        JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : root.entrySet()) {
            for (JsonElement record : table.getValue().getAsJsonArray()) {
                table(table.getKey()).add(record.getAsJsonObject());
            }
        }
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> filter) {
        List<JsonObject> list = table(table);
        synchronized (list) {
            return list.stream().filter(filter).collect(Collectors.toList());
        }
    }

    /** The first record whose field equals value (as text), or null. */
    public JsonObject find(String table, String field, String value) {
        List<JsonObject> found = where(table, r -> r.has(field) && !r.get(field).isJsonNull() && r.get(field).getAsString().equals(value));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the record, giving it a new id in idField when it has none; returns it. */
    public JsonObject insert(String table, String idField, JsonObject record) {
        if (idField != null && (!record.has(idField) || record.get(idField).isJsonNull())) {
            record.addProperty(idField, String.valueOf(newId()));
        }
        table(table).add(record);
        return record;
    }

    public boolean delete(String table, String field, String value) {
        return table(table).removeIf(r -> r.has(field) && !r.get(field).isJsonNull() && r.get(field).getAsString().equals(value));
    }

    public long newId() {
        return ids.incrementAndGet();
    }

    /** Page pageNum (from 1) of pageSize records, as a JSON array. */
    public static JsonArray page(List<JsonObject> records, int pageNum, int pageSize) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < Math.min(records.size(), from + pageSize); i++) {
            out.add(records.get(i));
        }
        return out;
    }

    /** Issues a new token for the user record (field userId). */
    public synchronized String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("userId").getAsString());
        return token;
    }

    /** Makes the token invalid (sign-out). */
    public synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    public synchronized JsonObject userForToken(String token) {
        String userId = tokens.get(token);
        return userId == null ? null : find("users", "userId", userId);
    }

    /** Makes and keeps a new numeric code for the key (a phone number, a device id...). */
    public synchronized String newCode(String key, int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        codes.put(key, code.toString());
        return code.toString();
    }

    /** The code last made for the key (what a person would read from the SMS or the image), or null. */
    public synchronized String code(String key) {
        return codes.get(key);
    }

    /** True when the code matches the one kept for the key; a matched code is used up. */
    public synchronized boolean useCode(String key, String code) {
        if (code != null && code.equals(codes.get(key))) {
            codes.remove(key);
            return true;
        }
        return false;
    }
}
