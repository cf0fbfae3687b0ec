// Part of the backend stand-in (see BackendServer): the Resource tab (categories, their labels, resources paged
// and filtered, a resource's detail, unlocking one with credits), the user's base figures, image/video articles
// (an article with its comments, the next video, the home waterfall, a topic's articles), special topics with
// their news (and the news' H5 page), rankings (stored ones, and the live one of this month counted from the
// state) and the app's messages by box (system, agent, store, bi). Shares users, files, articles, comments,
// marks, subscribes, topics and messages with the other handlers; its own tables: resourceCategories,
// resourceLabels, resources, resourceUnlocks, articleViews, specialTopics, specialNews, rankings
// (seed/resources.json).
package com.ralverix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.ralverix.server.AuthHandlers.now;
import static com.ralverix.server.AuthHandlers.text;
import static com.ralverix.server.BackendServer.obj;

public class ResourcesHandlers {

    private static final int PAGE = 10;
    /** Newest first: by createTime, then by the larger id. */
    private static Comparator<JsonObject> newest(String idField) {
        return Comparator.comparing((JsonObject r) -> text(r, "createTime")).thenComparingLong(r -> num(text(r, idField))).reversed();
    }

    public static void register(BackendServer s) {
        Store st = s.store;
        st.seed("seed/resources.json");

        // ---- the Resource tab ----

        s.route("GET", "/api-vlook/resource/category/list", call -> sorted(st.table("resourceCategories"), r -> obj("id", text(r, "id"), "name", text(r, "name"))));
        s.route("GET", "/api-vlook/category/label/list", call -> {
            String categoryId = call.required("categoryId");
            return sorted(st.where("resourceLabels", l -> categoryId.equals(text(l, "categoryId"))), r -> obj("id", text(r, "id"), "name", text(r, "name")));
        });
        // resources of a category holding any of the labels (comma list), newest first: page (from 1) of 10,
        // or the 10 after resourceId
        s.route("GET", "/api-vlook/resource/list", call -> {
            String viewer = viewer(call);
            String categoryId = call.param("categoryId", "");
            List<String> labels = ids(call.param("lables", ""));
            List<JsonObject> list = st.where("resources", r -> (categoryId.isEmpty() || categoryId.equals(text(r, "categoryId")))
                    && (labels.isEmpty() || ids(text(r, "lables")).stream().anyMatch(labels::contains)));
            list.sort(newest("resourceId"));
            String cursor = call.param("resourceId", "");
            JsonArray out = new JsonArray();
            (cursor.isEmpty() ? page(list, call.intParam("page", 1), PAGE) : after(list, "resourceId", cursor, PAGE)).forEach(r -> out.add(resource(st, r, viewer)));
            return out;
        });
        s.route("GET", "/api-vlook/resource/detail", call -> resource(st, find(st, "resources", "resourceId", call.required("resourceId"), "资源不存在"), viewer(call)));
        // unlocks a resource for the caller, paying its credits; true when it is (now) unlocked
        s.route("POST", "/api-vlook/resource/unlock", call -> {
            JsonObject me = call.requireUser();
            JsonObject r = find(st, "resources", "resourceId", call.required("resourceId"), "资源不存在");
            if (unlocked(st, r, text(me, "userId"))) {
                return true;
            }
            int cost = intOf(r, "integral"), have = intOf(me, "integral");
            if (have < cost) {
                throw new BackendServer.ApiError(1, "积分不足");
            }
            me.addProperty("integral", have - cost);
            st.insert("resourceUnlocks", null, obj("userId", text(me, "userId"), "resourceId", text(r, "resourceId"), "integral", cost, "createTime", now()));
            return true;
        });
        // EdUserBean: a user's base figures (the caller's when no userId)
        s.route("GET", "/api-vlook/user/base", call -> {
            JsonObject me = call.requireUser();
            return edUser(st, call.param("userId", "").isEmpty() ? me : find(st, AuthHandlers.USERS, "userId", call.param("userId"), "用户不存在"));
        });

        // ---- articles ----

        // ImgDetailBean: the article for the viewer, its first comments, and the credit a first view earned
        s.route("GET", "/api-vlook/article/info", call -> detail(st, find(st, "articles", "articleId", call.required("articleId"), "内容不存在或已删除"), call, true));
        // the next video article after articleId: of the followed (type 1), essence (type 2) or of userId; null at the end
        s.route("GET", "/api-vlook/article/detail/last", call -> {
            String viewer = viewer(call);
            String type = call.param("type", ""), userId = call.param("userId", "");
            List<JsonObject> next = after(feed(st, a -> "video".equals(type(a))
                    && (!type.equals("1") || follows(st, viewer, text(a, "userId"))) && (!type.equals("2") || intOf(a, "isPush") == 1)
                    && (userId.isEmpty() || userId.equals(text(a, "userId")))), "articleId", call.required("articleId"), 1);
            return next.isEmpty() ? null : detail(st, next.get(0), call, false);
        });
        // the home waterfall: pictures and videos, of the followed (isSubscribe=1), essence (isPush=1) or
        // holding keyword, 10 (size) after articleId
        s.route("GET", "/api-vlook/article/home", call -> {
            String viewer = viewer(call);
            boolean subscribed = "1".equals(call.param("isSubscribe")), essence = "1".equals(call.param("isPush"));
            String keyword = call.param("keyword", "").trim();
            if (subscribed) {
                call.requireUser();
            }
            return views(st, after(feed(st, a -> (!subscribed || follows(st, viewer, text(a, "userId"))) && (!essence || intOf(a, "isPush") == 1)
                    && (keyword.isEmpty() || text(a, "title").contains(keyword) || text(a, "content").contains(keyword))),
                    "articleId", call.param("articleId", ""), call.intParam("size", PAGE)), viewer);
        });
        // the articles of a topic, 10 (size) after articleId
        s.route("GET", "/api-vlook/topic/article/list", call -> {
            String topicId = call.required("topicId");
            return views(st, after(feed(st, a -> topicId.equals(text(a, "topicId"))), "articleId", call.param("articleId", ""),
                    call.intParam("size", PAGE)), viewer(call));
        });

        // ---- special topics ----

        s.route("GET", "/api-vlook/ope/special/list", call -> {
            String title = call.param("title", "").trim();
            List<JsonObject> list = st.where("specialTopics", t -> text(t, "title").contains(title));
            list.sort(newest("specialId"));
            JsonArray out = new JsonArray();
            page(list, call.intParam("page", 1), call.intParam("limit", PAGE)).forEach(t -> out.add(topicHead(t)));
            return out;
        });
        // a topic with its news (newest first) and its recommended articles
        s.route("GET", "/api-vlook/ope/special/find/news/{newsId}", call -> find(st, "specialNews", "newsId", call.param("newsId"), "内容不存在"));
        s.route("GET", "/api-vlook/ope/special/find/{specialId}", call -> {
            JsonObject t = find(st, "specialTopics", "specialId", call.param("specialId"), "专题不存在");
            JsonObject out = topicHead(t);
            JsonArray news = new JsonArray();
            st.where("specialNews", n -> text(t, "specialId").equals(text(n, "specialId"))).stream().sorted(newest("newsId")).forEach(news::add);
            out.add("newsList", news);
            List<String> articleIds = ids(text(t, "articleIds"));
            out.add("recommendList", views(st, st.where("articles", a -> articleIds.contains(text(a, "articleId"))), viewer(call)));
            return out;
        });
        // a news was opened: one more read
        s.route("GET", "/api-vlook/ope/special/add/{newsId}", call -> {
            JsonObject n = find(st, "specialNews", "newsId", call.param("newsId"), "内容不存在");
            n.addProperty("readTimes", String.valueOf(num(text(n, "readTimes")) + 1));
            return null;
        });
        // the H5 page of a news (SpecialTopicDetailsActivity: h5/<token>/special/news/<newsId>)
        s.route("GET", "/h5/{token}/special/news/{newsId}", call -> {
            if (st.userForToken(call.param("token")) == null) {
                return AuthHandlers.html("登录失效", "<p>请重新登录</p>");
            }
            JsonObject n = find(st, "specialNews", "newsId", call.param("newsId"), "内容不存在");
            return AuthHandlers.html(text(n, "title"), "<h3>" + text(n, "title") + "</h3><p>" + text(n, "createTime") + " 阅读 "
                    + text(n, "readTimes") + "</p>" + text(n, "content"));
        });

        // ---- rankings ----

        // the stored rankings, newest first, of a month (time yyyy-MM) or all, page (from 1) of limit
        s.route("GET", "/api-vlook/ope/ranking/list", call -> {
            String time = call.param("time", "");
            List<JsonObject> list = st.where("rankings", r -> text(r, "createTime").startsWith(time));
            list.sort(newest("rankingId"));
            JsonArray out = new JsonArray();
            page(list, call.intParam("page", 1), call.intParam("limit", PAGE)).forEach(r -> out.add(rankingHead(r)));
            return out;
        });
        // this month's live ranking: likes received (pv), articles published (an), followers (sn), top 10 each
        s.route("GET", "/api-vlook/ope/ranking/lately/list", call -> {
            String month = now().substring(0, 7);
            JsonArray out = new JsonArray();
            Map<String, Function<String, Long>> counts = new LinkedHashMap<>();
            counts.put("pv", u -> st.where("marks", m -> "like".equals(text(m, "type")) && text(m, "createTime").startsWith(month)
                    && u.equals(text(st.find("articles", "articleId", text(m, "articleId")), "userId"))).stream().count());
            counts.put("an", u -> st.where("articles", a -> u.equals(text(a, "userId")) && text(a, "createTime").startsWith(month)).stream().count());
            counts.put("sn", u -> st.where("subscribes", x -> u.equals(text(x, "toUserId")) && text(x, "createTime").startsWith(month)).stream().count());
            for (Map.Entry<String, Function<String, Long>> e : counts.entrySet()) {
                List<JsonObject> rows = st.table(AuthHandlers.USERS).stream().map(u -> obj("userId", text(u, "userId"), "nickname", MeHandlers.name(u),
                        "avatar", text(u, "avatar"), "prize", "", "value", e.getValue().apply(text(u, "userId"))))
                        .filter(r -> r.get("value").getAsLong() > 0).sorted(Comparator.comparingLong(r -> -r.get("value").getAsLong()))
                        .limit(10).collect(Collectors.toList());
                JsonArray list = new JsonArray();
                for (int i = 0; i < rows.size(); i++) {
                    JsonObject r = rows.get(i);
                    r.addProperty("valueLable", r.remove("value").getAsString());
                    r.addProperty("sort", i + 1);
                    list.add(r);
                }
                out.add(obj("type", e.getKey(), "source", "", "list", list));
            }
            return out;
        });
        s.route("GET", "/api-vlook/ope/ranking/find/{keyword}", call -> find(st, "rankings", "rankingId", call.param("keyword"), "排行榜不存在").getAsJsonArray("sections"));
        s.route("GET", "/api-vlook/ope/ranking/{keyword}", call -> rankingHead(find(st, "rankings", "rankingId", call.param("keyword"), "排行榜不存在")));

        // ---- messages: system (msg), agent, store (szmd), bi (xskb) ----

        for (String[] box : new String[][]{{"msg", "app"}, {"msg/agent", "agent"}, {"msg/store", "store"}, {"msg/bi", "bi"}}) {
            String channel = box[1];
            // MessageFirstBean: the unread count and the first page
            s.route("GET", "/api-vlook/" + box[0] + "/init", call -> {
                List<JsonObject> mine = messages(st, call.requireUser(), channel);
                return obj("unreadCount", mine.stream().filter(m -> !isRead(m)).count(), "commentCount", 0, "markCount", 0, "subscribeCount", 0,
                        "msgList", messageViews(page(mine, 1, PAGE)));
            });
            s.route("GET", "/api-vlook/" + box[0] + "/list", call -> {
                List<JsonObject> mine = messages(st, call.requireUser(), channel);
                String cursor = call.param("msgId", "");
                return messageViews(cursor.isEmpty() ? page(mine, call.intParam("page", 1), PAGE) : after(mine, "msgId", cursor, call.intParam("size", PAGE)));
            });
            if (!channel.equals("app")) {
                s.route("POST", "/api-vlook/" + box[0] + "/read/all", call -> {
                    messages(st, call.requireUser(), channel).forEach(m -> m.addProperty("read", true));
                    return null;
                });
            }
        }
        s.route("POST", "/api-vlook/msg/view", call -> {
            message(st, call.requireUser(), call.required("msgId")).addProperty("read", true);
            return null;
        });
        // NewsListBean: one message of the caller, now read
        s.route("GET", "/api-vlook/msg/detail", call -> {
            JsonObject m = message(st, call.requireUser(), call.required("msgId"));
            m.addProperty("read", true);
            return messageViews(List.of(m)).get(0);
        });
    }

    // ---------------------------------------------------------------- views

    /** SourceDetailBean for the viewer: unlocked when free or paid for, with its category and label names. */
    private static JsonObject resource(Store st, JsonObject r, String viewer) {
        JsonObject v = r.deepCopy();
        JsonObject category = st.find("resourceCategories", "id", text(r, "categoryId"));
        v.addProperty("categoryName", text(category, "name"));
        v.addProperty("isUnlock", unlocked(st, r, viewer) ? 1 : 0);
        JsonArray labels = new JsonArray();
        for (String id : ids(text(r, "lables"))) {
            JsonObject l = st.find("resourceLabels", "id", id);
            if (l != null) {
                labels.add(obj("id", id, "name", text(l, "name")));
            }
        }
        v.add("lables", labels);
        return v;
    }

    private static boolean unlocked(Store st, JsonObject r, String userId) {
        return intOf(r, "integral") == 0 || !st.where("resourceUnlocks", u -> userId.equals(text(u, "userId"))
                && text(r, "resourceId").equals(text(u, "resourceId"))).isEmpty();
    }

    /**
     * ImgDetailBean: the article (with isSubscribe, and isActivity with the meeting's name for a meeting's perception
     * post), its first page of comments; a signed-in first view earns 1 credit.
     */
    private static JsonObject detail(Store st, JsonObject a, Call call, boolean countView) {
        JsonObject me = call.user();
        String viewer = me == null ? "" : text(me, "userId");
        int number = 0;
        if (countView && me != null && st.where("articleViews", v -> viewer.equals(text(v, "userId")) && text(a, "articleId").equals(text(v, "articleId"))).isEmpty()) {
            st.insert("articleViews", null, obj("userId", viewer, "articleId", text(a, "articleId"), "createTime", now()));
            me.addProperty("integral", intOf(me, "integral") + 1);
            number = 1;
        }
        JsonObject article = MomentsHandlers.view(st, a, viewer);
        article.addProperty("isSubscribe", follows(st, viewer, text(a, "userId")) ? 1 : 0);
        // a perception post made from a meeting links to that meeting
        JsonObject meeting = st.find(MeetingsHandlers.ACTS, "activityId", text(a, "activityId"));
        article.addProperty("isActivity", meeting == null ? 0 : 1);
        article.addProperty("activityName", text(meeting, "name"));
        List<JsonObject> top = st.where("comments", c -> text(a, "articleId").equals(text(c, "articleId")) && text(c, "parentCommentId").isEmpty());
        top.sort(Comparator.comparingInt((JsonObject c) -> -intOf(c, "isTop")).thenComparing(newest("commentId")));
        JsonArray comments = new JsonArray();
        for (JsonObject c : top.subList(0, Math.min(PAGE, top.size()))) {
            JsonObject v = comment(st, c);
            JsonArray replies = new JsonArray();
            st.where("comments", r -> r != c && isUnder(st, r, text(c, "commentId"))).stream()
                    .sorted(Comparator.comparingLong(r -> num(text(r, "commentId")))).forEach(r -> replies.add(comment(st, r)));
            v.add("comments", replies);
            v.addProperty("num", replies.size());
            comments.add(v);
        }
        return obj("number", number, "article", article, "comments", comments);
    }

    /** CommentsBean */
    private static JsonObject comment(Store st, JsonObject c) {
        JsonObject from = st.find(AuthHandlers.USERS, "userId", text(c, "userId")), to = st.find(AuthHandlers.USERS, "userId", text(c, "toUserId"));
        return obj("commentId", text(c, "commentId"), "articleId", text(c, "articleId"), "parentCommentId", text(c, "parentCommentId"),
                "toUserId", text(c, "toUserId"), "userId", text(c, "userId"), "userName", from == null ? "" : MeHandlers.name(from),
                "userAvatar", text(from, "avatar"), "content", text(c, "content"), "createTime", text(c, "createTime"),
                "toUserName", to == null ? "" : MeHandlers.name(to), "isTop", intOf(c, "isTop"));
    }

    private static boolean isUnder(Store st, JsonObject c, String commentId) {
        for (JsonObject x = c; x != null; x = text(x, "parentCommentId").isEmpty() ? null : st.find("comments", "commentId", text(x, "parentCommentId"))) {
            if (text(x, "commentId").equals(commentId)) {
                return true;
            }
        }
        return false;
    }

    /** Picture and video articles passing the filter, newest first. */
    private static List<JsonObject> feed(Store st, Predicate<JsonObject> filter) {
        List<JsonObject> list = st.where("articles", a -> ("pic".equals(type(a)) || "video".equals(type(a))) && filter.test(a));
        list.sort(newest("articleId"));
        return list;
    }

    private static String type(JsonObject a) {
        return text(a, "type").isEmpty() ? text(a, "sourceType") : text(a, "type");
    }

    /** EventBean list */
    private static JsonArray views(Store st, List<JsonObject> articles, String viewer) {
        JsonArray out = new JsonArray();
        articles.forEach(a -> out.add(MomentsHandlers.view(st, a, viewer)));
        return out;
    }

    private static JsonObject topicHead(JsonObject t) {
        return obj("specialId", text(t, "specialId"), "title", text(t, "title"), "description", text(t, "description"),
                "source", text(t, "source"), "createTime", text(t, "createTime"));
    }

    private static JsonObject rankingHead(JsonObject r) {
        return obj("rankingId", text(r, "rankingId"), "title", text(r, "title"), "description", text(r, "description"), "source", text(r, "source"));
    }

    /** EdUserBean */
    private static JsonObject edUser(Store st, JsonObject user) {
        String id = text(user, "userId");
        List<String> mine = st.where("articles", a -> id.equals(text(a, "userId"))).stream().map(a -> text(a, "articleId")).collect(Collectors.toList());
        JsonObject agent = AuthHandlers.agentInfo(user);
        Function<String, Integer> marks = type -> st.where("marks", m -> type.equals(text(m, "type")) && mine.contains(text(m, "articleId"))).size();
        return obj("userId", id, "nickname", MeHandlers.name(user), "name", text(agent, "name"), "avatar", text(user, "avatar"),
                "level", text(agent, "level"), "openTime", text(agent, "joinTime"), "openPush", "1",
                "likeTimes", marks.apply("like"), "collectionTimes", marks.apply("collection"),
                "subscribe1", st.where("subscribes", x -> id.equals(text(x, "userId"))).size(),
                "subscribe2", st.where("subscribes", x -> id.equals(text(x, "toUserId"))).size(),
                "integral", intOf(user, "integral"), "referIntegral", intOf(user, "referIntegral"),
                "isArticleRelease", mine.isEmpty() ? 0 : 1, "studyDuration", intOf(user, "studyDuration"));
    }

    /** The caller's messages of a channel, newest first. */
    private static List<JsonObject> messages(Store st, JsonObject user, String channel) {
        List<JsonObject> list = st.where("messages", m -> text(user, "userId").equals(text(m, "userId")) && channel.equals(text(m, "channel")) && m.has("msgId"));
        list.sort(newest("msgId"));
        return list;
    }

    private static JsonObject message(Store st, JsonObject user, String msgId) {
        JsonObject m = st.find("messages", "msgId", msgId);
        if (m == null || !text(user, "userId").equals(text(m, "userId"))) {
            throw new BackendServer.ApiError(1, "消息不存在");
        }
        return m;
    }

    private static boolean isRead(JsonObject m) {
        return m.has("read") && m.get("read").getAsBoolean();
    }

    /** NewsListBean list */
    private static JsonArray messageViews(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject m : list) {
            out.add(obj("msgId", text(m, "msgId"), "title", text(m, "title"), "description", text(m, "description"), "content", text(m, "content"),
                    "source", text(m, "source"), "createTime", text(m, "createTime"), "pageCode", text(m, "pageCode"), "params", text(m, "params"),
                    "isRead", isRead(m) ? 1 : 0));
        }
        return out;
    }

    // ---------------------------------------------------------------- small helpers

    private static String viewer(Call call) {
        JsonObject user = call.user();
        return user == null ? "" : text(user, "userId");
    }

    private static JsonObject find(Store st, String table, String field, String value, String missing) {
        JsonObject r = st.find(table, field, value);
        if (r == null) {
            throw new BackendServer.ApiError(1, missing);
        }
        return r;
    }

    private static boolean follows(Store st, String userId, String toUserId) {
        return !userId.isEmpty() && !st.where("subscribes", r -> userId.equals(text(r, "userId")) && toUserId.equals(text(r, "toUserId"))).isEmpty();
    }

    private static List<String> ids(String list) {
        return Arrays.stream(list.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    private static JsonArray sorted(List<JsonObject> records, Function<JsonObject, JsonObject> view) {
        JsonArray out = new JsonArray();
        records.stream().sorted(Comparator.comparingInt(r -> intOf(r, "sort"))).forEach(r -> out.add(view.apply(r)));
        return out;
    }

    /** Page pageNum (from 1) of size records. */
    private static List<JsonObject> page(List<JsonObject> list, int pageNum, int size) {
        int from = Math.min(list.size(), Math.max(0, (pageNum - 1) * size));
        return list.subList(from, Math.min(list.size(), from + Math.max(size, 0)));
    }

    /** The records after the one whose field equals cursor (from the start when cursor is empty), at most size. */
    private static List<JsonObject> after(List<JsonObject> list, String field, String cursor, int size) {
        int from = 0;
        if (!cursor.isEmpty()) {
            from = list.size();
            for (int i = 0; i < list.size(); i++) {
                if (text(list.get(i), field).equals(cursor)) {
                    from = i + 1;
                }
            }
        }
        return list.subList(Math.min(from, list.size()), Math.min(list.size(), from + Math.max(size, 0)));
    }

    private static int intOf(JsonObject o, String field) {
        return (int) num(text(o, field));
    }

    private static long num(String id) {
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
