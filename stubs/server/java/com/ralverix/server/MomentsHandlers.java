// Part of the backend stand-in (see BackendServer): the moments community: feeds by label, topic, keyword and
// followed users, a moment's detail, likes and collections, comments (list, delete, pin), publishing (a video with a
// cover picture), reports, user homepages and user search, and whether an uploaded file is ready. It shares the tables articles, marks,
// comments, subscribes and files with MeHandlers (which serves following, adding a comment, the chunked upload
// and the media files), ResourcesHandlers and MeetingsHandlers (perception posts, activity/article/add); its own
// tables: momentLabels, lables, topics, reports (seed/moments.json).
package com.ralverix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static com.ralverix.server.AuthHandlers.now;
import static com.ralverix.server.AuthHandlers.text;
import static com.ralverix.server.BackendServer.obj;

public class MomentsHandlers {

    static final String ARTICLES = "articles", MARKS = "marks", COMMENTS = "comments", SUBS = "subscribes";

    /** Pinned first, then newest first (by time, then by id). */
    private static final Comparator<JsonObject> NEWEST = Comparator.comparingInt((JsonObject r) -> -intOf(r, "isTop"))
            .thenComparing((JsonObject r) -> text(r, "createTime"), Comparator.reverseOrder())
            .thenComparingLong(r -> -num(text(r, r.has("commentId") ? "commentId" : "articleId")));

    public static void register(BackendServer s) {
        Store st = s.store;
        st.seed("seed/moments.json");

        // ---- labels and topics ----

        // the moment labels (the feed's tabs, and what a post is filed under)
        s.route("GET", "/api-vlook/ope/label/list", call -> sorted(st.table("momentLabels")));
        // the labels of picture/video material
        s.route("GET", "/api-vlook/ope/lable/list", call -> sorted(st.table("lables")));
        // topics (those offered on the publish screens with isPush=1), by keyword
        s.route("GET", "/api-vlook/topic/list", call -> {
            String isPush = call.param("isPush", ""), keyword = call.param("keyword", "");
            JsonArray out = new JsonArray();
            for (JsonObject t : sorted(st.where("topics", t -> (isPush.isEmpty() || isPush.equals(text(t, "isPush")))
                    && text(t, "title").contains(keyword)))) {
                JsonObject v = t.deepCopy();
                v.addProperty("activityId", text(t, "topicId"));
                v.addProperty("joinTimes", st.where(ARTICLES, a -> text(a, "topicId").equals(text(t, "topicId"))).size());
                out.add(v);
            }
            return out;
        });

        // ---- feeds ----

        // the community feed: all moments, or those of a label or a topic, or those holding a keyword
        s.route("GET", "/api-vlook/article/list", call -> feed(st, call, null));
        s.route("GET", "/api-vlook/article/moments", call -> feed(st, call, null));
        // moments of the users the caller follows
        s.route("GET", "/api-vlook/article/concerns", call -> {
            String me = text(call.requireUser(), "userId");
            return feed(st, call, a -> follows(st, me, text(a, "userId")));
        });
        // what a user (the caller when no userId) published, or collected
        s.route("GET", "/api-vlook/article/publish/list", call -> {
            String userId = call.param("userId", text(call.requireUser(), "userId"));
            return feed(st, call, a -> text(a, "userId").equals(userId));
        });
        s.route("GET", "/api-vlook/article/collection/list", call -> {
            String userId = call.param("userId", text(call.requireUser(), "userId"));
            List<String> ids = st.where(MARKS, m -> text(m, "userId").equals(userId) && text(m, "type").equals("collection"))
                    .stream().map(m -> text(m, "articleId")).collect(Collectors.toList());
            return feed(st, call, a -> ids.contains(text(a, "articleId")));
        });
        // one moment with its newest comments
        BackendServer.Handler detail = call -> view(st, article(st, call.required("articleId")), viewer(call));
        s.route("GET", "/api-vlook/article/detail", detail);
        s.route("GET", "/api-vlook/article/moments/detail", detail);

        // ---- publishing ----

        // a moment (articleType moments) or picture/video material
        s.route("POST", "/api-vlook/article/add", call -> {
            JsonObject me = call.requireUser();
            String source = call.required("source").replaceAll(",+$", "");
            String type = call.param("type", "");
            if (!type.equals("pic") && !type.equals("video")) {
                throw new BackendServer.ApiError(1, "type must be pic or video");
            }
            String topicId = call.param("topicId", "");
            if (!topicId.isEmpty() && st.find("topics", "topicId", topicId) == null) {
                throw new BackendServer.ApiError(1, "话题不存在");
            }
            JsonObject a = st.insert(ARTICLES, "articleId", obj("userId", text(me, "userId"),
                    "articleType", call.param("articleType", "material"), "type", type,
                    "sourceType", type, "title", call.param("title", ""), "content", call.param("content", ""),
                    "source", source, "showSource", "", "showCover", type.equals("video") ? cover(st, call, source) : "",
                    "duration", call.param("duration", "0"),
                    "labels", call.param("labels", call.param("lables", "")), "topicId", topicId,
                    "createTime", now(), "status", "1", "isTop", 0, "isDeploy", 0));
            int number = st.where(ARTICLES, x -> text(x, "userId").equals(text(me, "userId"))).size();
            return obj("articleId", text(a, "articleId"), "number", String.valueOf(number), "isActivity", topicId.isEmpty() ? "0" : "1");
        });
        // the author removes a moment, with its comments and marks
        s.route("POST", "/api-vlook/article/del", call -> {
            JsonObject a = article(st, call.required("articleId"));
            if (!text(a, "userId").equals(text(call.requireUser(), "userId"))) {
                throw new BackendServer.ApiError(1, "只能删除自己发布的内容");
            }
            st.delete(COMMENTS, "articleId", text(a, "articleId"));
            st.delete(MARKS, "articleId", text(a, "articleId"));
            return st.delete(ARTICLES, "articleId", text(a, "articleId"));
        });
        // whether an uploaded (merged) file is ready
        s.route("GET", "/query/{md5}", call -> obj("result", st.find("files", "md5", call.param("md5")) == null ? "error" : "ok"));

        // ---- likes, collections, reports ----

        // like or collect, or undo it: 1 = now marked, -1 = unmarked
        s.route("POST", "/api-vlook/article/mark/click", call -> {
            JsonObject me = call.requireUser();
            String myId = text(me, "userId");
            JsonObject a = article(st, call.required("articleId"));
            String id = text(a, "articleId"), type = call.required("type");
            if (!type.equals("like") && !type.equals("collection")) {
                throw new BackendServer.ApiError(1, "type must be like or collection");
            }
            if (st.table(MARKS).removeIf(m -> isMark(m, myId, id, type))) {
                return -1;
            }
            st.insert(MARKS, "markId", obj("articleId", id, "userId", myId, "type", type, "createTime", now(), "isRead", 0));
            if (!myId.equals(text(a, "userId"))) {
                st.insert("messages", "msgId", obj("userId", text(a, "userId"), "channel", "moment", "kind", "mark",
                        "read", false, "fromAvatar", text(me, "avatar")));
            }
            return 1;
        });
        s.route("POST", "/api-vlook/report/add", call -> {
            JsonObject me = call.requireUser();
            st.insert("reports", "reportId", obj("userId", text(me, "userId"), "type", call.required("type"),
                    "typeId", call.required("typeId"), "content", call.required("content").trim(), "createTime", now()));
            return null;
        });

        // ---- comments (adding one is MeHandlers') ----

        s.route("GET", "/api-vlook/article/comment/newest", call -> {
            String id = text(article(st, call.required("articleId")), "articleId");
            return obj("commentCount", st.where(COMMENTS, c -> text(c, "articleId").equals(id)).size(),
                    "commentList", newest(st, id));
        });
        // the comments of a moment, pinned then newest first, each with all the replies below it; paged after commentId
        s.route("GET", "/api-vlook/article/comment/list", call -> {
            String id = text(article(st, call.required("articleId")), "articleId");
            List<JsonObject> top = st.where(COMMENTS, c -> text(c, "articleId").equals(id) && text(c, "parentCommentId").isEmpty());
            top.sort(NEWEST);
            JsonArray out = new JsonArray();
            for (JsonObject c : after(top, "commentId", call.param("commentId", ""), call.intParam("size", 10))) {
                JsonObject v = commentView(st, c);
                JsonArray replies = new JsonArray();
                st.where(COMMENTS, r -> r != c && isUnder(st, r, text(c, "commentId"))).stream()
                        .sorted(Comparator.comparingLong(r -> num(text(r, "commentId")))).forEach(r -> replies.add(commentView(st, r)));
                v.add("comments", replies);
                v.add("childrenCommentList", replies);
                v.addProperty("num", replies.size());
                out.add(v);
            }
            return out;
        });
        // the commenter or the moment's author removes a comment with its replies; answers how many went
        s.route("POST", "/api-vlook/article/comment/del", call -> {
            String me = text(call.requireUser(), "userId");
            JsonObject c = comment(st, call.required("commentId"));
            if (!me.equals(text(c, "userId")) && !me.equals(text(st.find(ARTICLES, "articleId", text(c, "articleId")), "userId"))) {
                throw new BackendServer.ApiError(1, "无权删除该评论");
            }
            List<JsonObject> gone = st.where(COMMENTS, r -> isUnder(st, r, text(c, "commentId")));
            st.table(COMMENTS).removeAll(gone);
            return gone.size();
        });
        // the moment's author pins or unpins a comment
        s.route("POST", "/api-vlook/article/comment/istop", call -> {
            JsonObject c = comment(st, call.required("commentId"));
            if (!text(call.requireUser(), "userId").equals(text(article(st, text(c, "articleId")), "userId"))) {
                throw new BackendServer.ApiError(1, "只有作者可以置顶评论");
            }
            c.addProperty("isTop", intOf(c, "isTop") == 1 ? 0 : 1);
            return "true";
        });

        // ---- users ----

        // a user's homepage header (the caller's when no userId)
        s.route("GET", "/api-vlook/user/home", call -> {
            String me = text(call.requireUser(), "userId");
            JsonObject user = st.find(AuthHandlers.USERS, "userId", call.param("userId", me));
            if (user == null) {
                throw new BackendServer.ApiError(1, "用户不存在");
            }
            String level = text(AuthHandlers.agentInfo(user), "level");
            return obj("userName", MeHandlers.name(user), "userAvatar", text(user, "avatar"),
                    "userLevel", level.isEmpty() ? "1100" : level, "isSubscribe", follows(st, me, text(user, "userId")) ? 1 : 0,
                    "msgCount", 0, "upgradeStatus", 0, "eduUser", edUser(st, user),
                    "statics", obj("todayIntegral", 0, "Integral", intOf(user, "integral"), "todayStudyDuration", 0,
                            "studyDuration", 0, "todayForestNumber", "0", "forestNumber", "0"));
        });
        // users whose name or account holds the keyword, with their moment count
        s.route("GET", "/api-vlook/user/keyword/list", call -> {
            String me = text(call.requireUser(), "userId");
            String keyword = call.required("keyword").trim();
            JsonArray out = new JsonArray();
            for (JsonObject u : st.where(AuthHandlers.USERS, u -> !"visitor".equals(text(AuthHandlers.agentInfo(u), "userType"))
                    && (MeHandlers.name(u).contains(keyword) || text(u, "username").contains(keyword)))) {
                String id = text(u, "userId");
                out.add(obj("userId", id, "name", MeHandlers.name(u), "nickname", MeHandlers.name(u), "avatar", text(u, "avatar"),
                        "level", text(AuthHandlers.agentInfo(u), "level"),
                        "num", st.where(ARTICLES, a -> text(a, "userId").equals(id) && "moments".equals(text(a, "articleType"))).size(),
                        "isSubscribe", follows(st, me, id) ? 1 : 0));
            }
            int size = call.intParam("size", 20), page = Math.max(1, call.intParam("page", 1));
            JsonArray paged = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(out.size(), page * size); i++) {
                paged.add(out.get(i));
            }
            return paged;
        });
    }

    // ---------------------------------------------------------------- feeds and views

    /** Articles of one articleType ("moments" unless asked), filtered, pinned then newest first, paged after articleId. */
    private static JsonArray feed(Store st, Call call, Predicate<JsonObject> also) {
        String viewer = viewer(call);
        String articleType = call.param("articleType", "moments");
        String labelId = call.param("labelId", ""), topicId = call.param("topicId", ""), keyword = call.param("keyword", "");
        // a plain feed asked for one user's moments (a homepage); the other lists read userId themselves
        String author = also == null ? call.param("userId", "") : "";
        List<JsonObject> list = st.where(ARTICLES, a -> articleType.equals(text(a, "articleType"))
                && (author.isEmpty() || author.equals(text(a, "userId")))
                && (labelId.isEmpty() || List.of(text(a, "labels").split(",")).contains(labelId))
                && (topicId.isEmpty() || topicId.equals(text(a, "topicId")))
                && (keyword.isEmpty() || text(a, "content").contains(keyword) || text(a, "title").contains(keyword))
                && (also == null || also.test(a)));
        list.sort(NEWEST);
        JsonArray out = new JsonArray();
        after(list, "articleId", call.param("articleId", ""), call.intParam("size", 10)).forEach(a -> out.add(view(st, a, viewer)));
        return out;
    }

    /** A moment as the app reads it (MomentBean, PyqBean, GxMomentBean, EventBean), for the viewer. */
    static JsonObject view(Store st, JsonObject a, String viewer) {
        JsonObject v = a.deepCopy();
        String id = text(a, "articleId");
        JsonObject user = st.find(AuthHandlers.USERS, "userId", text(a, "userId"));
        String name = user == null ? "" : MeHandlers.name(user), avatar = user == null ? "" : text(user, "avatar");
        JsonObject topic = st.find("topics", "topicId", text(a, "topicId"));
        int liked = isMarked(st, viewer, id, "like"), collected = isMarked(st, viewer, id, "collection");
        Object[] fields = {"nickName", name, "userName", name, "avatar", avatar, "userAvatar", avatar, "userLogo", "",
                "userColorVal", "", "colorVal", "", "topicName", topic == null ? "" : text(topic, "title"),
                "type", text(a, "type").isEmpty() ? text(a, "sourceType") : text(a, "type"), "isTop", intOf(a, "isTop"),
                "isLiked", liked, "isLike", liked, "isCollected", collected, "isCollection", collected,
                "likeTimes", st.where(MARKS, m -> text(m, "articleId").equals(id) && text(m, "type").equals("like")).size(),
                "collectionTimes", st.where(MARKS, m -> text(m, "articleId").equals(id) && text(m, "type").equals("collection")).size(),
                "commentTimes", String.valueOf(st.where(COMMENTS, c -> text(c, "articleId").equals(id)).size()),
                "articleComments", newest(st, id)};
        for (int i = 0; i < fields.length; i += 2) {
            v.add((String) fields[i], BackendServer.GSON.toJsonTree(fields[i + 1]));
        }
        return v;
    }

    /** The 5 newest comments of a moment, oldest of them first, flat (a reply names its receiver). */
    private static JsonArray newest(Store st, String articleId) {
        List<JsonObject> all = st.where(COMMENTS, c -> text(c, "articleId").equals(articleId));
        all.sort(Comparator.comparing((JsonObject c) -> text(c, "createTime")).thenComparingLong(c -> num(text(c, "commentId"))));
        JsonArray out = new JsonArray();
        all.subList(Math.max(0, all.size() - 5), all.size()).forEach(c -> out.add(commentView(st, c)));
        return out;
    }

    /** A comment as the app reads it (MomentCommentBean, PyqBean.Comment, CommentsBean, VSchoolExclusiveCommentBean). */
    private static JsonObject commentView(Store st, JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject from = st.find(AuthHandlers.USERS, "userId", text(c, "userId"));
        JsonObject to = text(c, "toUserId").isEmpty() ? null : st.find(AuthHandlers.USERS, "userId", text(c, "toUserId"));
        String fromName = from == null ? "" : MeHandlers.name(from), toName = to == null ? null : MeHandlers.name(to);
        Object[] fields = {"parentId", text(c, "parentCommentId"), "userName", fromName, "commenter", fromName,
                "userAvatar", from == null ? "" : text(from, "avatar"), "commenterAvatar", from == null ? "" : text(from, "avatar"),
                "toUserName", toName, "receiver", toName, "receiverAvatar", to == null ? "" : text(to, "avatar"),
                "isTop", intOf(c, "isTop"), "isDelete", 0, "likeTimes", 0, "isLike", 0};
        for (int i = 0; i < fields.length; i += 2) {
            v.add((String) fields[i], BackendServer.GSON.toJsonTree(fields[i + 1]));
        }
        return v;
    }

    /** A user's figures as EdUserBean reads them. */
    private static JsonObject edUser(Store st, JsonObject user) {
        String id = text(user, "userId");
        List<String> mine = st.where(ARTICLES, a -> text(a, "userId").equals(id)).stream().map(a -> text(a, "articleId")).collect(Collectors.toList());
        JsonObject agent = AuthHandlers.agentInfo(user);
        return obj("userId", id, "nickname", MeHandlers.name(user), "name", text(agent, "name"), "avatar", text(user, "avatar"),
                "level", text(agent, "level"), "openTime", text(agent, "joinTime"), "openPush", "1",
                "likeTimes", st.where(MARKS, m -> mine.contains(text(m, "articleId")) && text(m, "type").equals("like")).size(),
                "collectionTimes", st.where(MARKS, m -> mine.contains(text(m, "articleId")) && text(m, "type").equals("collection")).size(),
                "subscribe1", st.where(SUBS, x -> text(x, "userId").equals(id)).size(),
                "subscribe2", st.where(SUBS, x -> text(x, "toUserId").equals(id)).size(),
                "integral", intOf(user, "integral"), "referIntegral", intOf(user, "referIntegral"),
                "isArticleRelease", mine.isEmpty() ? 0 : 1, "studyDuration", 0);
    }

    /**
     * A video's cover, kept in files and served by MeHandlers' media route. No media is decoded here: a plain picture of
     * the size in the first source's third part (720x1280), 16x9 when the app sent none; the source stays as sent.
     */
    private static String cover(Store st, Call call, String source) {
        String[] parts = source.split(",")[0].split("\\|");
        String[] wh = (parts.length > 2 && parts[2].matches("[1-9]\\d*x[1-9]\\d*") ? parts[2] : "16x9").split("x");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), BufferedImage.TYPE_INT_RGB), "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String md5 = MeHandlers.md5(png.toByteArray());
        if (st.find("files", "md5", md5) == null) {
            st.insert("files", null, obj("md5", md5, "ext", "png", "wh", wh[0] + "x" + wh[1], "size", png.size(),
                    "fileType", "img", "data", Base64.getEncoder().encodeToString(png.toByteArray())));
        }
        return call.server.baseUrl() + "media/" + md5 + "/d/0.jpg";
    }

    // ---------------------------------------------------------------- small helpers

    private static String viewer(Call call) {
        JsonObject user = call.user();
        return user == null ? "" : text(user, "userId");
    }

    private static JsonObject article(Store st, String articleId) {
        JsonObject a = st.find(ARTICLES, "articleId", articleId);
        if (a == null) {
            throw new BackendServer.ApiError(1, "内容不存在或已删除");
        }
        return a;
    }

    private static JsonObject comment(Store st, String commentId) {
        JsonObject c = st.find(COMMENTS, "commentId", commentId);
        if (c == null) {
            throw new BackendServer.ApiError(1, "评论不存在或已删除");
        }
        return c;
    }

    /** Whether the comment is the given one or a reply somewhere below it. */
    private static boolean isUnder(Store st, JsonObject c, String commentId) {
        for (JsonObject x = c; x != null; x = text(x, "parentCommentId").isEmpty() ? null : st.find(COMMENTS, "commentId", text(x, "parentCommentId"))) {
            if (text(x, "commentId").equals(commentId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isMark(JsonObject m, String userId, String articleId, String type) {
        return text(m, "userId").equals(userId) && text(m, "articleId").equals(articleId) && text(m, "type").equals(type);
    }

    private static int isMarked(Store st, String viewer, String articleId, String type) {
        return st.where(MARKS, m -> isMark(m, viewer, articleId, type)).isEmpty() ? 0 : 1;
    }

    private static boolean follows(Store st, String userId, String toUserId) {
        return !st.where(SUBS, r -> userId.equals(text(r, "userId")) && toUserId.equals(text(r, "toUserId"))).isEmpty();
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
        return list.subList(from, Math.min(list.size(), from + Math.max(size, 0)));
    }

    private static List<JsonObject> sorted(List<JsonObject> records) {
        return records.stream().sorted(Comparator.comparingInt(r -> intOf(r, "sort"))).collect(Collectors.toList());
    }
}
