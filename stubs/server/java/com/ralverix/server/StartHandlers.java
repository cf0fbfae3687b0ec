// Part of the backend stand-in (see BackendServer): the endpoints the app's start calls.
package com.ralverix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.ralverix.server.AuthHandlers.text;

public class StartHandlers {

    public static void register(BackendServer s) {
        s.store.seed("seed/start.json");

        // system switches, e.g. 1201: whether the app checks its version
        s.route("GET", "/query/system/open/{dictionaryId}", call -> {
            JsonObject row = s.store.find("systemSwitches", "dictionaryId", call.param("dictionaryId"));
            if (row == null) {
                throw new BackendServer.ApiError(1, "no switch " + call.param("dictionaryId"));
            }
            return row;
        });

        // the newest published version of the app; a download path kept relative is served here (apk/...)
        s.route("GET", "/api-vlook/app/version/info", call -> {
            List<JsonObject> versions = s.store.table("appVersions");
            if (versions.isEmpty()) {
                return null;
            }
            JsonObject newest = versions.get(versions.size() - 1).deepCopy();
            String url = text(newest, "url");
            if (!url.isEmpty() && !url.contains("://")) {
                newest.addProperty("url", call.server.baseUrl() + url);
            }
            return newest;
        });

        // a published APK: a package holding its version record
        s.route("GET", "/apk/{name}", call -> {
            JsonObject version = s.store.where("appVersions", v -> text(v, "url").equals("apk/" + call.param("name")))
                    .stream().findFirst().orElseThrow(() -> new BackendServer.ApiError(404, "no file " + call.param("name"), 404));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("version.json"));
                zip.write(version.toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new BackendServer.Raw(200, "application/vnd.android.package-archive", bytes.toByteArray());
        });

        // which modules a guest may use
        s.route("GET", "/api-vlook/business/acl/visitor", call -> {
            List<JsonObject> acl = s.store.table("visitorAcl");
            return acl.isEmpty() ? null : acl.get(0);
        });

        // the ads (banners, launch ad) of a position, in their order
        s.route("GET", "/api-vlook/ope/ad/list", call -> {
            if (call.header("Authorization") != null) {
                call.requireUser();
            }
            String position = call.param("position", "");
            JsonArray out = new JsonArray();
            s.store.where("ads", ad -> position.isEmpty() || position.equals(text(ad, "position")))
                    .stream().sorted(Comparator.comparingInt(ad -> ad.has("sort") ? ad.get("sort").getAsInt() : 0))
                    .forEach(out::add);
            return out;
        });

        // agreements and policies by template id: 6 user agreement, 7 privacy policy, agent...
        s.route("GET", "/query/agent/agreement/tp/{tpId}", call -> {
            JsonObject tp = s.store.find("agreements", "tpId", call.param("tpId"));
            if (tp == null) {
                throw new BackendServer.ApiError(1, "no agreement " + call.param("tpId"));
            }
            return tp;
        });

        // the countries and dialling codes open for sign-up
        s.route("GET", "/api-basic/area/open/page", call -> {
            List<JsonObject> areas = s.store.table("areas");
            int size = call.intParam("size", 500);
            return BackendServer.obj("records", Store.page(areas, call.intParam("current", 1), size),
                    "total", areas.size(), "pages", (areas.size() + size - 1) / size);
        });
    }
}
