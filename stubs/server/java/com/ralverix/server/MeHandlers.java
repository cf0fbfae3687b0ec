// Part of the backend stand-in (see BackendServer): what the Me tab, its settings and its message lists call:
// the user centre (profile and counts), profile and push-switch updates, the likes/collections, follows, fans
// and comments the user received (each list pages by the cursor the app sends and marks what it showed as
// read), following, replying to a comment, the customer-service init, the agent upgrade/audit switches, and
// the chunked file upload (/uploads) with the media files it keeps (avatars are shown from /media/<md5>, a new
// user's from seed/avatar.png).
package com.ralverix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.ralverix.server.AuthHandlers.agentInfo;
import static com.ralverix.server.AuthHandlers.now;
import static com.ralverix.server.AuthHandlers.text;
import static com.ralverix.server.BackendServer.obj;

public class MeHandlers {

    static final int PAGE = 10;

    /** The picture each user the stand-in makes starts with (seed/avatar.png), kept as a media file. */
    private static final byte[] AVATAR;

    static {
        try (InputStream in = MeHandlers.class.getClassLoader().getResourceAsStream("seed/avatar.png")) {
            AVATAR = in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Where the stand-in serves that picture. */
    static String avatar(Call call) {
        return call.server.baseUrl() + "media/" + md5(AVATAR);
    }

    public static void register(BackendServer s) {
        Store st = s.store;
        st.seed("seed/me.json");
        Map<String, byte[]> chunks = new ConcurrentHashMap<>();
        Map<String, byte[]> media = new ConcurrentHashMap<>();
        media.put(md5(AVATAR), AVATAR);

        // MineCenterBean: the user (the caller, or userId) with follow/fan/like counts; msgCount only for oneself
        s.route("GET", "/api-vlook/user/centre", call -> {
            JsonObject me = call.requireUser();
            JsonObject user = call.param("userId", "").isEmpty() ? me : st.find(AuthHandlers.USERS, "userId", call.param("userId"));
            if (user == null) {
                throw new BackendServer.ApiError(1, "用户不存在");
            }
            String id = text(user, "userId");
            List<JsonObject> received = st.where("marks", m -> id.equals(authorOf(st, m)));
            JsonObject agent = agentInfo(user);
            JsonObject edu = obj("userId", id, "nickname", name(user), "name", text(agent, "name"),
                    "avatar", text(user, "avatar"), "level", agent.get("level"),
                    "openPush", String.valueOf(pushStatus(user)), "openTime", text(agent, "joinTime"),
                    "collectionTimes", received.stream().filter(m -> !"like".equals(text(m, "type"))).count(),
                    "likeTimes", received.stream().filter(m -> "like".equals(text(m, "type"))).count(),
                    "subscribe1", st.where("subscribes", r -> id.equals(text(r, "userId"))).size(),
                    "subscribe2", st.where("subscribes", r -> id.equals(text(r, "toUserId"))).size(),
                    "integral", user.has("integral") ? user.get("integral").getAsInt() : 0,
                    "isArticleRelease", 1, "studyDuration", 0, "referIntegral", 0);
            boolean self = user == me;
            int msgCount = self ? st.where("messages", m -> id.equals(text(m, "userId")) && m.has("read")
                    && !m.get("read").getAsBoolean()).size() : 0;
            return obj("userName", name(user), "userAvatar", text(user, "avatar"), "userLevel", agent.get("level"),
                    "isSubscribe", follows(st, text(me, "userId"), id) ? 1 : 0, "msgCount", msgCount,
                    "upgradeStatus", 0, "eduUser", edu);
        });

        // the nickname and (when an uploaded picture is named, as md5|size|wh|ext) the avatar
        s.route("POST", "/api-vlook/user/update", call -> {
            JsonObject user = call.requireUser();
            String nickname = call.param("nickname", "").trim();
            if (nickname.isEmpty()) {
                throw new BackendServer.ApiError(1, "昵称不能为空");
            }
            String avatar = call.param("avatar", "");
            if (!avatar.isEmpty()) {
                String md5 = avatar.split("[|,]")[0];
                if (st.find("files", "md5", md5) == null) {
                    throw new BackendServer.ApiError(1, "头像文件不存在");
                }
                user.addProperty("avatar", call.server.baseUrl() + "media/" + md5);
            }
            agentInfo(user).addProperty("nickname", nickname);
            return "修改成功";
        });

        s.route("POST", "/api-vlook/user/push/update", call -> {
            JsonObject user = call.requireUser();
            String status = call.required("pushStatus");
            if (!status.equals("0") && !status.equals("1")) {
                throw new BackendServer.ApiError(1, "pushStatus must be 0 or 1");
            }
            user.addProperty("pushStatus", Integer.parseInt(status));
            return true;
        });

        // likes and collections on the user's contents, newest first, 10 a page after the createTime cursor
        s.route("GET", "/api-vlook/user/mark/list", call -> {
            JsonObject me = call.requireUser();
            String id = call.param("userId", text(me, "userId"));
            String cursor = call.param("createTime", "");
            List<JsonObject> page = page(st, "marks", m -> id.equals(authorOf(st, m)) && !id.equals(text(m, "userId"))
                    && (cursor.isEmpty() || text(m, "createTime").compareTo(cursor) < 0), "createTime");
            return shown(page, id.equals(text(me, "userId")), m -> {
                JsonObject article = st.find("articles", "articleId", text(m, "articleId"));
                return withArticle(person(st, text(m, "userId"), obj("type", text(m, "type"),
                        "articleId", text(m, "articleId"), "createTime", text(m, "createTime"),
                        "isRead", isRead(m))), article);
            });
        });

        // whom the user follows (subscribe/list) and who follows the user (subscribe/obtain/list),
        // newest first, 10 a page after the subscribeId cursor; isSubscribe: whether the caller follows that person
        s.route("GET", "/api-vlook/user/subscribe/list", call -> follows(st, call, true));
        s.route("GET", "/api-vlook/user/subscribe/obtain/list", call -> follows(st, call, false));

        // follows toUserId, or stops following when already following
        s.route("POST", "/api-vlook/user/subscribe/click", call -> {
            JsonObject me = call.requireUser();
            String id = text(me, "userId");
            String to = call.required("toUserId");
            if (to.equals(id)) {
                throw new BackendServer.ApiError(1, "不能关注自己");
            }
            JsonObject other = st.find(AuthHandlers.USERS, "userId", to);
            if (other == null) {
                throw new BackendServer.ApiError(1, "用户不存在");
            }
            if (!st.table("subscribes").removeIf(r -> id.equals(text(r, "userId")) && to.equals(text(r, "toUserId")))) {
                st.insert("subscribes", "subscribeId", obj("userId", id, "toUserId", to, "createTime", now(), "isRead", 0));
                st.insert("messages", "msgId", obj("userId", to, "channel", "moment", "kind", "subscribe", "read", false,
                        "fromAvatar", text(me, "avatar")));
            }
            return true;
        });

        // comments and replies the user received, newest first, 10 a page after the commentId cursor
        s.route("GET", "/api-vlook/user/comment/list", call -> {
            JsonObject me = call.requireUser();
            String id = text(me, "userId");
            long cursor = num(call.param("commentId", String.valueOf(Long.MAX_VALUE)));
            List<JsonObject> page = page(st, "comments", c -> !id.equals(text(c, "userId"))
                    && (id.equals(text(c, "toUserId")) || text(c, "toUserId").isEmpty() && id.equals(authorOf(st, c)))
                    && num(text(c, "commentId")) < cursor, "commentId");
            return shown(page, true, c -> {
                JsonObject parent = st.find("comments", "commentId", text(c, "parentCommentId"));
                JsonObject to = st.find(AuthHandlers.USERS, "userId", text(c, "toUserId"));
                JsonObject item = person(st, text(c, "userId"), obj("commentId", text(c, "commentId"),
                        "articleId", text(c, "articleId"), "content", text(c, "content"), "createTime", text(c, "createTime"),
                        "parentCommentId", parent == null ? 0 : num(text(parent, "commentId")),
                        "parentCommentContent", parent == null ? "" : text(parent, "content"),
                        "toUserName", to == null ? "" : name(to), "isDelete", 0, "isRead", isRead(c)));
                return withArticle(item, st.find("articles", "articleId", text(c, "articleId")));
            });
        });

        // CommentsBean: a comment on an article, or a reply (parentCommentId, toUserId) to one of its comments
        s.route("POST", "/api-vlook/article/comment/add", call -> {
            JsonObject me = call.requireUser();
            String content = call.param("content", "").trim();
            if (content.isEmpty()) {
                throw new BackendServer.ApiError(1, "评论内容不能为空");
            }
            JsonObject article = st.find("articles", "articleId", call.required("articleId"));
            if (article == null) {
                throw new BackendServer.ApiError(1, "内容不存在");
            }
            String parentId = call.param("parentCommentId", "");
            if (!parentId.isEmpty() && !parentId.equals("0") && st.find("comments", "commentId", parentId) == null) {
                throw new BackendServer.ApiError(1, "评论不存在");
            }
            String to = call.param("toUserId", "");
            JsonObject c = st.insert("comments", "commentId", obj("articleId", text(article, "articleId"),
                    "userId", text(me, "userId"), "toUserId", to, "parentCommentId", parentId.equals("0") ? "" : parentId,
                    "content", content, "createTime", now(), "isRead", 0));
            String receiver = to.isEmpty() ? text(article, "userId") : to;
            if (!receiver.equals(text(me, "userId"))) {
                st.insert("messages", "msgId", obj("userId", receiver, "channel", "moment", "kind", "comment", "read", false,
                        "fromAvatar", text(me, "avatar")));
            }
            JsonObject toUser = st.find(AuthHandlers.USERS, "userId", to);
            return obj("commentId", text(c, "commentId"), "articleId", text(c, "articleId"), "parentCommentId", parentId,
                    "toUserId", to, "userId", text(me, "userId"), "userName", name(me), "userAvatar", text(me, "avatar"),
                    "content", content, "createTime", text(c, "createTime"), "toUserName", toUser == null ? "" : name(toUser),
                    "isTop", 0, "num", 0, "number", 0, "comments", new JsonArray());
        });

        // the marks the user's VME articles received: counts, and the first page (then paged by createTime)
        s.route("GET", "/api-vlook/me/article/mark/receive/init", call -> {
            JsonObject me = call.requireUser();
            String id = text(me, "userId");
            Predicate<JsonObject> mine = m -> "me".equals(text(m, "scope")) && id.equals(authorOf(st, m));
            List<JsonObject> marks = st.where("marks", mine);
            JsonArray first = meMarks(st, page(st, "marks", mine, "createTime"));
            return obj("unreadCount", marks.stream().filter(m -> isRead(m) == 0).count(),
                    "markCount", marks.size(), "commentCount", st.where("comments", c -> id.equals(authorOf(st, c))
                            && "me".equals(text(st.find("articles", "articleId", text(c, "articleId")), "scope"))).size(),
                    "subscribeCount", st.where("subscribes", r -> id.equals(text(r, "toUserId"))).size(), "markList", first);
        });
        s.route("GET", "/api-vlook/me/article/mark/receive/list", call -> {
            String id = text(call.requireUser(), "userId");
            String cursor = call.param("createTime", "");
            return meMarks(st, page(st, "marks", m -> "me".equals(text(m, "scope")) && id.equals(authorOf(st, m))
                    && (cursor.isEmpty() || text(m, "createTime").compareTo(cursor) < 0), "createTime"));
        });

        // customer service: opens (once) the caller's visitor account on the chat service and returns it
        s.route("GET", "/api-vlook/web/im/app/init", call -> {
            JsonObject me = call.requireUser();
            String id = text(me, "userId");
            JsonObject visitor = st.find("kefuVisitors", "employeeId", id);
            if (visitor == null) {
                visitor = st.insert("kefuVisitors", null, obj("employeeId", id, "imUser", "agent" + id,
                        "mobile", text(me, "mobile"), "countryCode", text(me, "countryCode"), "name", name(me),
                        "createTime", now()));
            }
            return visitor;
        });

        // an old sales agent keeps its data when upgrading to a company; the audit flag starts over
        s.route("POST", "/api-agent/agent/upgrade/company/remain", call -> {
            JsonObject me = call.requireUser();
            AuthHandlers.agentData(me).addProperty("upgradeRemain", 1);
            st.insert("companyUpgrades", "id", obj("userId", text(me, "userId"), "time", now()));
            return true;
        });
        s.route("POST", "/api-agent/agent/audit/update", call -> {
            JsonObject me = call.requireUser();
            AuthHandlers.agentData(me).addProperty("isAudit", call.intParam("isAudit", 0));
            return true;
        });

        // ---- chunked upload: md5Check / chunkCheck / chunksMerge (GET) and the chunks (POST multipart) ----
        // no user needed: registration uploads its identity photos and signature before there is a token

        s.route("GET", "/uploads", call -> {
            switch (call.param("status", "")) {
                case "md5Check": {
                    JsonObject file = st.find("files", "md5", call.required("md5"));
                    return file != null ? file : obj("ifExist", false);
                }
                case "chunkCheck": {
                    byte[] chunk = chunks.get(call.required("name") + "#" + call.required("chunkIndex"));
                    return obj("ifExist", chunk != null && String.valueOf(chunk.length).equals(call.param("size")));
                }
                case "chunksMerge": {
                    String name = call.required("name");
                    int count = call.intParam("chunks", 0);
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    for (int i = 0; i < count; i++) {
                        byte[] chunk = chunks.get(name + "#" + i);
                        if (chunk == null) {
                            throw new BackendServer.ApiError(1, "分块" + i + "未上传");
                        }
                        all.writeBytes(chunk);
                    }
                    byte[] bytes = all.toByteArray();
                    String md5 = md5(bytes);
                    if (!md5.equalsIgnoreCase(call.param("md5", name))) {
                        throw new BackendServer.ApiError(1, "文件校验失败");
                    }
                    for (int i = 0; i < count; i++) {
                        chunks.remove(name + "#" + i);
                    }
                    media.put(md5, bytes);
                    String ext = call.param("ext", "");
                    JsonObject file = obj("md5", md5, "ext", ext, "wh", wh(bytes), "size", bytes.length,
                            "fileType", ext.matches("(?i)mp4|mov|3gp") ? "video" : "img",
                            "orgfile", call.param("fileoldname", ""), "error", "", "duration", "", "ifExist", true,
                            "userId", call.param("userId", ""));
                    st.insert("files", null, file);
                    return file;
                }
                default:
                    throw new BackendServer.ApiError(1, "unknown status " + call.param("status", ""));
            }
        });

        s.route("POST", "/uploads", call -> {
            Map<String, byte[]> parts = multipart(call);
            String name = new String(parts.getOrDefault("uniqueFileName", new byte[0]), StandardCharsets.UTF_8);
            String index = new String(parts.getOrDefault("chunkIndex", new byte[0]), StandardCharsets.UTF_8);
            if (name.isEmpty() || index.isEmpty() || !parts.containsKey("file")) {
                throw new BackendServer.ApiError(1, "file, uniqueFileName and chunkIndex are required");
            }
            chunks.put(name + "#" + index, parts.get("file"));
            return obj("chunkIndex", index, "size", parts.get("file").length);
        });

        // a kept file (uploaded, or seeded in files with its bytes as base64 "data"), whatever size/format suffix
        // the app asks for (md5, md5/d/0.jpg, md5/w/300/d/0.jpg)
        BackendServer.Handler file = call -> {
            byte[] bytes = media.get(call.param("md5"));
            JsonObject kept = bytes == null ? st.find("files", "md5", call.param("md5")) : null;
            if (kept != null && !text(kept, "data").isEmpty()) {
                bytes = java.util.Base64.getDecoder().decode(text(kept, "data"));
            }
            if (bytes == null) {
                throw new BackendServer.ApiError(404, "no file " + call.param("md5"), 404);
            }
            return new BackendServer.Raw(200, "application/octet-stream", bytes);
        };
        s.route("GET", "/media/{md5}", file);
        s.route("GET", "/media/{md5}/d/{f}", file);
        s.route("GET", "/media/{md5}/w/{w}/d/{f}", file);
    }

    private static Object follows(Store st, Call call, boolean following) {
        JsonObject me = call.requireUser();
        String myId = text(me, "userId");
        String id = call.param("userId", myId);
        long cursor = num(call.param("subscribeId", String.valueOf(Long.MAX_VALUE)));
        List<JsonObject> page = page(st, "subscribes", r -> id.equals(text(r, following ? "userId" : "toUserId"))
                && num(text(r, "subscribeId")) < cursor, "subscribeId");
        return shown(page, !following && id.equals(myId), r -> {
            String other = text(r, following ? "toUserId" : "userId");
            return person(st, other, obj("subscribeId", text(r, "subscribeId"), "createTime", text(r, "createTime"),
                    "isSubscribe", follows(st, myId, other) ? 1 : 0, "isRead", isRead(r)));
        });
    }

    /** The items of a page as the app reads them; the records shown to their receiver are then read. */
    private static JsonArray shown(List<JsonObject> page, boolean markRead, java.util.function.Function<JsonObject, JsonObject> view) {
        JsonArray out = new JsonArray();
        for (JsonObject r : page) {
            out.add(view.apply(r));
            if (markRead) {
                r.addProperty("isRead", 1);
            }
        }
        return out;
    }

    private static JsonArray meMarks(Store st, List<JsonObject> page) {
        return shown(page, true, m -> withArticle(person(st, text(m, "userId"), obj("type", text(m, "type"),
                "articleId", text(m, "articleId"), "createTime", text(m, "createTime"),
                "isRead", isRead(m))), st.find("articles", "articleId", text(m, "articleId"))));
    }

    /** The first page (newest first by the field) of the records the filter keeps. */
    private static List<JsonObject> page(Store st, String table, Predicate<JsonObject> filter, String newestBy) {
        Comparator<JsonObject> order = "createTime".equals(newestBy) ? Comparator.comparing(r -> text(r, newestBy))
                : Comparator.comparingLong(r -> num(text(r, newestBy)));
        return st.where(table, filter).stream().sorted(order.reversed()).limit(PAGE).collect(Collectors.toList());
    }

    private static JsonObject person(Store st, String userId, JsonObject item) {
        JsonObject user = st.find(AuthHandlers.USERS, "userId", userId);
        item.addProperty("userId", userId);
        item.addProperty("userName", user == null ? "" : name(user));
        item.addProperty("userAvatar", user == null ? "" : text(user, "avatar"));
        item.add("level", user == null ? null : agentInfo(user).get("level"));
        return item;
    }

    private static JsonObject withArticle(JsonObject item, JsonObject article) {
        item.addProperty("articleType", text(article, "articleType"));
        item.addProperty("businessCode", text(article, "businessCode"));
        item.addProperty("source", text(article, "source"));
        item.addProperty("sourceType", text(article, "sourceType"));
        if (!item.has("type") || text(item, "type").isEmpty()) {
            item.addProperty("type", text(article, "sourceType"));
        }
        return item;
    }

    /** The author of the article a mark or comment is on. */
    private static String authorOf(Store st, JsonObject record) {
        return text(st.find("articles", "articleId", text(record, "articleId")), "userId");
    }

    private static boolean follows(Store st, String userId, String toUserId) {
        return !st.where("subscribes", r -> userId.equals(text(r, "userId")) && toUserId.equals(text(r, "toUserId"))).isEmpty();
    }

    static String name(JsonObject user) {
        JsonObject agent = agentInfo(user);
        String nickname = text(agent, "nickname");
        return nickname.isEmpty() ? text(agent, "name") : nickname;
    }

    private static int isRead(JsonObject r) {
        return r.has("isRead") && !r.get("isRead").isJsonNull() ? r.get("isRead").getAsInt() : 0;
    }

    private static long num(String id) {
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int pushStatus(JsonObject user) {
        return user.has("pushStatus") ? user.get("pushStatus").getAsInt() : 1;
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "WIDTHxHEIGHT" of a PNG or JPEG picture, "" for anything else. */
    private static String wh(byte[] b) {
        if (b.length > 24 && (b[0] & 0xFF) == 0x89 && b[1] == 'P') {
            return be(b, 16, 4) + "x" + be(b, 20, 4);
        }
        for (int i = 2; b.length > 4 && (b[0] & 0xFF) == 0xFF && i + 9 < b.length; i += 2 + be(b, i + 2, 2)) {
            int marker = b[i + 1] & 0xFF;
            if (marker >= 0xC0 && marker <= 0xC3) {
                return be(b, i + 7, 2) + "x" + be(b, i + 5, 2);
            }
        }
        return "";
    }

    private static int be(byte[] b, int at, int n) {
        int v = 0;
        for (int i = 0; i < n; i++) {
            v = (v << 8) | (b[at + i] & 0xFF);
        }
        return v;
    }

    /** The parts of a multipart/form-data body by their name (the file part by its name, "file"). */
    static Map<String, byte[]> multipart(Call call) {
        Map<String, byte[]> parts = new ConcurrentHashMap<>();
        int at = call.contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] boundary = ("--" + call.contentType.substring(at + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = call.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (m.find()) {
                byte[] value = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                parts.put(m.group(1), value);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
