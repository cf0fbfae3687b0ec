// Part of the backend stand-in (see BackendServer): reading (一读/悦读). The monthly periods (ydPeriods), each
// with the books read in it (meArticles with kind "yd", so that the shared article comment, like and collect
// endpoints of VmeHandlers serve them too), the readers' perceptions (their comments on a book, meComments),
// the good comments of a period (perceptions other readers liked, most liked first), the books a reader
// collected (meMarks), and the explanation page of a book (h5); seed/reading.json.
package com.ralverix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static com.ralverix.server.AuthHandlers.text;
import static com.ralverix.server.BackendServer.obj;

public class ReadingHandlers {

    static final String PERIODS = "ydPeriods";

    private static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject r) -> text(r, "createTime"))
            .thenComparingLong(r -> num(text(r, "commentId"))).reversed();

    public static void register(BackendServer s) {
        Store st = s.store;
        st.seed("seed/reading.json");

        // ---- periods and books ----

        // every period, newest first
        s.route("GET", "/api-vlook/me/yd/period/all", call -> periodList(st));
        // the reading home: the current period's books and good comments, the books of the earlier periods,
        // every period
        s.route("GET", "/api-vlook/me/yd/period/home", call -> {
            JsonObject p = current(st);
            String periodId = p == null ? "" : text(p, "periodId");
            JsonArray books = new JsonArray();
            books(st, periodId, "").forEach(a -> books.add(article(a)));
            JsonArray history = new JsonArray();
            books(st, null, "").stream().filter(a -> !text(a, "periodId").equals(periodId)).forEach(a -> history.add(book(a)));
            return obj("periodVal", p == null ? "" : text(p, "periodVal"), "periodYear", p == null ? "" : text(p, "periodYear"),
                    "synopsisImgUrl", p == null ? "" : text(p, "synopsisImgUrl"), "articleList", books,
                    "commentList", comments(st, good(st, periodId), 10), "historyList", history, "periodList", periodList(st));
        });
        // the books of the home page of 一读: the current period's, recommended
        s.route("GET", "/api-vlook/me/article/yd/init", call -> {
            JsonObject p = current(st);
            String periodId = p == null ? "" : text(p, "periodId");
            JsonArray books = new JsonArray();
            books(st, periodId, "").forEach(a -> books.add(book(a)));
            return obj("currentPeriodId", periodId, "recommendPeriodId", periodId,
                    "recommendPeriodAlias", p == null ? "" : text(p, "name"), "recommendArticleList", books, "currentArticleList", books);
        });
        // the books of a period (or of all), holding the keyword in the name, author or synopsis
        s.route("GET", "/api-vlook/me/article/yd/list", call -> {
            JsonArray out = new JsonArray();
            books(st, call.param("periodId", ""), call.param("keyword", "").trim()).forEach(a -> out.add(book(a)));
            return out;
        });
        // one book, with the caller's like/collection and the counts
        s.route("GET", "/api-vlook/me/article/yd/detail", call -> {
            JsonObject a = yd(st, call.required("articleId"));
            JsonObject user = call.user();
            String viewer = user == null ? null : text(user, "userId");
            String id = text(a, "articleId");
            return obj("articleId", id, "periodId", (int) num(text(a, "periodId")), "articleName", text(a, "articleName"),
                    "author", text(a, "author"), "title", text(a, "title"), "content", text(a, "content"),
                    "createTime", text(a, "createTime"), "showPic", text(a, "showCover"), "picSource", text(a, "coverSource"),
                    "labelList", a.has("labelList") ? a.get("labelList") : new JsonArray(),
                    "likeTimes", marks(st, id, "like", null), "collectionTimes", marks(st, id, "collection", null),
                    "isLike", viewer != null && marks(st, id, "like", viewer) > 0 ? 1 : 0,
                    "isCollection", viewer != null && marks(st, id, "collection", viewer) > 0 ? 1 : 0,
                    "commentTimes", st.where(VmeHandlers.COMMENTS, c -> id.equals(text(c, "articleId"))).size());
        });
        // the books the caller collected, latest first, size after the cursor articleId
        s.route("GET", "/api-vlook/me/article/yd/collection/list", call -> {
            String me = text(call.requireUser(), "userId");
            List<JsonObject> marks = st.where(VmeHandlers.MARKS, m -> me.equals(text(m, "userId")) && "collection".equals(text(m, "type"))
                    && isYd(st.find(VmeHandlers.ARTICLES, "articleId", text(m, "articleId"))));
            marks.sort(Comparator.comparing((JsonObject m) -> text(m, "createTime")).thenComparingLong(m -> num(text(m, "markId"))).reversed());
            List<JsonObject> books = marks.stream().map(m -> st.find(VmeHandlers.ARTICLES, "articleId", text(m, "articleId"))).collect(Collectors.toList());
            JsonArray out = new JsonArray();
            for (JsonObject a : after(books, "articleId", call.param("articleId", ""), call.intParam("size", 10))) {
                JsonObject v = article(a);
                v.remove("coverSource");
                out.add(v);
            }
            return out;
        });

        // ---- perceptions ----

        // the caller's perceptions, newest first, size after the cursor commentId
        s.route("GET", "/api-vlook/me/yd/comment/user/list", call -> {
            String me = text(call.requireUser(), "userId");
            List<JsonObject> mine = perceptions(st, c -> me.equals(text(c, "userId")));
            mine.sort(NEWEST);
            return comments(st, after(mine, "commentId", call.param("commentId", ""), call.intParam("size", 10)), Integer.MAX_VALUE);
        });
        // the periods that have good comments, newest first
        s.route("GET", "/api-vlook/me/yd/comment/period/list", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement p : periodList(st)) {
                if (!good(st, text(p.getAsJsonObject(), "id")).isEmpty()) {
                    out.add(p);
                }
            }
            return out;
        });
        // the good comments of a period
        s.route("GET", "/api-vlook/me/yd/comment/list", call ->
                comments(st, good(st, call.required("periodId")), call.intParam("size", 10)));

        // ---- the explanation page of a book ----

        s.route("GET", "/h5/{token}/yidu/article/{articleId}", call -> {
            JsonObject a = yd(st, call.param("articleId"));
            return AuthHandlers.html(text(a, "articleName"), "<h3>" + text(a, "articleName") + "</h3><p>" + text(a, "author")
                    + "</p><div>" + text(a, "content") + "</div>");
        });
    }

    // ---- helpers ----

    private static boolean isYd(JsonObject a) {
        return a != null && "yd".equals(text(a, "kind"));
    }

    private static JsonObject yd(Store st, String articleId) {
        JsonObject a = st.find(VmeHandlers.ARTICLES, "articleId", articleId == null ? "" : articleId);
        if (!isYd(a)) {
            throw new BackendServer.ApiError(1, "书籍不存在或已下架");
        }
        return a;
    }

    /** The periods, newest first. */
    private static List<JsonObject> periods(Store st) {
        return st.where(PERIODS, p -> true).stream().sorted(Comparator.comparing((JsonObject p) -> text(p, "startTime")).reversed())
                .collect(Collectors.toList());
    }

    private static JsonArray periodList(Store st) {
        JsonArray out = new JsonArray();
        periods(st).forEach(p -> out.add(obj("id", text(p, "periodId"), "name", text(p, "name"))));
        return out;
    }

    /** The current period: the newest one. */
    private static JsonObject current(Store st) {
        List<JsonObject> all = periods(st);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The books of a period (all when periodId is null/empty) holding the keyword, newest period first. */
    private static List<JsonObject> books(Store st, String periodId, String keyword) {
        List<String> order = periods(st).stream().map(p -> text(p, "periodId")).collect(Collectors.toList());
        return st.where(VmeHandlers.ARTICLES, a -> isYd(a) && (periodId == null || periodId.isEmpty() || periodId.equals(text(a, "periodId")))
                && (keyword.isEmpty() || text(a, "articleName").contains(keyword) || text(a, "author").contains(keyword)
                || text(a, "title").contains(keyword)))
                .stream().sorted(Comparator.comparingInt((JsonObject a) -> order.indexOf(text(a, "periodId")))
                        .thenComparingLong(a -> num(text(a, "articleId"))))
                .collect(Collectors.toList());
    }

    /** A book as the lists show it (BookBean). */
    private static JsonObject book(JsonObject a) {
        return obj("articleId", text(a, "articleId"), "articleName", text(a, "articleName"), "author", text(a, "author"),
                "showCover", text(a, "showCover"), "coverSource", text(a, "coverSource"),
                "labelList", a.has("labelList") ? a.get("labelList") : new JsonArray());
    }

    /** A book as the period home and the collections show it (with lableList: [{name}]). */
    private static JsonObject article(JsonObject a) {
        JsonArray labels = new JsonArray();
        if (a.has("labelList")) {
            a.getAsJsonArray("labelList").forEach(l -> labels.add(obj("name", text(l.getAsJsonObject(), "name"))));
        }
        return obj("articleId", text(a, "articleId"), "articleName", text(a, "articleName"), "author", text(a, "author"),
                "showCover", text(a, "showCover"), "coverSource", text(a, "coverSource"), "lableList", labels);
    }

    /** The readers' perceptions (top comments on a book) that pass the filter. */
    private static List<JsonObject> perceptions(Store st, java.util.function.Predicate<JsonObject> filter) {
        return st.where(VmeHandlers.COMMENTS, c -> text(c, "parentId").isEmpty() && filter.test(c)
                && isYd(st.find(VmeHandlers.ARTICLES, "articleId", text(c, "articleId"))));
    }

    /** The good comments of a period: perceptions on its books that readers liked, most liked first. */
    private static List<JsonObject> good(Store st, String periodId) {
        List<String> books = books(st, periodId, "").stream().map(a -> text(a, "articleId")).collect(Collectors.toList());
        return perceptions(st, c -> books.contains(text(c, "articleId")) && likes(c) > 0).stream()
                .sorted(Comparator.comparingInt((JsonObject c) -> -likes(c)).thenComparing(NEWEST)).collect(Collectors.toList());
    }

    /** Perceptions with their book (YiDuCommentBean), at most limit. */
    private static JsonArray comments(Store st, List<JsonObject> list, int limit) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list.stream().limit(limit).collect(Collectors.toList())) {
            JsonObject a = st.find(VmeHandlers.ARTICLES, "articleId", text(c, "articleId"));
            out.add(obj("commentId", text(c, "commentId"), "articleId", text(c, "articleId"), "articleName", text(a, "articleName"),
                    "author", text(a, "author"), "showCover", text(a, "showCover"), "content", text(c, "content"),
                    "userName", text(c, "userName"), "userAvatar", text(c, "userAvatar"), "createTime", text(c, "createTime")));
        }
        return out;
    }

    private static int likes(JsonObject c) {
        return c.has("likes") ? c.getAsJsonArray("likes").size() : 0;
    }

    /** How many marks of the type the book has (of the viewer only, when viewer is not null). */
    private static int marks(Store st, String articleId, String type, String viewer) {
        return st.where(VmeHandlers.MARKS, m -> type.equals(text(m, "type")) && articleId.equals(text(m, "articleId"))
                && (viewer == null || viewer.equals(text(m, "userId")))).size();
    }

    /** size records of the list after the one whose field is the cursor (from the start without one). */
    private static List<JsonObject> after(List<JsonObject> list, String field, String cursor, int size) {
        int from = 0;
        for (int i = 0; i < list.size() && !cursor.isEmpty(); i++) {
            if (text(list.get(i), field).equals(cursor)) {
                from = i + 1;
            }
        }
        return list.subList(Math.min(from, list.size()), Math.min(list.size(), from + size));
    }

    private static long num(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
