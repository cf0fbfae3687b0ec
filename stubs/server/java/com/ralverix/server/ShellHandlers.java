// Part of the backend stand-in (see BackendServer): what the main shell (ReversionMainActivity and its
// PreLogicActivity) calls after sign-in: the signed-in agent's state, the server's popups, the punishment
// check, the start info, unread counts, the daily location report, and the friend tasks (newcomer and
// old-friend): their record, finishing a target, closing the float, and the lottery draw at the end.
package com.ralverix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static com.ralverix.server.AuthHandlers.text;
import static com.ralverix.server.BackendServer.obj;

public class ShellHandlers {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(BackendServer s) {
        Store st = s.store;
        st.seed("seed/shell.json");

        // EnterpriseInfo: the signed-in agent, its flags and its counts
        s.route("GET", "/api-agent/agent/user/app/current/detail", call -> enterpriseInfo(call.requireUser()));

        // the popups of a position that are due for the caller's level now, in their order
        s.route("GET", "/api-vlook/ope/popup/list", call -> {
            JsonObject user = call.user();
            String level = user == null ? "" : text(AuthHandlers.agentInfo(user), "level");
            String position = call.param("position", "");
            String now = AuthHandlers.now();
            JsonArray out = new JsonArray();
            st.where("popups", p -> position.equals(text(p, "position"))
                            && (text(p, "levels").isEmpty() || List.of(text(p, "levels").split(",")).contains(level))
                            && (text(p, "startTime").isEmpty() || text(p, "startTime").compareTo(now) <= 0)
                            && (text(p, "endTime").isEmpty() || text(p, "endTime").compareTo(now) >= 0))
                    .stream().sorted(Comparator.comparingInt(p -> p.get("sort").getAsInt())).forEach(out::add);
            return out;
        });

        // UserBehaviourBean: the caller's punishment still in force, or an empty one
        s.route("GET", "/api-vlook/user/punish/check", call -> {
            String userId = text(call.requireUser(), "userId");
            String now = AuthHandlers.now();
            return st.where("punishments", p -> userId.equals(text(p, "userId")) && text(p, "dueTime").compareTo(now) > 0)
                    .stream().findFirst().orElse(new JsonObject());
        });

        // MainSubInfoBean: kept device registration, sign-in of today, unread count, newest version
        s.route("GET", "/api-vlook/user/init", call -> {
            JsonObject user = call.requireUser();
            String userId = text(user, "userId");
            if (!call.param("registrationId", "").isEmpty()) {
                user.addProperty("registrationId", call.param("registrationId"));
            }
            user.addProperty("appVersion", call.param("version", ""));
            String today = AuthHandlers.now().substring(0, 10);
            boolean signed = !st.where("signs", r -> userId.equals(text(r, "userId")) && text(r, "date").startsWith(today)).isEmpty();
            List<JsonObject> versions = st.table("appVersions");
            JsonObject version = versions.isEmpty() ? obj("no", "", "content", "", "url", "", "isUpdate", 0)
                    : versions.get(versions.size() - 1).deepCopy();
            if (!text(version, "url").isEmpty() && !text(version, "url").contains("://")) {
                version.addProperty("url", call.server.baseUrl() + text(version, "url"));
            }
            JsonObject agent = AuthHandlers.agentInfo(user);
            return obj("nickName", text(agent, "nickname"), "avatar", text(user, "avatar"),
                    "signStatus", signed ? 1 : 0, "pushStatus", user.has("pushStatus") ? user.get("pushStatus").getAsInt() : 1,
                    "versionInfo", version, "msgCount", unread(st, userId, null).size(),
                    "isOpe", 0, "videoDuration", 0, "articleStatus", 1);
        });

        // MomentUnReadBean: unread likes and comments on the caller's moments, with the newest sender's avatar
        s.route("GET", "/api-vlook/article/count/init", call -> {
            String userId = text(call.requireUser(), "userId");
            List<JsonObject> marks = unread(st, userId, "mark");
            List<JsonObject> comments = unread(st, userId, "comment");
            String avatar = "";
            for (JsonObject m : st.where("messages", m -> userId.equals(text(m, "userId")) && "moment".equals(text(m, "channel")))) {
                if (!m.get("read").getAsBoolean()) {
                    avatar = text(m, "fromAvatar");
                }
            }
            return obj("markCount", marks.size(), "commentCount", comments.size(), "avatar", avatar);
        });

        // whether the caller has reported a location today (1) or not (0)
        s.route("GET", "/api-bi/user/location/today/detail", call -> {
            String userId = text(call.requireUser(), "userId");
            String today = AuthHandlers.now().substring(0, 10);
            return st.where("locations", r -> userId.equals(text(r, "userId")) && text(r, "time").startsWith(today)).isEmpty() ? 0 : 1;
        });

        // a location report: type gcj02 with "lon,lat" and the address, or type ip with the address
        s.route("POST", "/api-bi/user/location/save", call -> {
            JsonObject user = call.requireUser();
            String type = call.required("type");
            String value = call.required("value");
            if (!type.equals("gcj02") && !type.equals("ip")) {
                throw new BackendServer.ApiError(1, "unknown location type " + type);
            }
            JsonObject record = obj("userId", text(user, "userId"), "type", type, "value", value,
                    "province", call.param("province", ""), "city", call.param("city", ""), "area", call.param("area", ""),
                    "address", call.param("address", ""), "areaCode", call.param("areaCode", ""),
                    "adCode", call.param("adCode", ""), "time", AuthHandlers.now());
            st.insert("locations", "id", record);
            return 1;
        });

        // the app was active today (source: the client's platform); nothing to answer
        s.route("GET", "/api-bi/user/active/agent/detail/{source}", call -> {
            st.insert("activeDays", "id", obj("userId", text(call.requireUser(), "userId"),
                    "source", call.param("source"), "time", AuthHandlers.now()));
            return null;
        });

        // ---- friend tasks: a record per user (taskStatus 1 newcomer, 2 old friend), the targets of its kind ----

        // CheckUserStateBean: the open task's kind, whether its welcome was shown, its seconds left
        s.route("GET", "/api-vlook/ope/task/user/record/check", call -> {
            JsonObject record = openRecord(st, call.requireUser());
            if (record == null) {
                return obj("taskStatus", 0, "tipsStatus", 0, "secondVal", 0);
            }
            int tips = record.get("tipsStatus").getAsInt();
            record.addProperty("tipsStatus", 1);
            return obj("taskStatus", record.get("taskStatus").getAsInt(), "tipsStatus", tips, "secondVal", secondsLeft(record));
        });

        // FriendTaskWrapperBean: the open record with its targets, each marked finished or not
        s.route("GET", "/api-vlook/ope/task/user/record/home", call -> {
            JsonObject record = openRecord(st, call.requireUser());
            if (record == null) {
                throw new BackendServer.ApiError(1, "暂无任务");
            }
            return wrapper(st, record);
        });

        s.route("POST", "/api-vlook/ope/task/user/target/finish", call -> {
            JsonObject record = openRecord(st, call.requireUser());
            String targetId = call.required("targetId");
            if (record == null || targets(st, record).stream().noneMatch(t -> targetId.equals(text(t, "targetId")))) {
                throw new BackendServer.ApiError(1, "任务不存在");
            }
            if (finished(st, record, targetId)) {
                return false;
            }
            st.insert("taskFinishes", null, obj("recordId", text(record, "recordId"), "targetId", targetId, "time", AuthHandlers.now()));
            return true;
        });

        // the user closed the old-friend float: the record is closed
        s.route("POST", "/api-vlook/ope/task/user/record/close", call -> {
            JsonObject record = openRecord(st, call.requireUser());
            if (record == null) {
                return false;
            }
            record.addProperty("closed", 1);
            return true;
        });

        // OldFriendKjBean: the draw of a record whose targets are all finished; the prize is kept as a gift record
        s.route("POST", "/api-vlook/draw/ope/lottery", call -> {
            JsonObject user = call.requireUser();
            JsonObject record = st.find("taskRecords", "recordId", call.required("recordId"));
            if (record == null || !text(user, "userId").equals(text(record, "userId"))) {
                throw new BackendServer.ApiError(1, "活动不存在");
            }
            JsonObject w = wrapper(st, record);
            if (w.get("isFinish").getAsInt() == 0) {
                throw new BackendServer.ApiError(1, "完成所有任务才能参与抽奖");
            }
            if (record.get("isDraw").getAsInt() == 1) {
                throw new BackendServer.ApiError(1, "已经抽过奖了");
            }
            List<JsonObject> prizes = st.where("prizes", p -> text(p, "taskStatus").equals(text(record, "taskStatus"))
                    && p.get("stock").getAsInt() > 0);
            if (prizes.isEmpty()) {
                throw new BackendServer.ApiError(1, "奖品已抽完");
            }
            JsonObject prize = prizes.get(RANDOM.nextInt(prizes.size()));
            prize.addProperty("stock", prize.get("stock").getAsInt() - 1);
            record.addProperty("isDraw", 1);
            JsonObject gift = st.insert("giftRecords", "faFangId", obj("userId", text(user, "userId"),
                    "recordId", text(record, "recordId"), "prizeId", text(prize, "prizeId"), "name", text(prize, "name"),
                    "source", text(prize, "source"), "integral", prize.get("integral").getAsInt(),
                    "type", prize.get("type").getAsInt(), "time", AuthHandlers.now()));
            JsonObject info = obj("prizeId", text(prize, "prizeId"), "integral", prize.get("integral").getAsInt(),
                    "source", text(prize, "source"), "name", text(prize, "name"), "type", prize.get("type").getAsInt());
            return obj("faFangId", text(gift, "faFangId"), "prizeInfo", info);
        });
    }

    /** The agent as EnterpriseInfo: its fields, its agentData flags, the top-level audit/up flags. */
    private static JsonObject enterpriseInfo(JsonObject user) {
        JsonObject agent = AuthHandlers.agentInfo(user);
        JsonElement data = agent.get("agentData");
        JsonObject info = obj("userId", text(user, "userId"), "nickname", text(agent, "nickname"),
                "name", text(agent, "name"), "frName", text(agent, "frName"), "userType", text(agent, "userType"),
                "level", text(agent, "level"), "joinTime", text(agent, "joinTime"), "parentId", text(agent, "parentId"),
                "mobile", text(user, "mobile"), "idcard", text(user, "idcard"), "address", text(user, "address"),
                "areaStr", text(user, "areaStr"), "areacode", text(user, "areacode").isEmpty() ? "0" : text(user, "areacode"),
                "weixinhao", text(user, "weixinhao"), "countryCode", Integer.parseInt(text(user, "countryCode").isEmpty() ? "86" : text(user, "countryCode")),
                "userInfo", obj("mobile", text(user, "mobile"), "countryCode", text(user, "countryCode")),
                "recordList", new JsonArray());
        info.add("agentData", data == null || !data.isJsonObject() ? null : data.deepCopy());
        if (data != null && data.isJsonObject()) {
            JsonObject d = data.getAsJsonObject();
            info.addProperty("isAudit", d.has("isAudit") ? d.get("isAudit").getAsInt() : 0);
            info.addProperty("isHetong1CloseSign", d.has("isHetong1CloseSign") ? d.get("isHetong1CloseSign").getAsInt() : 0);
        }
        // isUp: whether the agent has moved up into the agent system (0 sends the app there)
        for (String field : new String[]{"isUp", "stock1", "stock2", "isVip", "deposit", "agentCompany"}) {
            if (agent.has(field)) {
                info.add(field, agent.get(field));
            }
        }
        if (agent.has("yyzzMap")) {
            info.add("yyzzMap", agent.get("yyzzMap"));
        }
        return info;
    }

    /** Unread messages of the user (moment channel ones of the kind, or all with kind null). */
    private static List<JsonObject> unread(Store st, String userId, String kind) {
        return st.where("messages", m -> userId.equals(text(m, "userId")) && m.has("read") && !m.get("read").getAsBoolean()
                && (kind == null || ("moment".equals(text(m, "channel")) && kind.equals(text(m, "kind")))));
    }

    /** The user's task record that is neither closed nor over, or null. */
    private static JsonObject openRecord(Store st, JsonObject user) {
        String userId = text(user, "userId");
        return st.where("taskRecords", r -> userId.equals(text(r, "userId")) && r.get("closed").getAsInt() == 0
                && secondsLeft(r) > 0).stream().findFirst().orElse(null);
    }

    private static long secondsLeft(JsonObject record) {
        try {
            Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text(record, "endTime"));
            return Math.max(0, (end.getTime() - System.currentTimeMillis()) / 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    private static List<JsonObject> targets(Store st, JsonObject record) {
        List<JsonObject> list = st.where("taskTargets", t -> text(t, "taskStatus").equals(text(record, "taskStatus")));
        list.sort(Comparator.comparingInt(t -> t.get("sort").getAsInt()));
        return list;
    }

    private static boolean finished(Store st, JsonObject record, String targetId) {
        return !st.where("taskFinishes", f -> text(f, "recordId").equals(text(record, "recordId"))
                && text(f, "targetId").equals(targetId)).isEmpty();
    }

    private static JsonObject wrapper(Store st, JsonObject record) {
        JsonArray list = new JsonArray();
        int done = 0;
        for (JsonObject t : targets(st, record)) {
            JsonObject item = t.deepCopy();
            item.remove("taskStatus");
            item.remove("sort");
            boolean isDone = finished(st, record, text(t, "targetId"));
            item.addProperty("isFinish", isDone ? 1 : 0);
            done += isDone ? 1 : 0;
            list.add(item);
        }
        return obj("recordId", text(record, "recordId"), "showSource", text(record, "showSource"), "targetList", list,
                "targetTotalCount", list.size(), "targetFinishCount", done,
                "isFinish", done == list.size() ? 1 : 0, "isDraw", record.get("isDraw").getAsInt());
    }
}
