// Part of the backend stand-in (see BackendServer): the Fortune tab's tools. The personal business card
// (card, labels, intro templates, achievements); the digital certificate (levels, exams, badges,
// uploaded certificates; its course videos are V-school "videos", whose viewings the V-school part
// records); the law service (notices, categories, statement applications); the POI lead collection
// (posting streak, flow points, industry keywords, the lead pool, exchanges); and the store-account
// check of the digital-store tile.
package com.ralverix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static com.ralverix.server.AuthHandlers.text;
import static com.ralverix.server.BackendServer.obj;

public class FortuneHandlers {

    /** Real (not mock) certificate exams a user may sit per business and day. */
    static final int EXAMS_PER_DAY = 3;
    /** Consecutive posting days that open the lead collection. */
    static final int STREAK_DAYS = 15;
    static final int PAGE_SIZE = 10;

    public static void register(BackendServer s) {
        Store st = s.store;
        st.seed("seed/fortune.json");
        card(s, st);
        certificate(s, st);
        law(s, st);
        poi(s, st);

        // the digital store opens only for users who have a store account
        s.route("GET", "/api-vlook/store/user/get", call -> {
            JsonObject store = st.find("storeUsers", "userId", uid(call));
            if (store == null) {
                return BackendServer.Raw.json(BackendServer.envelope(1, "暂未开放", null));
            }
            return store;
        });

        // pictures the certificate pages show (introduction, exam rules): drawn here
        s.route("GET", "/h5/szrz/{name}", call -> new BackendServer.Raw(200, "image/png", picture(call.param("name"))));
    }

    // ---------------------------------------------------------------- business card

    private static void card(BackendServer s, Store st) {
        s.route("GET", "/api-vlook/card/user/info", call -> cardInfo(call, st, call.requireUser()));

        s.route("GET", "/api-vlook/card/user/source/info", call -> {
            call.requireUser();
            List<JsonObject> sources = st.table("cardSources");
            return sources.isEmpty() ? null : sources.get(0);
        });

        // official labels (userId "0") and the user's own ones
        s.route("GET", "/api-vlook/user/label/config/list", call -> {
            String userId = uid(call);
            return array(st.where("cardLabels", l -> "0".equals(text(l, "userId")) || userId.equals(text(l, "userId"))));
        });

        s.route("POST", "/api-vlook/user/label/config/add", call -> {
            String userId = uid(call);
            String name = call.required("name").trim();
            if (name.length() > 6) {
                throw new BackendServer.ApiError(1, "标签不能超过6个字");
            }
            List<JsonObject> same = st.where("cardLabels", l -> name.equals(text(l, "name"))
                    && ("0".equals(text(l, "userId")) || userId.equals(text(l, "userId"))));
            JsonObject label = same.isEmpty()
                    ? st.insert("cardLabels", "labelId", obj("name", name, "userId", userId, "isCustomContent", true))
                    : same.get(0);
            return Integer.parseInt(text(label, "labelId"));
        });

        s.route("POST", "/api-vlook/user/label/config/delete", call -> {
            String userId = uid(call);
            String labelId = call.required("labelId");
            JsonObject label = st.find("cardLabels", "labelId", labelId);
            if (label == null || !userId.equals(text(label, "userId"))) {
                throw new BackendServer.ApiError(1, "只能删除自己添加的标签");
            }
            st.delete("cardLabels", "labelId", labelId);
            JsonObject card = st.find("cards", "userId", userId);
            if (card != null) {
                List<String> ids = new ArrayList<>(List.of(text(card, "labelIdStr").split(",")));
                ids.remove(labelId);
                card.addProperty("labelIdStr", String.join(",", ids));
            }
            return null;
        });

        s.route("GET", "/api-vlook/card/user/intro/template/list", call -> {
            call.requireUser();
            return array(st.table("cardIntroTemplates"));
        });

        s.route("POST", "/api-vlook/card/user/save", call -> {
            String userId = uid(call);
            String[] ids = call.param("labelIdStr", "").split(",");
            for (String id : ids) {
                JsonObject label = st.find("cardLabels", "labelId", id.trim());
                if (label == null || !("0".equals(text(label, "userId")) || userId.equals(text(label, "userId")))) {
                    throw new BackendServer.ApiError(1, "标签不存在");
                }
            }
            if (ids.length < 4 || ids.length > 5) {
                throw new BackendServer.ApiError(1, "请添加4~5个标签");
            }
            if (call.param("synopsis", "").isEmpty()) {
                throw new BackendServer.ApiError(1, "请添加一段个人介绍");
            }
            JsonObject card = st.find("cards", "userId", userId);
            if (card == null) {
                card = st.insert("cards", null, obj("userId", userId));
            }
            for (String field : new String[]{"age", "avatar", "countryCode", "labelIdStr", "mobile", "sex", "synopsis", "weixinhao", "wxSource"}) {
                card.addProperty(field, call.param(field, ""));
            }
            card.addProperty("status", "normal");
            return null;
        });

        s.route("GET", "/api-vlook/card/article/detail", call -> {
            call.requireUser();
            JsonObject article = st.find("cardArticles", "articleId", call.required("articleId"));
            if (article == null) {
                throw new BackendServer.ApiError(1, "文章不存在");
            }
            JsonObject out = article.deepCopy();
            out.addProperty("showSource", media(call, text(article, "source").split(",")[0]));
            return out;
        });
    }

    private static JsonObject cardInfo(Call call, Store st, JsonObject user) {
        String userId = text(user, "userId");
        JsonObject agent = AuthHandlers.agentInfo(user);
        JsonObject card = st.find("cards", "userId", userId);
        JsonObject out = obj("userId", userId, "name", text(agent, "name"), "level", text(agent, "level"),
                "countryCode", 86, "mobile", text(user, "mobile"), "weixinhao", text(user, "weixinhao"),
                "avatar", text(user, "avatar"), "status", card == null ? "init" : text(card, "status"), "sex", 0);
        if (card != null) {
            for (String field : new String[]{"age", "synopsis", "mobile", "weixinhao", "wxSource", "avatar"}) {
                if (!text(card, field).isEmpty()) {
                    out.addProperty(field, text(card, field));
                }
            }
            out.addProperty("sex", Integer.parseInt(text(card, "sex").isEmpty() ? "0" : text(card, "sex")));
            JsonArray labels = new JsonArray();
            for (String id : text(card, "labelIdStr").split(",")) {
                JsonObject label = st.find("cardLabels", "labelId", id);
                if (label != null) {
                    labels.add(text(label, "name"));
                }
            }
            out.add("labelList", labels);
        }
        out.addProperty("showAvatar", media(call, text(out, "avatar")));
        out.addProperty("showWxSource", media(call, text(out, "wxSource")));
        JsonArray articles = new JsonArray();
        for (JsonObject a : st.where("cardArticles", a -> userId.equals(text(a, "userId")))) {
            articles.add(obj("articleId", a.get("articleId"), "title", text(a, "title"), "source", text(a, "source"),
                    "showCover", media(call, text(a, "source").split(",")[0])));
        }
        out.add("articleList", articles);
        JsonArray medals = new JsonArray();
        for (JsonObject m : st.table("certMedals")) {
            medals.add(obj("configId", m.get("configId"), "title", text(m, "title"), "businessName", text(m, "businessName"),
                    "icoSource", text(m, "icoSource"), "graySource", text(m, "graySource"),
                    "showIcoSource", media(call, text(m, "icoSource")), "showGraySource", media(call, text(m, "graySource")),
                    "isGet", certificateOf(st, userId, text(m, "configId")) == null ? 0 : 1));
        }
        out.add("medalList", medals);
        return out;
    }

    // ---------------------------------------------------------------- digital certificate

    private static void certificate(BackendServer s, Store st) {
        s.route("GET", "/api-vlook/user/certificate/code/number", call -> {
            String userId = uid(call);
            return obj("yyNumber", countCertificates(st, userId, "2C-GGYYS"), "glNumber", countCertificates(st, userId, "2C-JKGLS"),
                    "introduceUrl", call.server.baseUrl() + "h5/szrz/introduce.png");
        });

        // the levels of a business, each unlocked once the level before it is passed
        s.route("GET", "/api-vlook/certificate/vms/level/list", call -> {
            String userId = uid(call);
            JsonArray out = new JsonArray();
            for (JsonObject level : levels(st, call.param("businessCode", ""))) {
                out.add(obj("level", level.get("level"), "videoType", level.get("videoType"),
                        "showCoverSource", media(call, text(level, "coverSource")), "isUnlock", unlocked(st, userId, level) ? 1 : 0));
            }
            return out;
        });

        // the course videos of a level (by its videoType), in chapters, with the user's progress
        s.route("GET", "/api-vlook/certificate/video/info", call -> {
            String userId = uid(call);
            JsonObject level = st.find("certLevels", "videoType", call.required("type"));
            if (level == null) {
                throw new BackendServer.ApiError(1, "课程不存在");
            }
            Map<String, JsonArray> chapters = new LinkedHashMap<>();
            for (JsonObject v : videos(st, level)) {
                JsonObject view = view(st, userId, text(v, "videoId"));
                JsonArray list = chapters.computeIfAbsent(text(v, "chapterType"), k -> new JsonArray());
                if (list.size() == 0) {
                    list.add(obj("showType", 1, "chapterType", v.get("chapterType")));
                }
                JsonObject course = v.deepCopy();
                course.addProperty("showType", 0);
                course.addProperty("showCover", media(call, text(v, "coverSource")));
                course.addProperty("isEnd", view != null && "1".equals(text(view, "isEnd")) ? 1 : 0);
                course.addProperty("percentage", percentage(v, view));
                list.add(course);
            }
            JsonArray chapterList = new JsonArray();
            chapters.forEach((type, list) -> chapterList.add(obj("chapterType", Integer.parseInt(type), "videoList", list)));
            int studied = studied(st, userId, level);
            int total = videos(st, level).size();
            return obj("studyNumber", studied, "videoTotal", total, "isAllowExam", studied >= total ? 1 : 0, "chapterList", chapterList);
        });

        // what the exam page shows: without a level, the user's first level not passed yet
        s.route("GET", "/api-vlook/certificate/exam/info", call -> {
            String userId = uid(call);
            JsonObject level = examLevel(st, userId, call.param("businessCode", ""), call.param("level", ""));
            boolean studied = studied(st, userId, level) >= videos(st, level).size();
            int left = EXAMS_PER_DAY - examsToday(st, userId, level);
            JsonObject out = level.deepCopy();
            out.addProperty("showCoverSource", media(call, text(level, "coverSource")));
            out.addProperty("examRuleUrl", call.server.baseUrl() + "h5/szrz/rule.png");
            out.addProperty("isAllowAnalog", studied ? 1 : 0);
            out.addProperty("isAllowExam", !studied ? 0 : left <= 0 ? 2 : 1);
            out.addProperty("examCountContent", "今日剩余考试次数：" + Math.max(left, 0) + "次");
            return out;
        });

        // the questions of a level: the mock exam draws fewer than the real one
        s.route("GET", "/api-vlook/certificate/question/info", call -> {
            uid(call);
            JsonObject level = examLevel(st, uid(call), call.param("businessCode", ""), call.param("level", ""));
            int number = Integer.parseInt(text(level, "1".equals(call.param("isAnalog")) ? "analogQuestionNumber" : "examQuestionNumber"));
            List<JsonObject> questions = st.where("certQuestions", q -> text(q, "videoType").equals(text(level, "videoType")));
            JsonArray single = new JsonArray();
            JsonArray many = new JsonArray();
            for (JsonObject q : questions.subList(0, Math.min(number, questions.size()))) {
                ("1".equals(text(q, "isSingle")) ? single : many).add(q);
            }
            return obj("singleList", single, "manyList", many, "singleScore", level.get("singleScore"), "manyScore", level.get("manyScore"));
        });

        // a real exam's result; a pass earns the level's badge
        s.route("POST", "/api-vlook/certificate/exam/add", call -> {
            String userId = uid(call);
            JsonObject level = st.find("certLevels", "videoType", call.required("type"));
            if (level == null) {
                throw new BackendServer.ApiError(1, "课程不存在");
            }
            if (examsToday(st, userId, level) >= EXAMS_PER_DAY) {
                throw new BackendServer.ApiError(1, "您今天的考试次数已用完");
            }
            int make = call.intParam("make", 0);
            st.insert("certExams", "examId", obj("userId", userId, "videoType", text(level, "videoType"), "make", make,
                    "rightTotal", call.intParam("rightTotal", 0), "topicTotal", call.intParam("topicTotal", 0),
                    "duration", call.intParam("duration", 0), "date", LocalDate.now().toString()));
            JsonObject medal = medal(st, text(level, "businessCode"), text(level, "level"), "vms");
            if (make >= Integer.parseInt(text(level, "examPassScore")) && medal != null
                    && certificateOf(st, userId, text(medal, "configId")) == null) {
                st.insert("certificates", "certificateId", obj("userId", userId, "configId", text(medal, "configId"),
                        "certificateNo", "VMS" + text(level, "videoType") + st.newId(), "issueDate", AuthHandlers.now(),
                        "examMake", make, "rightTotal", call.intParam("rightTotal", 0), "topicTotal", call.intParam("topicTotal", 0),
                        "videoCount", videos(st, level).size(), "photoSource", ""));
            }
            return null;
        });

        // the badge wall: by business, then by issuer, each badge got or not
        s.route("GET", "/api-vlook/user/certificate/init", call -> {
            String userId = uid(call);
            Map<String, Map<String, JsonArray>> groups = new LinkedHashMap<>();
            for (JsonObject m : st.table("certMedals")) {
                groups.computeIfAbsent(text(m, "businessName"), k -> new LinkedHashMap<>())
                        .computeIfAbsent(text(m, "fromName"), k -> new JsonArray())
                        .add(obj("configId", m.get("configId"), "title", text(m, "title"),
                                "icoSource", media(call, text(m, "icoSource")), "graySource", media(call, text(m, "graySource")),
                                "isGet", certificateOf(st, userId, text(m, "configId")) == null ? 0 : 1));
            }
            JsonArray out = new JsonArray();
            groups.forEach((business, froms) -> {
                JsonArray fromList = new JsonArray();
                froms.forEach((from, medals) -> fromList.add(obj("fromName", from, "medalList", medals)));
                out.add(obj("businessName", business, "fromList", fromList));
            });
            return out;
        });

        s.route("GET", "/api-vlook/user/certificate/detail", call -> {
            String userId = uid(call);
            JsonObject medal = st.find("certMedals", "configId", call.required("configId"));
            if (medal == null) {
                throw new BackendServer.ApiError(1, "徽章不存在");
            }
            JsonObject out = medal.deepCopy();
            JsonObject cert = certificateOf(st, userId, text(medal, "configId"));
            if (cert != null) {
                cert.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
                out.addProperty("showPhotoSource", text(cert, "photoSource").isEmpty() ? "" : media(call, text(cert, "photoSource")));
            }
            out.addProperty("realName", text(AuthHandlers.agentInfo(call.requireUser()), "name"));
            return out;
        });

        // the photo the user puts on a certificate of theirs
        s.route("POST", "/api-vlook/user/certificate/update", call -> {
            String userId = uid(call);
            JsonObject cert = st.find("certificates", "certificateId", call.required("certificateId"));
            if (cert == null || !userId.equals(text(cert, "userId"))) {
                throw new BackendServer.ApiError(1, "证书不存在");
            }
            cert.addProperty("photoSource", call.required("photoSource"));
            return null;
        });

        // a national certificate the user uploads, kept for review ("wait"; the reviewers set success / fail)
        s.route("POST", "/api-vlook/user/certificate/apply/add", call -> {
            String userId = uid(call);
            String business = call.required("businessCode");
            JsonObject newest = newestApply(st, userId, business);
            if (newest != null && !"fail".equals(text(newest, "auditStatus"))) {
                throw new BackendServer.ApiError(1, "wait".equals(text(newest, "auditStatus")) ? "资料正在审核中" : "证书已认证");
            }
            st.insert("certApplies", "applyId", obj("userId", userId, "businessCode", business,
                    "certificateNo", call.required("certificateNo"), "level", Integer.parseInt(call.required("level")),
                    "idcard", call.param("idcard", ""), "realName", call.param("realName", ""), "source", call.required("source"),
                    "auditStatus", "wait", "auditRemark", "", "createTime", AuthHandlers.now()));
            return null;
        });

        s.route("GET", "/api-vlook/user/certificate/apply/newest", call -> {
            JsonObject apply = newestApply(st, uid(call), call.param("businessCode", ""));
            if (apply == null) {
                return null;
            }
            JsonObject out = apply.deepCopy();
            out.addProperty("showSource", media(call, text(apply, "source")));
            return out;
        });
    }

    private static List<JsonObject> levels(Store st, String businessCode) {
        return st.where("certLevels", l -> businessCode.equals(text(l, "businessCode"))).stream()
                .sorted(Comparator.comparingInt(l -> l.get("level").getAsInt())).collect(Collectors.toList());
    }

    private static boolean unlocked(Store st, String userId, JsonObject level) {
        for (JsonObject l : levels(st, text(level, "businessCode"))) {
            if (l.get("level").getAsInt() == level.get("level").getAsInt() - 1) {
                JsonObject medal = medal(st, text(l, "businessCode"), text(l, "level"), "vms");
                return medal != null && certificateOf(st, userId, text(medal, "configId")) != null;
            }
        }
        return true;
    }

    private static JsonObject examLevel(Store st, String userId, String businessCode, String level) {
        List<JsonObject> levels = levels(st, businessCode);
        if (levels.isEmpty()) {
            throw new BackendServer.ApiError(1, "暂无考试");
        }
        for (JsonObject l : levels) {
            JsonObject medal = medal(st, businessCode, text(l, "level"), "vms");
            boolean open = level.isEmpty() ? unlocked(st, userId, l) && (medal == null || certificateOf(st, userId, text(medal, "configId")) == null)
                    : level.equals(text(l, "level"));
            if (open) {
                return l;
            }
        }
        if (!level.isEmpty()) {
            throw new BackendServer.ApiError(1, "暂无考试");
        }
        return levels.get(levels.size() - 1);
    }

    private static List<JsonObject> videos(Store st, JsonObject level) {
        return st.where("videos", v -> text(v, "type").equals(text(level, "videoType"))).stream()
                .sorted(Comparator.comparingInt(v -> v.get("sort").getAsInt())).collect(Collectors.toList());
    }

    /** What the user watched of a course video: the V-school part records it (POST api-vlook/video/view/add). */
    private static JsonObject view(Store st, String userId, String videoId) {
        List<JsonObject> views = st.where("videoViews", v -> userId.equals(text(v, "userId")) && videoId.equals(text(v, "videoId")));
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    private static int percentage(JsonObject video, JsonObject view) {
        if (view == null) {
            return 0;
        }
        if ("1".equals(text(view, "isEnd"))) {
            return 100;
        }
        int duration = video.get("duration").getAsInt();
        int at = text(view, "lastLocation").isEmpty() ? 0 : (int) Double.parseDouble(text(view, "lastLocation"));
        return duration <= 0 ? 0 : Math.min(99, at * 100 / duration);
    }

    private static int studied(Store st, String userId, JsonObject level) {
        int n = 0;
        for (JsonObject v : videos(st, level)) {
            JsonObject view = view(st, userId, text(v, "videoId"));
            if (view != null && "1".equals(text(view, "isEnd"))) {
                n++;
            }
        }
        return n;
    }

    private static int examsToday(Store st, String userId, JsonObject level) {
        String today = LocalDate.now().toString();
        return st.where("certExams", e -> userId.equals(text(e, "userId")) && today.equals(text(e, "date"))
                && text(level, "videoType").equals(text(e, "videoType"))).size();
    }

    private static JsonObject medal(Store st, String businessCode, String level, String channel) {
        List<JsonObject> found = st.where("certMedals", m -> businessCode.equals(text(m, "businessCode"))
                && level.equals(text(m, "level")) && channel.equals(text(m, "fromChannel")));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject certificateOf(Store st, String userId, String configId) {
        List<JsonObject> found = st.where("certificates", c -> userId.equals(text(c, "userId")) && configId.equals(text(c, "configId")));
        return found.isEmpty() ? null : found.get(0);
    }

    private static int countCertificates(Store st, String userId, String businessCode) {
        return (int) st.where("certificates", c -> userId.equals(text(c, "userId"))).stream()
                .map(c -> st.find("certMedals", "configId", text(c, "configId")))
                .filter(m -> m != null && businessCode.equals(text(m, "businessCode"))).count();
    }

    private static JsonObject newestApply(Store st, String userId, String businessCode) {
        List<JsonObject> found = st.where("certApplies", a -> userId.equals(text(a, "userId")) && businessCode.equals(text(a, "businessCode")));
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    // ---------------------------------------------------------------- law service

    private static void law(BackendServer s, Store st) {
        s.route("GET", "/api-vlook/law/notice/home", call -> {
            call.requireUser();
            JsonArray notices = new JsonArray();
            newestFirst(st.table("lawNotices"), "noticeId").stream().limit(20).forEach(n -> notices.add(notice(call, n)));
            JsonArray accounts = new JsonArray();
            st.table("lawAccounts").forEach(a -> accounts.add(text(a, "email")));
            return obj("categoryList", array(st.table("lawCategories")), "lawNoticeList", notices, "accountList", accounts);
        });

        // notices, newest first, by category and keyword; paged after the noticeId last shown
        s.route("GET", "/api-vlook/law/notice/list", call -> {
            call.requireUser();
            String category = call.param("categoryId", "");
            String keyword = call.param("keyword", "");
            List<JsonObject> found = newestFirst(st.where("lawNotices", n -> (category.isEmpty() || category.equals(text(n, "categoryId")))
                    && (keyword.isEmpty() || text(n, "title").contains(keyword) || text(n, "content").contains(keyword))), "noticeId");
            JsonArray out = new JsonArray();
            after(found, "noticeId", call.param("noticeId", "")).stream().limit(PAGE_SIZE).forEach(n -> out.add(notice(call, n)));
            return out;
        });

        s.route("GET", "/api-vlook/law/notice/info", call -> {
            call.requireUser();
            return notice(call, lawNotice(st, call));
        });

        // a case's progress: its steps, newest first
        s.route("GET", "/api-vlook/law/notice/detail/info", call -> {
            call.requireUser();
            JsonObject n = lawNotice(st, call);
            JsonArray steps = new JsonArray();
            if (n.has("detailList")) {
                for (JsonElement e : n.getAsJsonArray("detailList")) {
                    JsonObject step = e.getAsJsonObject().deepCopy();
                    step.addProperty("showSource", media(call, text(step, "source")));
                    steps.add(step);
                }
            }
            return obj("title", text(n, "title"), "detailList", steps);
        });

        // before an application: what is known of the same platform / shop (0 nothing, 1 in review, 2 done, 3 refused)
        s.route("POST", "/api-vlook/law/file/apply/check", call -> {
            call.requireUser();
            JsonObject same = sameBusiness(st, call);
            if (same == null) {
                return obj("checkStatus", 0);
            }
            switch (text(same, "status")) {
                case "normal":
                    return obj("checkStatus", 2, "fileUrl", media(call, text(same, "fileSource")));
                case "refuse":
                    return obj("checkStatus", 3, "adminRemark", text(same, "adminRemark"));
                default:
                    return obj("checkStatus", 1);
            }
        });

        s.route("POST", "/api-vlook/law/file/apply/add", call -> {
            String userId = uid(call);
            String type = call.required("businessType");
            call.required("businessSubject");
            if ("ds".equals(type)) {
                call.required("businessName");
                call.required("shopId");
            }
            if (call.param("zjSource", "").replace(",", "").isEmpty()) {
                throw new BackendServer.ApiError(1, "请至少上传一张图片作为证据材料");
            }
            if (sameBusiness(st, call) != null) {
                throw new BackendServer.ApiError(1, "该平台已申请声明文件");
            }
            JsonObject apply = st.insert("lawApplies", "applyId", obj("userId", userId, "businessType", type,
                    "businessName", call.param("businessName", ""), "businessSubject", call.param("businessSubject"),
                    "shopId", call.param("shopId", ""), "remark", call.param("remark", ""),
                    "zjSource", call.param("zjSource").replaceAll(",$", ""), "status", "wait", "createTime", AuthHandlers.now()));
            return text(apply, "applyId");
        });

        // the user's applications, newest first, paged after the applyId last shown
        s.route("GET", "/api-vlook/law/file/apply/list", call -> {
            String userId = uid(call);
            JsonArray out = new JsonArray();
            after(newestFirst(st.where("lawApplies", a -> userId.equals(text(a, "userId"))), "applyId"), "applyId", call.param("applyId", ""))
                    .stream().limit(PAGE_SIZE).forEach(a -> {
                        JsonObject row = a.deepCopy();
                        row.addProperty("businessTypeName", "ds".equals(text(a, "businessType")) ? "电商平台" : "团购平台");
                        out.add(row);
                    });
            return out;
        });

        s.route("GET", "/api-vlook/law/file/apply/detail", call -> {
            JsonObject apply = ownApply(st, call);
            JsonObject out = apply.deepCopy();
            List<String> evidence = new ArrayList<>();
            for (String source : text(apply, "zjSource").split(",")) {
                evidence.add(media(call, source));
            }
            out.addProperty("zjSource", String.join(",", evidence));
            if (!text(apply, "fileSource").isEmpty()) {
                out.addProperty("fileSource", media(call, text(apply, "fileSource")));
            }
            return out;
        });

        // giving up an application still in review
        s.route("POST", "/api-vlook/law/file/apply/abandon", call -> {
            JsonObject apply = ownApply(st, call);
            if (!"wait".equals(text(apply, "status"))) {
                throw new BackendServer.ApiError(1, "该申请已审核，不能撤销");
            }
            return st.delete("lawApplies", "applyId", text(apply, "applyId"));
        });
    }

    private static JsonObject notice(Call call, JsonObject n) {
        JsonObject out = n.deepCopy();
        out.remove("detailList");
        out.addProperty("showSource", media(call, text(n, "source").split(",")[0]));
        return out;
    }

    private static JsonObject lawNotice(Store st, Call call) {
        JsonObject n = st.find("lawNotices", "noticeId", call.required("noticeId"));
        if (n == null) {
            throw new BackendServer.ApiError(1, "公告不存在");
        }
        return n;
    }

    private static JsonObject sameBusiness(Store st, Call call) {
        String type = call.param("businessType", "");
        String subject = call.param("businessSubject", "").trim();
        String name = call.param("businessName", "").trim();
        String shop = call.param("shopId", "").trim();
        List<JsonObject> found = st.where("lawApplies", a -> type.equals(text(a, "businessType"))
                && ("tg".equals(type) ? subject.equalsIgnoreCase(text(a, "businessSubject"))
                : name.equalsIgnoreCase(text(a, "businessName")) && shop.equals(text(a, "shopId"))));
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static JsonObject ownApply(Store st, Call call) {
        JsonObject apply = st.find("lawApplies", "applyId", call.required("applyId"));
        if (apply == null || !uid(call).equals(text(apply, "userId"))) {
            throw new BackendServer.ApiError(1, "申请不存在");
        }
        return apply;
    }

    // ---------------------------------------------------------------- POI lead collection

    private static void poi(BackendServer s, Store st) {
        // the posting streak and whether it opened the collection
        s.route("GET", "/api-vlook/flow/user/check", call -> {
            String userId = uid(call);
            JsonObject flow = flowUser(st, userId);
            int series = streak(st, userId);
            int joinStatus = flow.get("joined").getAsBoolean() ? 2 : series >= STREAK_DAYS ? 1 : 0;
            return obj("isEnable", flow.get("isEnable"), "joinStatus", joinStatus, "seriesTimes", series,
                    "integral", flow.get("integral"));
        });

        // each day of a month and whether the user posted on it
        s.route("GET", "/api-vlook/flow/user/month/list", call -> {
            Set<LocalDate> days = postingDays(st, uid(call));
            LocalDate first = LocalDate.of(Integer.parseInt(call.required("year")), Integer.parseInt(call.required("month")), 1);
            JsonArray out = new JsonArray();
            for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
                out.add(obj("date", d.toString(), "isPublish", days.contains(d) ? 1 : 0));
            }
            return out;
        });

        // a reached streak pays its reward once and opens the collection
        s.route("POST", "/api-vlook/flow/user/integral/give", call -> {
            String userId = uid(call);
            JsonObject flow = flowUser(st, userId);
            if (flow.get("joined").getAsBoolean()) {
                throw new BackendServer.ApiError(1, "积分已领取");
            }
            if (streak(st, userId) < STREAK_DAYS) {
                throw new BackendServer.ApiError(1, "必须连续发帖" + STREAK_DAYS + "天才能进入流量星球");
            }
            flow.addProperty("joined", true);
            flow.addProperty("total", flow.get("total").getAsInt() + flow.get("integral").getAsInt());
            return null;
        });

        s.route("GET", "/api-vlook/flow/integral/info", call -> {
            JsonObject flow = flowUser(st, uid(call));
            return obj("in", flow.get("in"), "out", flow.get("out"), "total", flow.get("total"));
        });

        s.route("GET", "/api-vlook/flow/keyword/list", call -> {
            call.requireUser();
            return array(st.table("flowKeywords"));
        });

        // how many leads of the area and industry the user can still get
        s.route("GET", "/api-vlook/flow/record/keyword/check", call ->
                available(st, uid(call), call.param("areacode", ""), call.param("keyword", "")).size());

        s.route("GET", "/api-vlook/flow/record/keyword/list", call -> {
            List<JsonObject> found = available(st, uid(call), call.param("areacode", ""), call.param("keyword", ""));
            JsonArray out = new JsonArray();
            found.stream().limit(Math.max(0, call.intParam("count", 0))).forEach(r -> out.add(obj("id", text(r, "recordId"),
                    "customerName", text(r, "customerName"), "mobile", text(r, "mobile"), "source", text(r, "sdk"),
                    "ciphertext", Integer.toHexString(text(r, "mobile").hashCode()))));
            return out;
        });

        // leads found on the map by the app ("name,phone,sdk,address|..."), added to the pool
        s.route("POST", "/api-vlook/flow/record/collect", call -> {
            uid(call);
            for (String flow : call.param("flows", "").split("\\|")) {
                String[] f = flow.split(",", 4);
                if (f.length == 4 && !f[1].trim().isEmpty() && st.where("flowRecords", r -> f[1].trim().equals(text(r, "mobile"))).isEmpty()) {
                    st.insert("flowRecords", "recordId", obj("customerName", f[0], "mobile", f[1].trim(), "sdk", f[2], "address", f[3],
                            "areacode", call.param("areacode", ""), "keyword", call.param("keyword", "")));
                }
            }
            return true;
        });

        // getting leads for points: in-province or cross-province rate per lead
        s.route("POST", "/api-vlook/flow/exchange/add", call -> {
            String userId = uid(call);
            JsonObject flow = flowUser(st, userId);
            if (flow.get("isEnable").getAsInt() != 1) {
                throw new BackendServer.ApiError(1, "您已被禁止采集");
            }
            int count = call.intParam("count", 0);
            if (count <= 0) {
                throw new BackendServer.ApiError(1, "请选择要下载的数据");
            }
            List<JsonObject> found = available(st, userId, call.param("areacode", ""), call.param("keyword", ""));
            count = Math.min(count, found.size());
            int cost = count * flow.get("1".equals(call.param("isOut")) ? "out" : "in").getAsInt();
            if (cost > flow.get("total").getAsInt()) {
                throw new BackendServer.ApiError(1, "积分不够");
            }
            flow.addProperty("total", flow.get("total").getAsInt() - cost);
            JsonObject exchange = st.insert("flowExchanges", "exchangeId", obj("userId", userId, "createTime", AuthHandlers.now(),
                    "excNumber", count, "integral", cost, "keyword", call.param("keyword", ""),
                    "areacode", call.param("areacode", ""), "areaStr", call.param("areaStr", "")));
            JsonArray out = new JsonArray();
            for (JsonObject r : found.subList(0, count)) {
                JsonObject row = obj("customerName", text(r, "customerName"), "mobile", text(r, "mobile"));
                st.insert("flowExchangeDetails", null, obj("exchangeId", text(exchange, "exchangeId"), "userId", userId,
                        "recordId", text(r, "recordId"), "customerName", text(r, "customerName"), "mobile", text(r, "mobile")));
                out.add(row);
            }
            return out;
        });

        s.route("GET", "/api-vlook/flow/exchange/list", call -> {
            String userId = uid(call);
            List<JsonObject> mine = newestFirst(st.where("flowExchanges", e -> userId.equals(text(e, "userId"))), "exchangeId");
            return Store.page(mine, call.intParam("page", 1), call.intParam("size", 20));
        });

        s.route("GET", "/api-vlook/flow/exchange/detail/list", call -> {
            String userId = uid(call);
            String id = call.required("exchangeId");
            JsonArray out = new JsonArray();
            st.where("flowExchangeDetails", d -> id.equals(text(d, "exchangeId")) && userId.equals(text(d, "userId")))
                    .forEach(d -> out.add(obj("customerName", text(d, "customerName"), "mobile", text(d, "mobile"))));
            return out;
        });
    }

    /** The user's flow account (made on first use): points, rates, reward, whether collection is open. */
    private static JsonObject flowUser(Store st, String userId) {
        synchronized (st.table("flowUsers")) {
            JsonObject flow = st.find("flowUsers", "userId", userId);
            if (flow == null) {
                flow = st.insert("flowUsers", null, obj("userId", userId, "joined", false, "isEnable", 1,
                        "integral", 1000, "total", 0, "in", 1, "out", 2));
            }
            return flow;
        }
    }

    /**
     * Days the user posted a moment: the moments part's posts (table "articles" of articleType "moments")
     * and the earlier posts seeded here as days before today.
     */
    private static Set<LocalDate> postingDays(Store st, String userId) {
        Set<LocalDate> days = new LinkedHashSet<>();
        for (JsonObject m : st.where("articles", m -> userId.equals(text(m, "userId")) && "moments".equals(text(m, "articleType"))
                && text(m, "createTime").length() >= 10)) {
            days.add(LocalDate.parse(text(m, "createTime").substring(0, 10)));
        }
        for (JsonObject p : st.where("flowPosts", p -> userId.equals(text(p, "userId")))) {
            days.add(p.has("date") ? LocalDate.parse(text(p, "date")) : LocalDate.now().minusDays(p.get("daysAgo").getAsInt()));
        }
        return days;
    }

    /** Consecutive posting days up to today (or up to yesterday while today has no post yet). */
    private static int streak(Store st, String userId) {
        Set<LocalDate> days = postingDays(st, userId);
        LocalDate d = days.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int n = 0;
        while (days.contains(d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    /** Leads of the area and industry the user has not got yet. */
    private static List<JsonObject> available(Store st, String userId, String areacode, String keyword) {
        Set<String> got = st.where("flowExchangeDetails", d -> userId.equals(text(d, "userId"))).stream()
                .map(d -> text(d, "recordId")).collect(Collectors.toSet());
        return st.where("flowRecords", r -> areacode.equals(text(r, "areacode")) && keyword.equals(text(r, "keyword"))
                && !got.contains(text(r, "recordId")));
    }

    // ---------------------------------------------------------------- shared

    private static String uid(Call call) {
        return text(call.requireUser(), "userId");
    }

    private static JsonArray array(List<JsonObject> records) {
        JsonArray out = new JsonArray();
        records.forEach(out::add);
        return out;
    }

    /** Records by their numeric id, highest (newest) first. */
    private static List<JsonObject> newestFirst(List<JsonObject> records, String idField) {
        List<JsonObject> sorted = new ArrayList<>(records);
        sorted.sort(Comparator.comparingLong((JsonObject r) -> Long.parseLong(text(r, idField))).reversed());
        return sorted;
    }

    /** The records after the one whose id is given (all of them without an id). */
    private static List<JsonObject> after(List<JsonObject> records, String idField, String id) {
        if (id.isEmpty()) {
            return records;
        }
        for (int i = 0; i < records.size(); i++) {
            if (id.equals(text(records.get(i), idField))) {
                return records.subList(i + 1, records.size());
            }
        }
        return new ArrayList<>();
    }

    /** The address of a stored file ("md5|size|wh|ext") on the media host, as the app shows it. */
    static String media(Call call, String source) {
        if (source == null || source.isEmpty()) {
            return "";
        }
        return source.startsWith("http") ? source : call.server.baseUrl() + "media/" + source.split("\\|")[0] + "/d/0.jpg";
    }

    private static byte[] picture(String name) {
        BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x2080FF));
        g.fillRect(0, 0, 360, 640);
        g.setColor(Color.WHITE);
        g.drawString(name, 20, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
