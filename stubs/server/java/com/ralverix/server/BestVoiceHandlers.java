// Part of the backend stand-in (see BackendServer): the best-voice contest (最佳声音, ZQY). The contest
// (zqyContest: stage, rules picture, whether rounds 2 and 3 are public), its columns (zqyColumns: round 1's
// four steps with their status wait/open/publish, round 2's tabs), banners (zqyAds), the entries (meArticles
// with kind "zqy", so the likes, collections and comments of VmeHandlers serve them too), the votes
// (zqyVotes) and what each user watched (zqyViews); seed/bestvoice.json.
package com.ralverix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static com.ralverix.server.AuthHandlers.now;
import static com.ralverix.server.AuthHandlers.text;
import static com.ralverix.server.BackendServer.obj;

public class BestVoiceHandlers {

    static final String CONTEST = "zqyContest", COLUMNS = "zqyColumns", ADS = "zqyAds", VOTES = "zqyVotes", VIEWS = "zqyViews";
    private static final String[] CODES = {"", "zqy_cszp", "zqy_zf", "zqy_hdjj"};

    public static void register(BackendServer s) {
        Store st = s.store;
        st.seed("seed/bestvoice.json");

        // the contest's home (MEVoiceMainBean): the stage now, the stage to open, the rules picture
        s.route("GET", "/api-vlook/me/zqy/period/home", call -> {
            JsonObject c = contest(st);
            return obj("currentStage", num(c, "currentStage"), "jumpStage", num(c, "jumpStage"), "ruleImg", text(c, "ruleImg"),
                    "columnName", text(c, "columnName"), "adList", ads(st, 0));
        });

        // ---- round 1: four steps, each a column of entries; votes ----

        s.route("GET", "/api-vlook/me/article/zqy1/init", call -> {
            JsonArray columns = new JsonArray();
            for (JsonObject col : columns(st, 1)) {
                columns.add(obj("columnId", num(col, "columnId"), "status", text(col, "status"), "name", text(col, "name"),
                        "startTime", text(col, "startTime"), "endTime", text(col, "endTime"), "voteStatus", "open".equals(text(col, "status")) ? 1 : 0,
                        "publishTime", text(col, "publishTime"), "isDefault", num(col, "isDefault"), "imgUrl", text(col, "imgUrl")));
            }
            return obj("isOpen", 1, "columnList", columns, "adList", ads(st, 1));
        });
        // the entries of a step: with the caller's vote and progress; a published step ranks them by votes
        s.route("GET", "/api-vlook/me/article/zqy1/list", call -> {
            String viewer = viewer(call);
            JsonObject col = column(st, call.required("columnId"));
            List<JsonObject> list = entries(st, 1, text(col, "columnId"));
            int total = st.where(VOTES, v -> text(v, "columnId").equals(text(col, "columnId"))).size();
            if ("publish".equals(text(col, "status"))) {
                list.sort(Comparator.comparingInt((JsonObject a) -> -votes(st, a)));
            }
            JsonArray out = new JsonArray();
            for (JsonObject a : list) {
                JsonObject e = step(st, a, viewer);
                int votes = votes(st, a);
                e.addProperty("voteTimes", votes);
                e.addProperty("voteRate", total == 0 ? 0 : Math.round(votes * 1000f / total) / 10f);
                e.addProperty("isVote", viewer != null && !st.where(VOTES, v -> viewer.equals(text(v, "userId"))
                        && text(v, "articleId").equals(text(a, "articleId"))).isEmpty() ? 1 : 0);
                out.add(e);
            }
            return out;
        });
        // three votes in an open step, for three teams, once per user and step
        s.route("POST", "/api-vlook/me/article/zqy/vote/add", call -> {
            String me = text(call.requireUser(), "userId");
            JsonObject col = column(st, call.required("columnId"));
            if (!"open".equals(text(col, "status"))) {
                throw new BackendServer.ApiError(1, "当前阶段未开放投票");
            }
            String[] ids = call.required("articleIds").split(",");
            Set<String> teams = new HashSet<>(), articles = new HashSet<>();
            for (String id : ids) {
                JsonObject a = st.find(VmeHandlers.ARTICLES, "articleId", id.trim());
                if (a == null || !zqy(a) || !text(a, "columnId").equals(text(col, "columnId"))) {
                    throw new BackendServer.ApiError(1, "参赛作品不存在");
                }
                articles.add(id.trim());
                teams.add(text(a, "teamName"));
            }
            if (articles.size() != 3) {
                throw new BackendServer.ApiError(1, "必须投出三票");
            }
            if (teams.size() != 3) {
                throw new BackendServer.ApiError(1, "不能投给同一个团队");
            }
            synchronized (st) {
                if (!st.where(VOTES, v -> me.equals(text(v, "userId")) && text(v, "columnId").equals(text(col, "columnId"))).isEmpty()) {
                    throw new BackendServer.ApiError(1, "您已投过票了");
                }
                for (String id : articles) {
                    st.insert(VOTES, "voteId", obj("userId", me, "columnId", text(col, "columnId"), "articleId", id, "createTime", now()));
                }
            }
            return true;
        });

        // ---- an entry: detail, watching progress, viewing history ----

        s.route("GET", "/api-vlook/me/article/zqy/detail", call -> {
            String viewer = viewer(call);
            JsonObject a = entry(st, call.required("articleId"));
            JsonArray videos = new JsonArray();
            if (num(a, "round") == 1) {
                for (JsonObject other : entries(st, 1, text(a, "columnId"))) {
                    if (!text(other, "articleId").equals(text(a, "articleId"))) {
                        videos.add(step(st, other, viewer));
                    }
                }
            }
            JsonObject detail = obj("articleId", text(a, "articleId"), "title", text(a, "title"), "teamName", text(a, "teamName"),
                    "nickname", text(a, "nickname"), "picSource", text(a, "picSource"), "videoSource", text(a, "videoSource"),
                    "status", "pass", "businessCode", CODES[num(a, "round")], "content", text(a, "content"), "createTime", text(a, "createTime"),
                    "likeTimes", marks(st, a, "like", null), "collectionTimes", marks(st, a, "collection", null),
                    "isLike", marks(st, a, "like", viewer) > 0 ? 1 : 0, "isCollection", marks(st, a, "collection", viewer) > 0 ? 1 : 0,
                    "commentTimes", st.where(VmeHandlers.COMMENTS, c -> text(c, "articleId").equals(text(a, "articleId"))).size(),
                    "lableList", labels(a), "videoList", videos);
            JsonObject view = view(st, viewer, a);
            JsonObject viewInfo = text(a, "videoSource").isEmpty() ? null : obj("duration", num(a, "duration"),
                    "percentage", percentage(view, a), "isEnd", num(view, "isEnd"), "lastLocation", num(view, "lastLocation"));
            return obj("detail", detail, "viewInfo", viewInfo, "commentList", new JsonArray());
        });
        // a watching session of an entry's video (videoId): keeps the furthest point and whether it was seen to the end
        s.route("POST", "/api-vlook/me/article/zqy/view/add", call -> {
            String me = text(call.requireUser(), "userId");
            JsonObject a = entry(st, call.required("videoId"));
            synchronized (st) {
                JsonObject v = view(st, me, a);
                if (v == null) {
                    v = st.insert(VIEWS, "viewId", obj("userId", me, "articleId", text(a, "articleId"), "watched", 0, "isEnd", 0));
                }
                v.addProperty("watched", num(v, "watched") + call.intParam("duration", 0));
                v.addProperty("lastLocation", call.intParam("lastLocation", 0));
                v.addProperty("isEnd", Math.max(num(v, "isEnd"), call.intParam("isEnd", 0)));
                v.addProperty("viewTime", call.param("endTime", now()));
            }
            return true;
        });
        // the caller's watched entries, latest first, split into today and earlier
        s.route("GET", "/api-vlook/me/article/zqy/view/init", call -> {
            String me = text(call.requireUser(), "userId");
            String today = now().substring(0, 10);
            JsonArray todayList = new JsonArray(), earlier = new JsonArray();
            List<JsonObject> views = st.where(VIEWS, v -> me.equals(text(v, "userId")));
            views.sort(Comparator.comparing((JsonObject v) -> text(v, "viewTime")).reversed());
            for (JsonObject v : views) {
                JsonObject a = st.find(VmeHandlers.ARTICLES, "articleId", text(v, "articleId"));
                if (a == null) {
                    continue;
                }
                JsonObject h = obj("articleId", text(a, "articleId"), "userId", me, "title", text(a, "title"), "teamName", text(a, "teamName"),
                        "nickname", text(a, "nickname"), "showCover", text(a, "showCover"), "coverSource", text(a, "coverSource"),
                        "duration", num(a, "duration"), "lastLocation", num(v, "lastLocation"), "isEnd", num(v, "isEnd"),
                        "percentage", percentage(v, a), "createTime", text(v, "viewTime"));
                (text(v, "viewTime").startsWith(today) ? todayList : earlier).add(h);
            }
            return obj("todayList", todayList, "earlierList", earlier);
        });

        // ---- round 2 (finals, one tab per column) and round 3 (the finale) ----

        s.route("GET", "/api-vlook/me/article/zqy2/init", call -> {
            String viewer = viewer(call);
            List<JsonObject> cols = columns(st, 2);
            JsonArray columns = new JsonArray();
            cols.forEach(c -> columns.add(obj("columnId", text(c, "columnId"), "name", text(c, "name"))));
            JsonArray articles = cols.isEmpty() ? new JsonArray() : finals(st, text(cols.get(0), "columnId"), viewer);
            return obj("isOpen", num(contest(st), "round2Open"), "adList", ads(st, 2), "articleList", articles, "columnList", columns);
        });
        s.route("GET", "/api-vlook/me/article/zqy2/list", call -> finals(st, call.required("columnId"), viewer(call)));
        s.route("GET", "/api-vlook/me/article/zqy3/init", call ->
                obj("isOpen", num(contest(st), "round3Open"), "adList", ads(st, 3), "articleList", new JsonArray()));
        // the finale's entries, 10 (size) after the cursor articleId
        s.route("GET", "/api-vlook/me/article/zqy3/list", call -> {
            String viewer = viewer(call);
            JsonArray out = new JsonArray();
            for (JsonObject a : after(entries(st, 3, null), call.param("articleId", ""), call.intParam("size", 10))) {
                out.add(obj("articleId", text(a, "articleId"), "title", text(a, "title"), "coverSource", text(a, "coverSource"),
                        "sourceType", text(a, "videoSource").isEmpty() ? "pic" : "video", "status", "pass", "userName", text(a, "nickname"),
                        "userAvatar", text(a, "showCover"), "likeTimes", marks(st, a, "like", null), "collectionTimes", marks(st, a, "collection", null),
                        "isLike", marks(st, a, "like", viewer) > 0 ? 1 : 0, "isCollection", marks(st, a, "collection", viewer) > 0 ? 1 : 0,
                        "lableList", labels(a)));
            }
            return out;
        });
        // the contest entries the caller collected, latest first, 10 (size) after the cursor articleId
        s.route("GET", "/api-vlook/me/article/zqy/collection/list", call -> {
            String me = text(call.requireUser(), "userId");
            List<JsonObject> marks = st.where(VmeHandlers.MARKS, m -> me.equals(text(m, "userId")) && "collection".equals(text(m, "type")));
            marks.sort(Comparator.comparing((JsonObject m) -> text(m, "createTime")).reversed());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : marks) {
                JsonObject a = st.find(VmeHandlers.ARTICLES, "articleId", text(m, "articleId"));
                if (a != null && zqy(a)) {
                    list.add(a);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject a : after(list, call.param("articleId", ""), call.intParam("size", 10))) {
                out.add(obj("articleId", text(a, "articleId"), "businessCode", CODES[num(a, "round")], "title", text(a, "title"),
                        "nickname", text(a, "nickname"), "teamName", text(a, "teamName"), "showCover", text(a, "showCover")));
            }
            return out;
        });
    }

    // ---- helpers ----

    private static boolean zqy(JsonObject a) {
        return "zqy".equals(text(a, "kind"));
    }

    private static JsonObject contest(Store st) {
        List<JsonObject> all = st.table(CONTEST);
        return all.isEmpty() ? new JsonObject() : all.get(0);
    }

    private static List<JsonObject> columns(Store st, int round) {
        return st.where(COLUMNS, c -> num(c, "round") == round).stream()
                .sorted(Comparator.comparingInt((JsonObject c) -> num(c, "sort"))).collect(Collectors.toList());
    }

    private static JsonObject column(Store st, String columnId) {
        JsonObject c = st.find(COLUMNS, "columnId", columnId);
        if (c == null) {
            throw new BackendServer.ApiError(1, "栏目不存在");
        }
        return c;
    }

    private static JsonArray ads(Store st, int round) {
        JsonArray out = new JsonArray();
        for (JsonObject ad : st.where(ADS, a -> num(a, "round") == round)) {
            out.add(obj("adId", num(ad, "adId"), "title", text(ad, "title"), "source", text(ad, "source"),
                    "pageCode", text(ad, "pageCode"), "params", text(ad, "params")));
        }
        return out;
    }

    /** The entries of a round (and column, unless null), in their order. */
    private static List<JsonObject> entries(Store st, int round, String columnId) {
        return st.where(VmeHandlers.ARTICLES, a -> zqy(a) && num(a, "round") == round
                && (columnId == null || columnId.equals(text(a, "columnId")))).stream()
                .sorted(Comparator.comparingInt((JsonObject a) -> num(a, "sort"))).collect(Collectors.toList());
    }

    private static JsonObject entry(Store st, String articleId) {
        JsonObject a = st.find(VmeHandlers.ARTICLES, "articleId", articleId);
        if (a == null || !zqy(a)) {
            throw new BackendServer.ApiError(1, "内容不存在或已删除");
        }
        return a;
    }

    /** An entry as a row of round 1 (BvStepBean), with the viewer's progress. */
    private static JsonObject step(Store st, JsonObject a, String viewer) {
        JsonObject v = view(st, viewer, a);
        return obj("articleId", num(a, "articleId"), "title", text(a, "title"), "teamName", text(a, "teamName"), "nickname", text(a, "nickname"),
                "videoSource", text(a, "videoSource"), "coverSource", text(a, "coverSource"), "showCover", text(a, "showCover"),
                "picSource", text(a, "picSource"), "duration", num(a, "duration"), "isEnd", num(v, "isEnd"), "lastLocation", num(v, "lastLocation"),
                "percentage", percentage(v, a), "isLike", marks(st, a, "like", viewer) > 0 ? 1 : 0, "likeTimes", marks(st, a, "like", null),
                "isCollection", marks(st, a, "collection", viewer) > 0 ? 1 : 0, "collectionTimes", marks(st, a, "collection", null),
                "commentTimes", st.where(VmeHandlers.COMMENTS, c -> text(c, "articleId").equals(text(a, "articleId"))).size());
    }

    private static JsonArray finals(Store st, String columnId, String viewer) {
        JsonArray out = new JsonArray();
        for (JsonObject a : entries(st, 2, columnId)) {
            out.add(obj("articleId", text(a, "articleId"), "title", text(a, "title"), "nickname", text(a, "nickname"),
                    "teamName", text(a, "teamName"), "showCover", text(a, "showCover"),
                    "likeTimes", marks(st, a, "like", null), "collectionTimes", marks(st, a, "collection", null),
                    "isLike", marks(st, a, "like", viewer) > 0 ? 1 : 0, "isCollection", marks(st, a, "collection", viewer) > 0 ? 1 : 0,
                    "commentTimes", st.where(VmeHandlers.COMMENTS, c -> text(c, "articleId").equals(text(a, "articleId"))).size()));
        }
        return out;
    }

    private static int votes(Store st, JsonObject a) {
        return st.where(VOTES, v -> text(v, "articleId").equals(text(a, "articleId"))).size();
    }

    /** Likes or collections of the entry (all of them, or the viewer's when viewer is not null). */
    private static int marks(Store st, JsonObject a, String type, String viewer) {
        return st.where(VmeHandlers.MARKS, m -> type.equals(text(m, "type")) && text(m, "articleId").equals(text(a, "articleId"))
                && (viewer == null || viewer.equals(text(m, "userId")))).size();
    }

    private static JsonObject view(Store st, String userId, JsonObject a) {
        if (userId == null) {
            return null;
        }
        List<JsonObject> found = st.where(VIEWS, v -> userId.equals(text(v, "userId")) && text(v, "articleId").equals(text(a, "articleId")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** How much of the video was watched, 0-100 (100 once seen to the end). */
    private static int percentage(JsonObject view, JsonObject a) {
        int duration = num(a, "duration");
        if (view == null || duration <= 0) {
            return 0;
        }
        return num(view, "isEnd") == 1 ? 100 : Math.min(100, num(view, "lastLocation") * 100 / duration);
    }

    private static JsonArray labels(JsonObject a) {
        JsonArray out = new JsonArray();
        for (String name : text(a, "labels").split(",")) {
            if (!name.trim().isEmpty()) {
                out.add(obj("name", name.trim()));
            }
        }
        return out;
    }

    private static List<JsonObject> after(List<JsonObject> list, String cursor, int size) {
        int from = 0;
        for (int i = 0; i < list.size() && !cursor.isEmpty(); i++) {
            if (text(list.get(i), "articleId").equals(cursor)) {
                from = i + 1;
            }
        }
        return list.subList(Math.min(from, list.size()), Math.min(list.size(), from + size));
    }

    private static String viewer(Call call) {
        JsonObject user = call.user();
        return user == null ? null : text(user, "userId");
    }

    private static int num(JsonObject o, String field) {
        try {
            return (int) Double.parseDouble(text(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
