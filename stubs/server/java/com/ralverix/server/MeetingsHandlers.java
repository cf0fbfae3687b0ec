// Part of the backend stand-in (see BackendServer): FN (empowerment) meetings. Meetings are created, edited,
// followed, signed up for, signed in to, stopped, cancelled and ended here; perception posts (articles of
// articleType activity, in the shared articles table) earn star-lotto numbers; the rankings and the lotto
// jackpots are counted from that state. Own tables (seed/meetings.json): fnActivities, fnEnrolls, fnFollows,
// fnPingxuan, fnImages, fnRules, opeMsgs, lottoNumbers, lottoDraws. Seeded times may be written relative to
// now ("+3d", "-2h", "+30m") and are turned into "yyyy-MM-dd HH:mm" at start, as the app compares them to now.
package com.ralverix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.ralverix.server.AuthHandlers.text;
import static com.ralverix.server.BackendServer.obj;

public class MeetingsHandlers {

    static final String ACTS = "fnActivities", ENROLLS = "fnEnrolls", FOLLOWS = "fnFollows", NUMBERS = "lottoNumbers";
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final String[] TIMES = {"startTime", "endTime", "enrollTime", "createTime"};

    public static void register(BackendServer s) {
        Store st = s.store;
        st.seed("seed/meetings.json");
        for (JsonObject a : st.table(ACTS)) {
            for (String f : TIMES) {
                a.addProperty(f, time(text(a, f)));
            }
        }
        for (JsonObject e : st.table(ENROLLS)) {
            e.addProperty("createTime", time(text(e, "createTime")));
        }

        // ---- lists ----

        // the home tabs: every public meeting (活动广场), or those still taking sign-ups (报名专区)
        s.route("GET", "/api-vlook/activity/home/list", call -> {
            boolean enroll = call.param("type", "").equals("enroll");
            return list(st, call, a -> isPublic(a) && (!enroll || openForEnroll(st, a)), "size");
        });
        s.route("GET", "/api-vlook/activity/home", call -> obj(
                "applyList", views(st, st.where(ACTS, a -> isPublic(a) && openForEnroll(st, a)), null),
                "successList", views(st, st.where(ACTS, a -> "end".equals(text(a, "status"))), null)));
        // search by name or number (keyword), or by shown state (status: enroll, full, ongoing, end)
        s.route("GET", "/api-vlook/activity/list", call -> {
            String keyword = call.param("keyword", "").trim(), status = call.param("status", "");
            return list(st, call, a -> isPublic(a) && (text(a, "name").contains(keyword) || text(a, "activityNo").equals(keyword))
                    && (status.isEmpty() || status.equals(shownState(st, a))), "size");
        });
        // mine: those I published (status: all, or a shown state), those I signed up for
        s.route("GET", "/api-vlook/activity/publish/list", call -> {
            String me = text(call.requireUser(), "userId"), status = call.param("status", "");
            return list(st, call, a -> me.equals(text(a, "userId"))
                    && (status.isEmpty() || status.equals("all") || status.equals(text(a, "status")) || status.equals(shownState(st, a))), "size");
        });
        s.route("GET", "/api-vlook/activity/partake/list", call -> {
            String me = text(call.requireUser(), "userId");
            return list(st, call, a -> enrolment(st, text(a, "activityId"), me) != null, "size");
        });
        // ended meetings the caller held or took part in, for a perception post
        s.route("GET", "/api-vlook/activity/lately/list", call -> {
            String me = text(call.requireUser(), "userId");
            JsonArray out = new JsonArray();
            for (JsonObject a : sorted(st.where(ACTS, a -> "end".equals(text(a, "status"))))) {
                String id = text(a, "activityId");
                JsonObject e = enrolment(st, id, me);
                boolean mine = me.equals(text(a, "userId"));
                if (mine || e != null) {
                    out.add(obj("activityId", id, "name", text(a, "name"), "role", mine ? 1 : 2,
                            "isValid", e != null && e.get("attend").getAsBoolean() ? 1 : 0,
                            "isPublish", gnosis(st, id, me) ? 1 : 0));
                }
            }
            return out;
        });

        // ---- one meeting ----

        s.route("GET", "/api-vlook/activity/info", call -> detail(st, activity(st, call.required("activityId")), viewerId(call)));
        s.route("GET", "/api-vlook/activity/count/info", call -> {
            String id = text(activity(st, call.required("activityId")), "activityId");
            return obj("enrollNumber", enrolls(st, id).size(), "attendNumber", attended(st, id).size(),
                    "articleNumber", perceptions(st, id).size());
        });
        // people: signed up, signed in, posted a perception
        s.route("GET", "/api-vlook/activity/enroll/list", call -> people(st, call, enrolls(st, text(activity(st, call.required("activityId")), "activityId"))));
        s.route("GET", "/api-vlook/activity/attend/list", call -> people(st, call, attended(st, text(activity(st, call.required("activityId")), "activityId"))));
        s.route("GET", "/api-vlook/activity/article/user/list", call -> {
            String id = text(activity(st, call.required("activityId")), "activityId");
            Map<String, JsonObject> byUser = new LinkedHashMap<>();
            for (JsonObject p : perceptions(st, id)) {
                byUser.putIfAbsent(text(p, "userId"), obj("userId", text(p, "userId"), "createTime", text(p, "createTime")));
            }
            return people(st, call, new ArrayList<>(byUser.values()));
        });

        // ---- creating and running a meeting ----

        s.route("POST", "/api-vlook/activity/add", call -> {
            JsonObject me = call.requireUser();
            JsonObject a = obj("userId", text(me, "userId"), "status", "normal", "createTime", LocalDateTime.now().format(MINUTE),
                    "teamName", MeHandlers.name(me) + "团队", "activityNo", "FN" + st.newId());
            fill(a, call, true);
            a.addProperty("inviteCode", "1".equals(text(a, "isInvite")) ? String.valueOf(100000 + st.newId() % 900000) : "");
            st.insert(ACTS, "activityId", a);
            return obj("activityNo", text(a, "activityNo"), "inviteCode", text(a, "inviteCode"));
        });
        s.route("POST", "/api-vlook/activity/update", call -> {
            JsonObject a = own(st, call);
            int limit = call.intParam("limitNumber", a.get("limitNumber").getAsInt());
            if (limit < enrolls(st, text(a, "activityId")).size()) {
                throw new BackendServer.ApiError(1, "人数不能小于已报名人数");
            }
            fill(a, call, false);
            return true;
        });
        // follow the meeting or undo it: 1 = now followed, 0 = not
        s.route("POST", "/api-vlook/activity/follow", call -> {
            String me = text(call.requireUser(), "userId"), id = text(activity(st, call.required("activityId")), "activityId");
            if (st.table(FOLLOWS).removeIf(f -> id.equals(text(f, "activityId")) && me.equals(text(f, "userId")))) {
                return 0;
            }
            st.insert(FOLLOWS, "followId", obj("activityId", id, "userId", me));
            return 1;
        });
        s.route("POST", "/api-vlook/activity/enroll/add", call -> {
            String me = text(call.requireUser(), "userId");
            JsonObject a = activity(st, call.required("activityId"));
            String id = text(a, "activityId");
            if (me.equals(text(a, "userId"))) {
                throw new BackendServer.ApiError(1, "不能报名自己发起的活动");
            }
            if (!openForEnroll(st, a)) {
                throw new BackendServer.ApiError(1, enrolls(st, id).size() >= limit(a) ? "名额已满" : "报名已截止");
            }
            if (enrolment(st, id, me) != null) {
                throw new BackendServer.ApiError(1, "您已报名");
            }
            if ("1".equals(text(a, "isInvite")) && !text(a, "inviteCode").equals(call.param("inviteCode", ""))) {
                throw new BackendServer.ApiError(1, "邀请码错误");
            }
            st.insert(ENROLLS, "enrollId", obj("activityId", id, "userId", me, "createTime", LocalDateTime.now().format(MINUTE),
                    "attend", false));
            return true;
        });
        // the publisher takes a person off the list while sign-up is open
        s.route("POST", "/api-vlook/activity/enroll/del", call -> {
            JsonObject a = own(st, call);
            String userId = call.required("userId"), id = text(a, "activityId");
            if (!st.table(ENROLLS).removeIf(e -> id.equals(text(e, "activityId")) && userId.equals(text(e, "userId")))) {
                throw new BackendServer.ApiError(1, "该用户未报名");
            }
            return true;
        });
        // the publisher closes sign-up now
        s.route("POST", "/api-vlook/activity/enroll/stop", call -> {
            JsonObject a = own(st, call);
            a.addProperty("enrollTime", LocalDateTime.now().minusMinutes(1).format(MINUTE));
            return true;
        });
        s.route("POST", "/api-vlook/activity/cancel", call -> {
            JsonObject a = own(st, call);
            if (!"normal".equals(text(a, "status"))) {
                throw new BackendServer.ApiError(1, "活动不能取消");
            }
            a.addProperty("status", "closed");
            a.addProperty("remark", call.required("remark"));
            return true;
        });
        // a meeting whose end time has passed ends (any viewer's app reports it)
        s.route("POST", "/api-vlook/activity/end", call -> {
            call.requireUser();
            JsonObject a = activity(st, call.required("activityId"));
            if ("normal".equals(text(a, "status")) && passed(text(a, "endTime"))) {
                a.addProperty("status", "end");
            }
            return true;
        });
        // sign in: a signed-up person, from two hours before the start until the end
        s.route("POST", "/api-vlook/activity/attend", call -> {
            String me = text(call.requireUser(), "userId");
            JsonObject a = activity(st, call.required("activityId"));
            JsonObject e = enrolment(st, text(a, "activityId"), me);
            if (e == null) {
                throw new BackendServer.ApiError(1, "您未报名该活动");
            }
            if (!passed(LocalDateTime.parse(text(a, "startTime"), MINUTE).minusHours(2).format(MINUTE)) || passed(text(a, "endTime"))) {
                throw new BackendServer.ApiError(1, "不在签到时间内");
            }
            e.addProperty("attend", true);
            e.addProperty("attendTime", LocalDateTime.now().format(MINUTE));
            return true;
        });

        // ---- perceptions ----

        // a perception post on an ended meeting: points by the meeting's size; a participant who signed in
        // and wrote 100 characters or more gets a star-lotto number of the meeting's size for this month
        s.route("POST", "/api-vlook/activity/article/add", call -> {
            JsonObject me = call.requireUser();
            String myId = text(me, "userId");
            JsonObject a = activity(st, call.required("activityId"));
            String id = text(a, "activityId"), type = call.required("type");
            if (!"end".equals(text(a, "status"))) {
                throw new BackendServer.ApiError(1, "活动结束后才能发表感悟");
            }
            JsonObject e = enrolment(st, id, myId);
            boolean mine = myId.equals(text(a, "userId"));
            if (!mine && e == null) {
                throw new BackendServer.ApiError(1, "您未参加该活动");
            }
            String content = call.param("content", "");
            boolean first = !gnosis(st, id, myId);
            JsonObject article = st.insert(MomentsHandlers.ARTICLES, "articleId", obj("userId", myId, "articleType", "activity",
                    "activityId", id, "type", type, "sourceType", type, "title", call.param("title", ""), "content", content,
                    "source", call.required("source").replaceAll(",+$", ""), "showSource", "", "duration", call.param("duration", "0"),
                    "labels", call.param("lables", ""), "topicId", "", "createTime", AuthHandlers.now(), "status", "1",
                    "isTop", 0, "isDeploy", 0));
            int isActivity = 0;
            if (first && !mine && e.get("attend").getAsBoolean() && content.length() >= 100) {
                isActivity = 1;
                String ym = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM"));
                st.insert(NUMBERS, "numberId", obj("userId", myId, "ym", ym, "scale", scale(a),
                        "no", String.format("%06d", st.newId() % 1000000), "articleId", text(article, "articleId")));
            }
            int number = "big".equals(text(a, "scale")) ? 300 : "medium".equals(text(a, "scale")) ? 200 : 100;
            return obj("articleId", Integer.parseInt(text(article, "articleId")), "number", number, "isActivity", isActivity);
        });
        // perception posts: of a meeting, of a month (alias yyyy-MM), or (source current) the caller's own
        s.route("GET", "/api-vlook/activity/article/list", call -> {
            String viewer = viewerId(call), activityId = call.param("activityId", ""), alias = call.param("alias", "");
            boolean current = "current".equals(call.param("source", ""));
            List<JsonObject> found = st.where(MomentsHandlers.ARTICLES, p -> "activity".equals(text(p, "articleType"))
                    && (activityId.isEmpty() || activityId.equals(text(p, "activityId")))
                    && text(p, "createTime").startsWith(alias) && (!current || text(p, "userId").equals(viewer)));
            found.sort(Comparator.comparing((JsonObject p) -> text(p, "createTime")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject p : page(found, call, "size")) {
                JsonObject u = st.find(AuthHandlers.USERS, "userId", text(p, "userId"));
                String pid = text(p, "articleId");
                out.add(obj("articleId", pid, "userId", text(p, "userId"), "userName", u == null ? "" : MeHandlers.name(u),
                        "userAvatar", u == null ? "" : text(u, "avatar"), "type", text(p, "type"), "title", text(p, "title"),
                        "source", text(p, "source"), "createTime", text(p, "createTime"),
                        "isLike", marked(st, viewer, pid) ? "1" : "0", "likeTimes", marks(st, pid).size(),
                        "collectionTimes", 0, "isCollection", 0, "isDeploy", 0));
            }
            return out;
        });
        // the months that have perception posts (the share tab's periods), newest first
        s.route("GET", "/api-vlook/activity/period/list", call -> {
            JsonArray out = new JsonArray();
            st.where(MomentsHandlers.ARTICLES, p -> "activity".equals(text(p, "articleType"))).stream()
                    .map(p -> text(p, "createTime").substring(0, 7)).distinct().sorted(Comparator.reverseOrder())
                    .forEach(ym -> out.add(obj("id", ym, "name", ym.replace("-", "年") + "月", "alias", ym)));
            return out;
        });

        // ---- star lotto ----

        // the newest period's state: publish (drawn), wait (closed, not drawn), no (still collecting)
        s.route("GET", "/api-vlook/activity/period/lottery/lately", call -> {
            call.requireUser();
            String ym = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM"));
            List<JsonObject> draws = st.where("lottoDraws", d -> true);
            draws.sort(Comparator.comparing((JsonObject d) -> text(d, "ym")).reversed());
            if (!draws.isEmpty() && text(draws.get(0), "ym").compareTo(ym) >= 0) {
                return "publish";
            }
            return st.where(NUMBERS, n -> ym.equals(text(n, "ym"))).isEmpty() ? "no" : "wait";
        });
        // the caller's numbers of a size (scale small/medium/big), by month, with the draw when there is one
        s.route("GET", "/api-vlook/activity/lottery/list", call -> {
            String me = text(call.requireUser(), "userId"), scale = call.required("scale");
            List<JsonObject> mine = st.where(NUMBERS, n -> me.equals(text(n, "userId")) && scale.equals(text(n, "scale")));
            List<String> months = mine.stream().map(n -> text(n, "ym")).distinct().sorted(Comparator.reverseOrder()).collect(Collectors.toList());
            List<JsonObject> periods = new ArrayList<>();
            for (String ym : months) {
                JsonObject draw = st.where("lottoDraws", d -> ym.equals(text(d, "ym")) && scale.equals(text(d, "scale")))
                        .stream().findFirst().orElse(null);
                List<String> drawNos = new ArrayList<>();
                if (draw != null) {
                    draw.getAsJsonArray("drawNoList").forEach(x -> drawNos.add(x.getAsString()));
                }
                JsonArray nos = new JsonArray();
                boolean won = false;
                for (JsonObject n : mine) {
                    if (ym.equals(text(n, "ym"))) {
                        boolean hit = drawNos.contains(text(n, "no"));
                        won |= hit;
                        nos.add(obj("no", text(n, "no"), "isWinning", hit ? 1 : 0));
                    }
                }
                JsonObject p = obj("ym", ym, "scale", scale, "isLottery", draw == null ? 0 : 1, "isWinning", won ? 1 : 0, "drawNoList", drawNos);
                p.add("myNoList", nos);
                periods.add(p);
            }
            return page(periods, call, "size");
        });

        // ---- rankings, images, rules, notices ----

        s.route("GET", "/api-vlook/activity/pingxuan/list", call -> {
            List<JsonObject> all = st.table("fnPingxuan");
            JsonArray out = new JsonArray();
            page(all, call, "limit").forEach(out::add);
            return out;
        });
        // a ranking: the caller's own counts, and everyone's by meetings held (fn), taken part in (hc) and size (zz)
        s.route("GET", "/api-vlook/activity/pingxuan/user/list", call -> {
            JsonObject me = call.requireUser();
            if (st.find("fnPingxuan", "pingxuanId", call.required("pingxuanId")) == null) {
                throw new BackendServer.ApiError(1, "评选不存在");
            }
            String myId = text(me, "userId");
            List<JsonObject> held = st.where(ACTS, a -> myId.equals(text(a, "userId")) && "end".equals(text(a, "status")));
            JsonObject out = obj("nickname", MeHandlers.name(me), "avatar", text(me, "avatar"),
                    "hold", String.valueOf(held.stream().filter(a -> "big".equals(scale(a))).count()),
                    "attend", String.valueOf(held.stream().filter(a -> "medium".equals(scale(a))).count()),
                    "likes", String.valueOf(held.stream().filter(a -> "small".equals(scale(a))).count()),
                    "achievement", String.valueOf(held.stream().mapToInt(a -> attended(st, text(a, "activityId")).size()).sum()));
            out.add("fnUserList", ranking(st, a -> true, false, "场"));
            out.add("hcUserList", ranking(st, a -> true, true, "次"));
            out.add("zzUserList", obj("zzdUserList", ranking(st, a -> "big".equals(scale(a)), false, "场"),
                    "zzzUserList", ranking(st, a -> "medium".equals(scale(a)), false, "场"),
                    "zzxUserList", ranking(st, a -> "small".equals(scale(a)), false, "场")));
            return out;
        });
        s.route("GET", "/api-vlook/resource/activity/list", call -> {
            JsonArray out = new JsonArray();
            st.table("fnImages").forEach(i -> out.add(text(i, "url")));
            return out;
        });
        // a rule picture by source (hdgz meetings, pxgz rankings, cjgz lotto)
        s.route("GET", "/api-vlook/activity/rule/info", call -> {
            JsonObject rule = st.find("fnRules", "source", call.required("source"));
            if (rule == null) {
                throw new BackendServer.ApiError(1, "暂无规则");
            }
            return text(rule, "url");
        });
        // the operators' activity notices, newest first, after the msgId cursor when there is one
        s.route("GET", "/api-vlook/ope/msg/list", call -> {
            List<JsonObject> all = st.where("opeMsgs", m -> true);
            all.sort(Comparator.comparingLong((JsonObject m) -> Long.parseLong(text(m, "msgId"))).reversed());
            String cursor = call.param("msgId", "");
            int size = call.intParam("size", 10);
            JsonArray out = new JsonArray();
            all.stream().filter(m -> cursor.isEmpty() || Long.parseLong(text(m, "msgId")) < Long.parseLong(cursor))
                    .limit(size).forEach(out::add);
            return out;
        });
        // the lotto's H5 pages (entry, draw, prizes), for the token at the end of the path
        s.route("GET", "/h5/activity/lottery/{token}", call -> lottoPage(st, call, "星球大乐透", "本期号码收集中"));
        s.route("GET", "/h5/activity/lottery/runLottery/{token}", call -> lottoPage(st, call, "星球大乐透", "本期即将开奖"));
        s.route("GET", "/h5/activity/lottery/prize/{token}", call -> lottoPage(st, call, "星球大乐透", "本期已开奖"));
    }

    // ---- helpers ----

    private static Object lottoPage(Store st, Call call, String title, String state) {
        JsonObject user = st.userForToken(call.param("token"));
        if (user == null) {
            return AuthHandlers.html(title, "<p>请先登录</p>");
        }
        String me = text(user, "userId");
        String nos = st.where(NUMBERS, n -> me.equals(text(n, "userId"))).stream().map(n -> text(n, "ym") + " " + text(n, "no"))
                .collect(Collectors.joining("<br>"));
        return AuthHandlers.html(title, "<p>" + state + "</p><p>" + (nos.isEmpty() ? "暂无号码" : nos) + "</p>"
                + "<button onclick=\"WebViewJavascriptBridge.callHandler('toMyLottery','',null)\">我的号码</button>");
    }

    /** "+3d", "-2h", "+30m" from now, as yyyy-MM-dd HH:mm; anything else unchanged. */
    static String time(String value) {
        if (!value.matches("[+-]\\d+[dhm]")) {
            return value;
        }
        long n = Long.parseLong(value.substring(0, value.length() - 1).replace("+", ""));
        LocalDateTime now = LocalDateTime.now();
        char unit = value.charAt(value.length() - 1);
        return (unit == 'd' ? now.plusDays(n) : unit == 'h' ? now.plusHours(n) : now.plusMinutes(n)).format(MINUTE);
    }

    static boolean passed(String time) {
        return !time.isEmpty() && !LocalDateTime.parse(time, MINUTE).isAfter(LocalDateTime.now());
    }

    private static void fill(JsonObject a, Call call, boolean creating) {
        for (String f : new String[]{"name", "city", "coordinate", "address", "content", "source", "extendSource",
                "limitNumber", "enrollTime", "startTime", "endTime", "isInvite", "scale", "lableId"}) {
            String v = call.param(f);
            if (v != null) {
                // times are kept to the minute (the create form sends "yyyy-MM-dd HH:00:00")
                a.addProperty(f, f.endsWith("Time") && v.trim().length() > 16 ? v.trim().substring(0, 16) : v.trim());
            }
        }
        for (String f : new String[]{"name", "address", "limitNumber", "startTime", "endTime"}) {
            if (text(a, f).isEmpty()) {
                throw new BackendServer.ApiError(1, f + " is required");
            }
        }
        if (text(a, "enrollTime").isEmpty()) {
            a.addProperty("enrollTime", text(a, "startTime"));
        }
        try {
            a.addProperty("limitNumber", Integer.parseInt(text(a, "limitNumber")));
            if (!LocalDateTime.parse(text(a, "startTime"), MINUTE).isBefore(LocalDateTime.parse(text(a, "endTime"), MINUTE))) {
                throw new BackendServer.ApiError(1, "开始时间不能晚于结束时间");
            }
            if (LocalDateTime.parse(text(a, "enrollTime"), MINUTE).isAfter(LocalDateTime.parse(text(a, "startTime"), MINUTE))) {
                throw new BackendServer.ApiError(1, "报名截止时间不能晚于开始时间");
            }
        } catch (NumberFormatException | java.time.format.DateTimeParseException e) {
            throw new BackendServer.ApiError(1, "参数格式错误");
        }
        if (text(a, "scale").isEmpty() || creating) {
            int limit = a.get("limitNumber").getAsInt();
            a.addProperty("scale", limit >= 300 ? "big" : limit >= 100 ? "medium" : "small");
        }
    }

    private static String scale(JsonObject a) {
        return text(a, "scale");
    }

    private static int limit(JsonObject a) {
        return a.has("limitNumber") ? a.get("limitNumber").getAsInt() : 0;
    }

    private static boolean isPublic(JsonObject a) {
        return "normal".equals(text(a, "status")) || "end".equals(text(a, "status"));
    }

    private static boolean openForEnroll(Store st, JsonObject a) {
        return "normal".equals(text(a, "status")) && !passed(text(a, "enrollTime"))
                && enrolls(st, text(a, "activityId")).size() < limit(a);
    }

    /** What the app shows for the meeting: enroll, full, ongoing, end, closed. */
    private static String shownState(Store st, JsonObject a) {
        if (!"normal".equals(text(a, "status"))) {
            return text(a, "status");
        }
        return openForEnroll(st, a) ? "enroll" : !passed(text(a, "enrollTime")) ? "full" : "ongoing";
    }

    private static JsonObject activity(Store st, String id) {
        JsonObject a = st.find(ACTS, "activityId", id);
        if (a == null) {
            throw new BackendServer.ApiError(1, "活动不存在");
        }
        return a;
    }

    /** The meeting named by activityId, when the caller published it. */
    private static JsonObject own(Store st, Call call) {
        String me = text(call.requireUser(), "userId");
        JsonObject a = activity(st, call.required("activityId"));
        if (!me.equals(text(a, "userId"))) {
            throw new BackendServer.ApiError(1, "只有发起人可以操作");
        }
        return a;
    }

    private static String viewerId(Call call) {
        JsonObject u = call.user();
        return u == null ? "" : text(u, "userId");
    }

    private static List<JsonObject> enrolls(Store st, String id) {
        return st.where(ENROLLS, e -> id.equals(text(e, "activityId")));
    }

    private static List<JsonObject> attended(Store st, String id) {
        return st.where(ENROLLS, e -> id.equals(text(e, "activityId")) && e.get("attend").getAsBoolean());
    }

    private static JsonObject enrolment(Store st, String id, String userId) {
        return st.where(ENROLLS, e -> id.equals(text(e, "activityId")) && userId.equals(text(e, "userId"))).stream().findFirst().orElse(null);
    }

    private static List<JsonObject> perceptions(Store st, String id) {
        return st.where(MomentsHandlers.ARTICLES, p -> "activity".equals(text(p, "articleType")) && id.equals(text(p, "activityId")));
    }

    private static boolean gnosis(Store st, String id, String userId) {
        return perceptions(st, id).stream().anyMatch(p -> userId.equals(text(p, "userId")));
    }

    private static List<JsonObject> marks(Store st, String articleId) {
        return st.where(MomentsHandlers.MARKS, m -> articleId.equals(text(m, "articleId")) && "like".equals(text(m, "type")));
    }

    private static boolean marked(Store st, String userId, String articleId) {
        return marks(st, articleId).stream().anyMatch(m -> userId.equals(text(m, "userId")));
    }

    private static List<JsonObject> sorted(List<JsonObject> acts) {
        acts.sort(Comparator.comparing((JsonObject a) -> text(a, "startTime")).reversed());
        return acts;
    }

    private static List<JsonObject> page(List<JsonObject> all, Call call, String sizeName) {
        int size = call.intParam(sizeName, 10), page = call.intParam("page", 1);
        List<JsonObject> out = new ArrayList<>();
        Store.page(all, page, size).forEach(x -> out.add(x.getAsJsonObject()));
        return out;
    }

    private static JsonArray list(Store st, Call call, Predicate<JsonObject> filter, String sizeName) {
        return views(st, page(sorted(st.where(ACTS, filter)), call, sizeName), viewerId(call));
    }

    /** The list form of meetings (FNMeetingData / FNMeetingSearchBean fields). */
    private static JsonArray views(Store st, List<JsonObject> acts, String viewer) {
        JsonArray out = new JsonArray();
        for (JsonObject a : acts) {
            String id = text(a, "activityId");
            JsonObject v = obj("activityId", id, "name", text(a, "name"), "city", text(a, "city"), "lableId", text(a, "lableId"),
                    "scale", text(a, "scale"), "status", text(a, "status"), "startTime", text(a, "startTime"),
                    "enrollTime", text(a, "enrollTime"), "address", text(a, "address"), "source", text(a, "source"),
                    "userId", text(a, "userId"), "userName", userName(st, text(a, "userId")));
            counts(st, a, v);
            JsonObject e = viewer == null ? null : enrolment(st, id, viewer);
            v.addProperty("isAttend", e != null && e.get("attend").getAsBoolean() ? 1 : 0);
            v.addProperty("isGnosis", viewer != null && gnosis(st, id, viewer) ? 1 : 0);
            out.add(v);
        }
        return out;
    }

    private static void counts(Store st, JsonObject a, JsonObject v) {
        String id = text(a, "activityId");
        v.addProperty("enrollNumber", enrolls(st, id).size());
        v.addProperty("limitNumber", limit(a));
        v.addProperty("attendNumber", attended(st, id).size());
        v.addProperty("followNumber", st.where(FOLLOWS, f -> id.equals(text(f, "activityId"))).size());
        v.addProperty("likeNumber", perceptions(st, id).stream().mapToInt(p -> marks(st, text(p, "articleId")).size()).sum());
    }

    private static JsonObject detail(Store st, JsonObject a, String viewer) {
        JsonObject v = a.deepCopy();
        v.remove("remark");
        String id = text(a, "activityId"), owner = text(a, "userId");
        if (!viewer.equals(owner)) {
            v.addProperty("inviteCode", "");
        }
        JsonObject u = st.find(AuthHandlers.USERS, "userId", owner);
        v.addProperty("userName", u == null ? "" : MeHandlers.name(u));
        v.addProperty("userAvatar", u == null ? "" : text(u, "avatar"));
        counts(st, a, v);
        JsonObject e = enrolment(st, id, viewer);
        v.addProperty("isApply", e == null ? 0 : 1);
        v.addProperty("isAttend", e != null && e.get("attend").getAsBoolean() ? 1 : 0);
        v.addProperty("isInvite", "1".equals(text(a, "isInvite")) ? 1 : 0);
        v.addProperty("isGnosis", gnosis(st, id, viewer) ? 1 : 0);
        v.addProperty("isFollow", st.where(FOLLOWS, f -> id.equals(text(f, "activityId")) && viewer.equals(text(f, "userId"))).isEmpty() ? 0 : 1);
        v.addProperty("isSubscribe", st.where("subscribes", x -> viewer.equals(text(x, "userId")) && owner.equals(text(x, "toUserId"))).isEmpty() ? 0 : 1);
        return v;
    }

    private static JsonArray people(Store st, Call call, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject r : page(rows, call, "size")) {
            JsonObject u = st.find(AuthHandlers.USERS, "userId", text(r, "userId"));
            out.add(obj("userId", text(r, "userId"), "userName", u == null ? "" : MeHandlers.name(u),
                    "userAvatar", u == null ? "" : text(u, "avatar"), "createTime", text(r, "createTime")));
        }
        return out;
    }

    private static String userName(Store st, String userId) {
        JsonObject u = st.find(AuthHandlers.USERS, "userId", userId);
        return u == null ? "" : MeHandlers.name(u);
    }

    /** Users ranked by the ended meetings (of the filter) they held, or (participants) signed in to; top 10. */
    private static JsonArray ranking(Store st, Predicate<JsonObject> filter, boolean participants, String unit) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (JsonObject a : st.where(ACTS, a -> "end".equals(text(a, "status")) && filter.test(a))) {
            if (participants) {
                attended(st, text(a, "activityId")).forEach(e -> count.merge(text(e, "userId"), 1, Integer::sum));
            } else {
                count.merge(text(a, "userId"), 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> top = new ArrayList<>(count.entrySet());
        top.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(10, top.size()); i++) {
            out.add(obj("rank", i + 1, "userName", userName(st, top.get(i).getKey()), "valueLable", String.valueOf(top.get(i).getValue())));
        }
        return out;
    }
}
