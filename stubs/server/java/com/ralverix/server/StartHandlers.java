// Part of the backend stand-in (see BackendServer): the endpoints the app's start calls.
package com.ralverix.server;

import com.google.gson.JsonObject;

import java.util.List;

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

        // the newest published version of the app
        s.route("GET", "/api-vlook/app/version/info", call -> {
            List<JsonObject> versions = s.store.table("appVersions");
            return versions.isEmpty() ? null : versions.get(versions.size() - 1);
        });
    }
}
