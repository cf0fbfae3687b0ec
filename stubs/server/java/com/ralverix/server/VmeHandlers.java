// Part of the backend stand-in (see BackendServer): VME people profiles (人物志). Periods (mePeriods), the
// profiles the editors publish per period (meArticles with kind "zf"), the articles users submit to a
// period (meArticles with kind "deliver", the contributions), their labels (meLabels), likes and
// collections (meMarks), comments and comment likes (meComments); seed/vme.json.
package com.ralverix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static com.ralverix.server.AuthHandlers.now;
import static com.ralverix.server.AuthHandlers.text;
import static com.ralverix.server.BackendServer.obj;

public class VmeHandlers {

    static final String PERIODS = "mePeriods", ARTICLES = "meArticles", LABELS = "meLabels", MARKS = "meMarks",
            COMMENTS = "meComments";

    private static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject r) -> text(r, "createTime"))
            .thenComparingLong(r -> num(text(r, r.has("commentId") ? "commentId" : "articleId"))).reversed();

    public static void register(BackendServer s) {
        Store st = s.store;
        st.seed("seed/vme.json");

        // ---- periods ----

        // the periods, newest first (source personage or none: the same periods)
        s.route("GET", "/api-vlook/me/period/list", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : periods(st)) {
                out.add(obj("periodId", text(p, "periodId"), "periodAlias", text(p, "periodAlias"), "ruleImg", text(p, "ruleImg")));
            }
            return out;
        });
        // the rules picture of the open period (source cygz: the submission rules)
        s.route("GET", "/api-vlook/me/period/rule/info", call -> text(current(st), "ruleImg"));
        // whether the caller may submit to the open period: the period and how often they did already
        s.route("POST", "/api-vlook/me/period/join/check", call -> {
            String me = text(call.requireUser(), "userId");
            JsonObject p = current(st);
            if (p == null || !"1".equals(text(p, "status"))) {
                throw new BackendServer.ApiError(1, "本期人物志报名已截止");
            }
            int count = st.where(ARTICLES, a -> delivery(a) && me.equals(text(a, "userId")) && text(a, "periodId").equals(text(p, "periodId"))).size();
            return obj("periodId", text(p, "periodId"), "periodAlias", text(p, "periodAlias"), "ruleImg", text(p, "ruleImg"),
                    "deliverCount", Math.min(count, 1));
        });
        // the people-profile home: the open period's rules picture and contributions, the newest profiles,
        // every profile and every period
        s.route("GET", "/api-vlook/me/period/rwz/home", call -> {
            JsonObject p = current(st);
            String periodId = p == null ? "" : text(p, "periodId");
            JsonArray square = new JsonArray();
            for (JsonObject a : st.where(ARTICLES, a -> delivery(a) && text(a, "periodId").equals(periodId)).stream().sorted(NEWEST).limit(10).collect(Collectors.toList())) {
                square.add(obj("articleId", text(a, "articleId"), "title", text(a, "title"), "userAvatar", text(a, "userAvatar"),
                        "labelList", labels(st, a)));
            }
            List<JsonObject> profiles = profiles(st, null);
            String newest = profiles.isEmpty() ? "" : text(profiles.get(0), "periodId");
            JsonArray newestZf = new JsonArray();
            for (JsonObject a : profiles(st, newest)) {
                JsonObject v = profile(st, a);
                v.add("labelList", labels(st, a));
                newestZf.add(v);
            }
            JsonArray history = new JsonArray();
            profiles.forEach(a -> history.add(profile(st, a)));
            JsonArray periods = new JsonArray();
            periods(st).forEach(x -> periods.add(obj("periodId", text(x, "periodId"), "periodAlias", text(x, "periodAlias"))));
            return obj("synopsisImgUrl", p == null ? "" : text(p, "synopsisImgUrl"), "squareList", square, "historyList", history,
                    "historyPeriodList", periods, "newestZfList", newestZf);
        });
        // the profiles of one period (or of all)
        s.route("GET", "/api-vlook/me/article/zf/history/list", call -> {
            JsonArray out = new JsonArray();
            profiles(st, call.param("periodId")).forEach(a -> out.add(profile(st, a)));
            return out;
        });
        // the profiles of a period (the banner) and, page by page, those of the other periods
        s.route("GET", "/api-vlook/me/article/personage/list", call -> {
            String periodId = call.param("periodId", "");
            JsonArray current = new JsonArray(), other = new JsonArray();
            profiles(st, periodId).forEach(a -> current.add(profileItem(st, a)));
            List<JsonObject> rest = profiles(st, null).stream().filter(a -> !text(a, "periodId").equals(periodId)).collect(Collectors.toList());
            for (JsonElement a : Store.page(rest, call.intParam("page", 1), call.intParam("size", 12))) {
                other.add(profileItem(st, a.getAsJsonObject()));
            }
            return obj("currentList", call.intParam("page", 1) == 1 ? current : new JsonArray(), "otherList", other);
        });
        // the labels of a period (businessCode rwz)
        s.route("GET", "/api-vlook/me/label/list", call -> {
            String periodId = call.param("periodId", "");
            JsonArray out = new JsonArray();
            for (JsonObject l : st.where(LABELS, l -> periodId.isEmpty() || periodId.equals(text(l, "periodId")))) {
                out.add(obj("lableId", text(l, "lableId"), "name", text(l, "name")));
            }
            return out;
        });

        // ---- contributions ----

        // a period's contributions: having one of the labels (lables: ids), holding keyword, by time or likes
        s.route("GET", "/api-vlook/me/article/square/list", call -> {
            String viewer = viewer(call), periodId = call.param("periodId", ""), keyword = call.param("keyword", "").trim();
            List<String> wanted = ids(call.param("lables", ""));
            Comparator<JsonObject> order = "hot".equals(call.param("sortType")) ?
                    Comparator.comparingInt((JsonObject a) -> -count(st, a, "like")).thenComparing(NEWEST) : NEWEST;
            List<JsonObject> list = st.where(ARTICLES, a -> delivery(a) && (periodId.isEmpty() || periodId.equals(text(a, "periodId")))
                    && (wanted.isEmpty() || ids(text(a, "labels")).stream().anyMatch(wanted::contains))
                    && (keyword.isEmpty() || text(a, "title").contains(keyword) || text(a, "content").contains(keyword)
                    || text(a, "userName").contains(keyword))).stream().sorted(order).collect(Collectors.toList());
            return cards(st, Store.page(list, call.intParam("page", 1), call.intParam("size", 10)), viewer);
        });
        // the caller's contributions, newest first, 10 (size) after articleId
        s.route("GET", "/api-vlook/me/article/publish/list", call -> {
            String me = text(call.requireUser(), "userId");
            return cards(st, after(st.where(ARTICLES, a -> delivery(a) && me.equals(text(a, "userId"))), call), me);
        });
        // what the caller collected, latest collection first, 10 (size) after articleId
        s.route("GET", "/api-vlook/me/article/collection/list", call -> {
            String me = text(call.requireUser(), "userId");
            List<JsonObject> marks = st.where(MARKS, m -> me.equals(text(m, "userId")) && "collection".equals(text(m, "type")));
            marks.sort(Comparator.comparing((JsonObject m) -> text(m, "createTime")).thenComparingLong(m -> num(text(m, "markId"))).reversed());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : marks) {
                JsonObject a = st.find(ARTICLES, "articleId", text(m, "articleId"));
                if (a != null) {
                    list.add(a);
                }
            }
            JsonArray page = new JsonArray();
            int from = 0, size = call.intParam("size", 10);
            String cursor = call.param("articleId", "");
            for (int i = 0; i < list.size() && !cursor.isEmpty(); i++) {
                if (text(list.get(i), "articleId").equals(cursor)) {
                    from = i + 1;
                }
            }
            for (int i = from; i < Math.min(list.size(), from + size); i++) {
                page.add(list.get(i));
            }
            return cards(st, page, me);
        });
        // submits an article to the open period; it replaces the caller's earlier one of that period
        s.route("POST", "/api-vlook/me/article/rwz/deliver", call -> {
            JsonObject user = call.requireUser();
            String me = text(user, "userId");
            JsonObject p = st.find(PERIODS, "periodId", call.required("periodId"));
            if (p == null || !"1".equals(text(p, "status"))) {
                throw new BackendServer.ApiError(1, "本期人物志报名已截止");
            }
            String toUserId = call.required("toUserId");
            if (st.find(AuthHandlers.USERS, "userId", toUserId) == null) {
                throw new BackendServer.ApiError(1, "经销商编号不存在");
            }
            String title = call.required("title"), content = call.required("content"), labels = call.required("labels");
            String pics = call.param("picSource", ""), video = call.param("videoSource", "");
            if (pics.isEmpty() && video.isEmpty()) {
                throw new BackendServer.ApiError(1, "请至少上传一张图片或者一段视频");
            }
            st.delete(ARTICLES, "deliverKey", me + "/" + text(p, "periodId"));
            JsonObject a = obj("kind", "deliver", "deliverKey", me + "/" + text(p, "periodId"), "periodId", text(p, "periodId"),
                    "userId", me, "userName", name(user), "userAvatar", text(user, "avatar"), "toUserId", toUserId,
                    "mobile", call.required("mobile"), "title", title, "content", content, "labels", labels,
                    "picSource", pics, "videoSource", video, "duration", call.intParam("duration", 0),
                    "coverSource", pics.isEmpty() ? video.split(",")[0] : pics.split(",")[0], "sourceType", pics.isEmpty() ? "video" : "pic",
                    "status", "wait", "createTime", now());
            st.insert(ARTICLES, "articleId", a);
            return true;
        });
        // withdraws one of the caller's contributions
        s.route("POST", "/api-vlook/me/article/rwz/del", call -> {
            String me = text(call.requireUser(), "userId");
            JsonObject a = article(st, call.required("articleId"));
            if (!me.equals(text(a, "userId"))) {
                throw new BackendServer.ApiError(1, "只能删除自己的投稿");
            }
            st.delete(ARTICLES, "articleId", text(a, "articleId"));
            st.delete(MARKS, "articleId", text(a, "articleId"));
            st.delete(COMMENTS, "articleId", text(a, "articleId"));
            return true;
        });

        // ---- an article, its likes, collections and comments ----

        s.route("GET", "/api-vlook/me/article/rwz/detail", call -> {
            String viewer = viewer(call);
            JsonObject a = article(st, call.required("articleId"));
            JsonObject detail = obj("articleId", text(a, "articleId"), "title", text(a, "title"), "content", text(a, "content"),
                    "picSource", text(a, "picSource"), "videoSource", text(a, "videoSource"), "status", text(a, "status"),
                    "createTime", text(a, "createTime"), "lableList", labels(st, a),
                    "likeTimes", count(st, a, "like"), "collectionTimes", count(st, a, "collection"),
                    "isLike", marked(st, a, "like", viewer) ? 1 : 0, "isCollection", marked(st, a, "collection", viewer) ? 1 : 0,
                    "commentTimes", st.where(COMMENTS, c -> text(c, "articleId").equals(text(a, "articleId"))).size());
            return obj("detail", detail, "commentList", comments(st, a, "time", 1, 3, viewer));
        });
        // likes (type like) or collects (type collection) the article, or takes it back: 1 added, -1 removed
        s.route("POST", "/api-vlook/me/article/mark/click", call -> {
            String me = text(call.requireUser(), "userId");
            JsonObject a = article(st, call.required("articleId"));
            String type = call.required("type");
            if (!type.equals("like") && !type.equals("collection")) {
                throw new BackendServer.ApiError(1, "type is like or collection");
            }
            List<JsonObject> mine = st.where(MARKS, m -> me.equals(text(m, "userId")) && type.equals(text(m, "type"))
                    && text(m, "articleId").equals(text(a, "articleId")));
            if (!mine.isEmpty()) {
                st.delete(MARKS, "markId", text(mine.get(0), "markId"));
                return -1;
            }
            st.insert(MARKS, "markId", obj("userId", me, "type", type, "articleId", text(a, "articleId"), "createTime", now()));
            return 1;
        });
        // the article's top comments with their replies, by time or by likes (sortType hot)
        s.route("GET", "/api-vlook/me/article/comment/list", call -> comments(st, article(st, call.required("articleId")),
                call.param("sortType", "time"), call.intParam("page", 1), call.intParam("size", 10), viewer(call)));
        // comments on the article, or replies (parentId: the top comment, toUserId: who is answered)
        s.route("POST", "/api-vlook/me/article/comment/add", call -> {
            JsonObject user = call.requireUser();
            JsonObject a = article(st, call.required("articleId"));
            String content = call.param("content", "").trim();
            if (content.isEmpty()) {
                throw new BackendServer.ApiError(1, "请输入评论内容");
            }
            String parentId = call.param("parentId", ""), toUserId = call.param("toUserId", "");
            if (!parentId.isEmpty() && st.find(COMMENTS, "commentId", parentId) == null) {
                throw new BackendServer.ApiError(1, "评论不存在或已删除");
            }
            JsonObject c = st.insert(COMMENTS, "commentId", obj("articleId", text(a, "articleId"), "parentId", parentId,
                    "userId", text(user, "userId"), "userName", name(user), "userAvatar", text(user, "avatar"), "toUserId", toUserId,
                    "content", content, "createTime", now(), "likes", new JsonArray()));
            return obj("commentId", text(c, "commentId"), "parentId", parentId, "createTime", text(c, "createTime"), "toUserId", toUserId);
        });
        // deletes one of the caller's comments (with its replies)
        s.route("POST", "/api-vlook/me/article/comment/del", call -> {
            String me = text(call.requireUser(), "userId");
            JsonObject c = st.find(COMMENTS, "commentId", call.required("commentId"));
            if (c == null) {
                throw new BackendServer.ApiError(1, "评论不存在或已删除");
            }
            if (!me.equals(text(c, "userId"))) {
                throw new BackendServer.ApiError(1, "只能删除自己的评论");
            }
            st.delete(COMMENTS, "parentId", text(c, "commentId"));
            st.delete(COMMENTS, "commentId", text(c, "commentId"));
            return true;
        });
        // likes a comment or takes the like back: 1 liked, 0 not
        s.route("POST", "/api-vlook/me/article/comment/click", call -> {
            String me = text(call.requireUser(), "userId");
            JsonObject c = st.find(COMMENTS, "commentId", call.required("commentId"));
            if (c == null) {
                throw new BackendServer.ApiError(1, "评论不存在或已删除");
            }
            synchronized (c) {
                JsonArray likes = c.has("likes") ? c.getAsJsonArray("likes") : new JsonArray();
                c.add("likes", likes);
                for (int i = 0; i < likes.size(); i++) {
                    if (likes.get(i).getAsString().equals(me)) {
                        likes.remove(i);
                        return 0;
                    }
                }
                likes.add(me);
                return 1;
            }
        });
    }

    // ---- helpers ----

    private static boolean delivery(JsonObject a) {
        return "deliver".equals(text(a, "kind"));
    }

    /** The periods, newest first. */
    private static List<JsonObject> periods(Store st) {
        return st.where(PERIODS, p -> true).stream().sorted(Comparator.comparing((JsonObject p) -> text(p, "startTime")).reversed())
                .collect(Collectors.toList());
    }

    /** The open period (status 1), else the newest, or null. */
    private static JsonObject current(Store st) {
        List<JsonObject> all = periods(st);
        return all.stream().filter(p -> "1".equals(text(p, "status"))).findFirst().orElse(all.isEmpty() ? null : all.get(0));
    }

    /** The published profiles (of a period, or all when periodId is null/empty), newest period first. */
    private static List<JsonObject> profiles(Store st, String periodId) {
        List<String> order = periods(st).stream().map(p -> text(p, "periodId")).collect(Collectors.toList());
        return st.where(ARTICLES, a -> "zf".equals(text(a, "kind")) && (periodId == null || periodId.isEmpty() || periodId.equals(text(a, "periodId"))))
                .stream().sorted(Comparator.comparingInt((JsonObject a) -> order.indexOf(text(a, "periodId"))).thenComparing(NEWEST))
                .collect(Collectors.toList());
    }

    private static String alias(Store st, JsonObject a) {
        JsonObject p = st.find(PERIODS, "periodId", text(a, "periodId"));
        return p == null ? "" : text(p, "periodAlias");
    }

    private static JsonObject profile(Store st, JsonObject a) {
        return obj("articleId", text(a, "articleId"), "nickname", text(a, "userName"), "periodAlias", alias(st, a),
                "showCover", text(a, "coverSource"));
    }

    private static JsonObject profileItem(Store st, JsonObject a) {
        JsonObject v = profile(st, a);
        v.add("labelList", labels(st, a));
        return v;
    }

    /** The article's labels as [{lableId, name}]. */
    private static JsonArray labels(Store st, JsonObject a) {
        JsonArray out = new JsonArray();
        for (String id : ids(text(a, "labels"))) {
            JsonObject l = st.find(LABELS, "lableId", id);
            if (l != null) {
                out.add(obj("lableId", id, "name", text(l, "name")));
            }
        }
        return out;
    }

    /** Contributions as the cards of the lists (MEInstitutionsMeBean). */
    private static JsonArray cards(Store st, JsonArray articles, String viewer) {
        JsonArray out = new JsonArray();
        for (JsonElement e : articles) {
            JsonObject a = e.getAsJsonObject();
            out.add(obj("articleId", text(a, "articleId"), "title", text(a, "title"), "coverSource", text(a, "coverSource"),
                    "sourceType", text(a, "sourceType"), "status", text(a, "status"), "userName", text(a, "userName"),
                    "userAvatar", text(a, "userAvatar"), "likeTimes", count(st, a, "like"), "collectionTimes", count(st, a, "collection"),
                    "isLike", marked(st, a, "like", viewer) ? 1 : 0, "isCollection", marked(st, a, "collection", viewer) ? 1 : 0,
                    "lableList", labels(st, a)));
        }
        return out;
    }

    private static JsonArray comments(Store st, JsonObject a, String sortType, int page, int size, String viewer) {
        Comparator<JsonObject> order = "hot".equals(sortType) ? Comparator.comparingInt((JsonObject c) -> -likes(c)).thenComparing(NEWEST) : NEWEST;
        List<JsonObject> top = st.where(COMMENTS, c -> text(c, "articleId").equals(text(a, "articleId")) && text(c, "parentId").isEmpty())
                .stream().sorted(order).collect(Collectors.toList());
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.page(top, page, size)) {
            JsonObject c = comment(st, e.getAsJsonObject(), viewer);
            JsonArray replies = new JsonArray();
            st.where(COMMENTS, r -> text(r, "parentId").equals(text(c, "commentId"))).stream()
                    .sorted(Comparator.comparing((JsonObject r) -> text(r, "createTime")).thenComparingLong(r -> num(text(r, "commentId"))))
                    .forEach(r -> replies.add(comment(st, r, viewer)));
            c.add("comments", replies);
            out.add(c);
        }
        return out;
    }

    private static JsonObject comment(Store st, JsonObject c, String viewer) {
        JsonObject to = text(c, "toUserId").isEmpty() ? null : st.find(AuthHandlers.USERS, "userId", text(c, "toUserId"));
        boolean liked = false;
        if (c.has("likes")) {
            for (JsonElement u : c.getAsJsonArray("likes")) {
                liked |= u.getAsString().equals(viewer);
            }
        }
        return obj("commentId", text(c, "commentId"), "articleId", text(c, "articleId"), "parentId", text(c, "parentId"),
                "userId", text(c, "userId"), "userName", text(c, "userName"), "userAvatar", text(c, "userAvatar"),
                "toUserId", text(c, "toUserId"), "toUserName", to == null ? "" : name(to), "receiverAvatar", to == null ? "" : text(to, "avatar"),
                "content", text(c, "content"), "createTime", text(c, "createTime"), "likeTimes", likes(c), "isLike", liked ? 1 : 0);
    }

    private static int likes(JsonObject c) {
        return c.has("likes") ? c.getAsJsonArray("likes").size() : 0;
    }

    private static int count(Store st, JsonObject a, String type) {
        return st.where(MARKS, m -> type.equals(text(m, "type")) && text(m, "articleId").equals(text(a, "articleId"))).size();
    }

    private static boolean marked(Store st, JsonObject a, String type, String viewer) {
        return viewer != null && !st.where(MARKS, m -> viewer.equals(text(m, "userId")) && type.equals(text(m, "type"))
                && text(m, "articleId").equals(text(a, "articleId"))).isEmpty();
    }

    private static JsonObject article(Store st, String articleId) {
        JsonObject a = st.find(ARTICLES, "articleId", articleId);
        if (a == null) {
            throw new BackendServer.ApiError(1, "内容不存在或已删除");
        }
        return a;
    }

    /** Newest first, size (10) records after the one with the cursor articleId. */
    private static JsonArray after(List<JsonObject> list, Call call) {
        list.sort(NEWEST);
        String cursor = call.param("articleId", "");
        int from = 0;
        for (int i = 0; i < list.size() && !cursor.isEmpty(); i++) {
            if (text(list.get(i), "articleId").equals(cursor)) {
                from = i + 1;
            }
        }
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + call.intParam("size", 10)); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /** The user's shown name: the agent's nickname or name, else the user name. */
    private static String name(JsonObject user) {
        JsonObject agent = user.has("agentInfo") && user.get("agentInfo").isJsonObject() ? user.getAsJsonObject("agentInfo") : null;
        if (agent != null && !text(agent, "nickname").isEmpty()) {
            return text(agent, "nickname");
        }
        if (agent != null && !text(agent, "name").isEmpty()) {
            return text(agent, "name");
        }
        return text(user, "username");
    }

    private static String viewer(Call call) {
        JsonObject user = call.user();
        return user == null ? null : text(user, "userId");
    }

    private static List<String> ids(String list) {
        return Arrays.stream(list.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    private static long num(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
