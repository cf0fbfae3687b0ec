// Part of the backend stand-in (see BackendServer): the V-school. V-class courses by category (study
// tab, course lists, details, outline and attachment files, comments and the course chat, unlock by
// credits, learning history and study time), the star exams and their medals (with the medal draw
// page), the study tab's recommend page, and the newcomer growth course (Xrcz: ordered videos, exams
// per part, the credential, the study window and its extension). The courses' PDF files go into the
// kept "files" (md5, data in base64) that the media route (MeHandlers) serves.
package com.ralverix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.ralverix.server.AuthHandlers.text;
import static com.ralverix.server.BackendServer.obj;

public class VSchoolHandlers {

    /** Star exams a user may take per category and week. */
    static final int WEEKLY_EXAMS = 3;
    /** Share of right answers (percent) that passes a star exam. */
    static final int PASS_PERCENT = 80;
    /** Credits a finished course gives once, and a first comment on a course. */
    static final int COURSE_CREDITS = 5;
    static final int COMMENT_CREDITS = 2;
    /** Newcomer growth: days of study from joining, and the days one extension adds. */
    static final int XRCZ_DAYS = 20;
    static final int XRCZ_EXTRA_DAYS = 10;
    static final String[] XRCZ_TYPES = {"1301", "1302", "1303", "1304"};
    /** Items a recommend section shows at a time ("换一换" shows the next ones). */
    static final int RAND_PAGE = 3;

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static void register(BackendServer s) {
        Store st = s.store;
        st.seed("seed/vschool.json");
        // the courses' outline and attachment files, made as PDFs into the kept files the media route serves
        for (JsonObject file : st.table("courseFiles")) {
            List<String> pages = new ArrayList<>();
            file.getAsJsonArray("pages").forEach(p -> pages.add(p.getAsString()));
            st.insert("files", null, obj("md5", text(file, "md5"), "ext", "pdf", "fileType", "file",
                    "data", Base64.getEncoder().encodeToString(pdf(pages))));
        }

        // ---- V-class courses ----

        // a category's courses with the user's progress (study tab pages and the V-class home)
        s.route("GET", "/api-vlook/video/info", call -> {
            JsonObject user = call.requireUser();
            String type = call.param("type", "");
            JsonArray all = new JsonArray();
            JsonArray unlocked = new JsonArray();
            JsonArray locked = new JsonArray();
            for (JsonObject video : videos(st, v -> type.equals(text(v, "type")))) {
                JsonObject course = course(st, call, user, video);
                all.add(course);
                (course.get("isUnlock").getAsInt() == 1 ? unlocked : locked).add(course);
            }
            return obj("isGet", hasMedal(st, user, type) ? 1 : 0, "isExam", examsLeft(st, user, type) > 0 ? 1 : 0,
                    "videoList", all, "unlockVideoList", unlocked, "lockVideoList", locked);
        });

        // courses of a category, or whose title has the keyword
        s.route("GET", "/api-vlook/video/list", call -> {
            JsonObject user = call.requireUser();
            String type = call.param("type", "");
            String keyword = call.param("keyword", "").trim();
            JsonArray out = new JsonArray();
            for (JsonObject video : videos(st, v -> (type.isEmpty() || type.equals(text(v, "type")))
                    && (keyword.isEmpty() || text(v, "title").contains(keyword)))) {
                out.add(course(st, call, user, video));
            }
            return out;
        });

        s.route("GET", "/api-vlook/video/detail", call -> {
            call.requireUser();
            JsonObject video = video(st, call.param("videoId", ""));
            List<JsonObject> comments = st.where("videoComments", c -> text(c, "videoId").equals(text(video, "videoId")));
            double score = comments.stream().mapToInt(c -> c.get("score").getAsInt()).average().orElse(0);
            return obj("videoId", text(video, "videoId"), "title", text(video, "title"),
                    "type", text(video, "type"), "status", "1", "coverSource", text(video, "coverSource"),
                    "conSource", text(video, "conSource"), "source", text(video, "source"),
                    "duration", text(video, "duration"), "integral", text(video, "integral"),
                    "score", String.format("%.1f", score), "viewTimes", String.valueOf(viewTimes(st, video)),
                    "commentTimes", String.valueOf(comments.size()),
                    "examNumber", String.valueOf(st.where("starExams", e -> text(e, "type").equals(text(video, "type"))).size()),
                    "createTime", text(video, "createTime"));
        });

        s.route("GET", "/api-vlook/video/att/list", call -> {
            call.requireUser();
            JsonObject video = video(st, call.param("videoId", ""));
            return video.has("attachments") ? video.get("attachments") : new JsonArray();
        });

        // unlocks a course for the credits it costs
        s.route("POST", "/api-vlook/video/unlock", call -> {
            JsonObject user = call.requireUser();
            JsonObject video = video(st, call.param("videoId", ""));
            if (isUnlocked(st, user, video)) {
                return true;
            }
            int cost = intOf(video, "integral");
            int credits = intOf(user, "integral");
            if (credits < cost) {
                throw new BackendServer.ApiError(1, "积分不足");
            }
            user.addProperty("integral", credits - cost);
            credit(st, user, -cost, "解锁课程《" + text(video, "title") + "》");
            st.insert("videoUnlocks", "id", obj("userId", text(user, "userId"), "videoId", text(video, "videoId"),
                    "integral", cost, "time", now()));
            return true;
        });

        // one viewing of a course: its position, time and whether it reached the end
        s.route("POST", "/api-vlook/video/view/add", call -> {
            JsonObject user = call.requireUser();
            JsonObject video = video(st, call.param("videoId", ""));
            String userId = text(user, "userId");
            int seconds = Math.max(0, call.intParam("duration", 0));
            boolean end = "1".equals(call.param("isEnd"));
            JsonObject view = viewOf(st, user, video);
            boolean firstView = view == null;
            if (firstView) {
                view = st.insert("videoViews", "id", obj("userId", userId, "videoId", text(video, "videoId"), "isEnd", 0));
            }
            boolean firstEnd = end && intOf(view, "isEnd") == 0;
            view.addProperty("lastLocation", Math.max(0, call.intParam("lastLocation", 0)));
            view.addProperty("viewDuration", Math.max(0, call.intParam("lastLocation", 0)));
            view.addProperty("createTime", now());
            if (end) {
                view.addProperty("isEnd", 1);
            }
            st.insert("studyLog", "id", obj("userId", userId, "videoId", text(video, "videoId"), "date", LocalDate.now().toString(),
                    "seconds", seconds, "startTime", call.param("startTime", ""), "endTime", call.param("endTime", "")));
            int earned = 0;
            if (firstEnd) {
                earned = COURSE_CREDITS;
                user.addProperty("integral", intOf(user, "integral") + earned);
                credit(st, user, earned, "学习课程《" + text(video, "title") + "》");
            }
            return obj("integral", earned, "viewTimes", viewTimes(st, video), "questionStatus", firstEnd);
        });

        // learning history: today's courses and the first page of earlier ones
        s.route("GET", "/api-vlook/video/view/init", call -> {
            JsonObject user = call.requireUser();
            String today = LocalDate.now().toString();
            List<JsonObject> views = history(st, user);
            JsonArray todayList = new JsonArray();
            List<JsonObject> earlier = new ArrayList<>();
            for (JsonObject h : views) {
                if (text(h, "createTime").startsWith(today)) {
                    todayList.add(h);
                } else {
                    earlier.add(h);
                }
            }
            return obj("todayList", todayList, "earlierList", Store.page(earlier, 1, 8));
        });

        // the next page of earlier courses: those viewed before createTime
        s.route("GET", "/api-vlook/video/view/list", call -> {
            JsonObject user = call.requireUser();
            String before = call.param("createTime", "");
            String today = LocalDate.now().toString();
            List<JsonObject> earlier = history(st, user).stream().filter(h -> !text(h, "createTime").startsWith(today)
                    && (before.isEmpty() || text(h, "createTime").compareTo(before) < 0)).collect(Collectors.toList());
            return Store.page(earlier, 1, 8);
        });

        // ---- comments (score + text, one per user and course) and the course chat ----

        // others' comments, newest first, older than the commentId cursor
        s.route("GET", "/api-vlook/video/comment/list", call -> {
            JsonObject user = call.requireUser();
            String videoId = call.param("videoId", "");
            long cursor = longOf(call.param("commentId", ""), Long.MAX_VALUE);
            List<JsonObject> others = st.where("videoComments", c -> text(c, "videoId").equals(videoId)
                    && !text(c, "userId").equals(text(user, "userId")));
            JsonArray page = new JsonArray();
            others.stream().filter(c -> longOf(text(c, "commentId"), 0) < cursor)
                    .sorted(Comparator.comparingLong((JsonObject c) -> longOf(text(c, "commentId"), 0)).reversed())
                    .limit(call.intParam("size", 8)).forEach(page::add);
            return obj("commentSize", others.size(), "comments", page);
        });

        // the user's own comment on the course ({} when none)
        s.route("GET", "/api-vlook/video/comment/my", call -> {
            JsonObject user = call.requireUser();
            JsonObject mine = myComment(st, user, call.param("videoId", ""));
            return mine == null ? new JsonObject() : mine;
        });

        s.route("POST", "/api-vlook/video/comment/add", call -> {
            JsonObject user = call.requireUser();
            JsonObject video = video(st, call.param("videoId", ""));
            String content = call.param("content", "").trim();
            int score = call.intParam("score", 0);
            if (content.isEmpty()) {
                throw new BackendServer.ApiError(1, "请填写评价内容");
            }
            if (score < 1 || score > 5) {
                throw new BackendServer.ApiError(1, "请为课程打分");
            }
            if (myComment(st, user, text(video, "videoId")) != null) {
                throw new BackendServer.ApiError(1, "您已评价过该课程");
            }
            st.insert("videoComments", "commentId", obj("videoId", text(video, "videoId"), "userId", text(user, "userId"),
                    "userName", name(user), "userAvatar", text(user, "avatar"), "content", content, "score", score,
                    "createTime", now()));
            user.addProperty("integral", intOf(user, "integral") + COMMENT_CREDITS);
            credit(st, user, COMMENT_CREDITS, "评论课程《" + text(video, "title") + "》");
            return COMMENT_CREDITS;
        });

        s.route("GET", "/api-vlook/video/im/list", call -> {
            call.requireUser();
            return chat(st, "videoIms", call);
        });

        s.route("POST", "/api-vlook/video/im/add", call -> {
            JsonObject user = call.requireUser();
            JsonObject video = video(st, call.param("videoId", ""));
            return st.insert("videoIms", "imId", obj("videoId", text(video, "videoId"), "type", 0,
                    "userId", text(user, "userId"), "userName", name(user), "userAvatar", text(user, "avatar"),
                    "content", chatText(call), "createTime", now()));
        });

        // ---- study time and medals (star exams) ----

        s.route("GET", "/api-vlook/video/study/info", call -> {
            JsonObject user = call.requireUser();
            String today = LocalDate.now().toString();
            String month = today.substring(0, 7);
            JsonArray medals = new JsonArray();
            for (JsonObject medal : st.where("medals", m -> "star".equals(text(m, "kind")))) {
                String type = text(medal, "type");
                JsonObject got = userMedal(st, user, type);
                medals.add(obj("medalId", text(medal, "medalId"), "type", type, "name", text(medal, "name"),
                        "content", text(medal, "content"), "source", image(call, text(medal, "source")),
                        "graySource", image(call, text(medal, "graySource")), "isGet", got != null ? 1 : 0,
                        "isExam", examsLeft(st, user, type) > 0 ? 1 : 0, "isLucky", got != null ? intOf(got, "lucky") : 0));
            }
            return obj("todayDuration", minutes(studySeconds(st, user, today)),
                    "monthDuration", minutes(studySeconds(st, user, month)), "medalList", medals);
        });

        // a star exam's medal and rules
        s.route("GET", "/api-vlook/medal/info", call -> {
            call.requireUser();
            JsonObject medal = medal(st, call.param("type", ""));
            return obj("medalId", text(medal, "medalId"), "name", text(medal, "name"),
                    "source", image(call, text(medal, "source")), "graySource", image(call, text(medal, "graySource")),
                    "ruleSource", image(call, text(medal, "ruleSource")));
        });

        // the challenges (star medals) and whether the user met them
        s.route("GET", "/api-vlook/medal/video/list", call -> {
            JsonObject user = call.requireUser();
            JsonArray out = new JsonArray();
            for (JsonObject medal : st.where("medals", m -> "star".equals(text(m, "kind")))) {
                JsonObject got = userMedal(st, user, text(medal, "type"));
                out.add(obj("name", text(medal, "name"), "source", image(call, text(medal, "source")),
                        "graySource", image(call, text(medal, "graySource")), "isGet", got != null ? 1 : 0,
                        "isLucky", got != null ? text(got, "lucky") : "0"));
            }
            return out;
        });

        // the questions of a star exam, while the week's attempts last
        s.route("GET", "/api-vlook/question/star/info", call -> {
            JsonObject user = call.requireUser();
            String type = call.param("type", "");
            JsonObject medal = medal(st, type);
            if (examsLeft(st, user, type) <= 0) {
                throw new BackendServer.ApiError(1, "本周考核已达上限");
            }
            JsonArray questions = new JsonArray();
            for (JsonObject q : st.where("starQuestions", q -> type.equals(text(q, "type")))) {
                JsonArray options = new JsonArray();
                int i = 0;
                for (JsonElement o : q.getAsJsonArray("options")) {
                    JsonObject option = o.getAsJsonObject().deepCopy();
                    option.addProperty("optionId", intOf(q, "questionId") * 10 + i++);
                    option.addProperty("questionId", intOf(q, "questionId"));
                    options.add(option);
                }
                questions.add(obj("questionId", intOf(q, "questionId"), "type", type, "title", text(q, "title"),
                        "createTime", text(medal, "createTime"), "questionOption", options));
            }
            return obj("duration", intOf(medal, "examDuration"), "examStatus", 1, "questionScore", 100 / Math.max(1, questions.size()),
                    "questionList", questions);
        });

        // a star exam's result: passed with PASS_PERCENT right answers within the time; a pass gives the medal
        s.route("POST", "/api-vlook/user/exam/star/add", call -> {
            JsonObject user = call.requireUser();
            String type = call.param("type", "");
            JsonObject medal = medal(st, type);
            int total = call.intParam("topicTotal", 0);
            int right = call.intParam("rightTotal", -1);
            int duration = call.intParam("duration", 0);
            if (total <= 0 || right < 0 || right > total) {
                throw new BackendServer.ApiError(1, "答题数据有误");
            }
            if (examsLeft(st, user, type) <= 0) {
                throw new BackendServer.ApiError(1, "本周考核已达上限");
            }
            boolean pass = right * 100 >= PASS_PERCENT * total && duration <= intOf(medal, "examDuration");
            st.insert("starExams", "examId", obj("userId", text(user, "userId"), "type", type, "topicTotal", total,
                    "rightTotal", right, "duration", duration, "isPass", pass ? 1 : 0, "createTime", now()));
            JsonObject got = userMedal(st, user, type);
            if (pass && got == null) {
                got = st.insert("userMedals", "id", obj("userId", text(user, "userId"), "type", type,
                        "medalId", text(medal, "medalId"), "lucky", intOf(medal, "isLucky"), "time", now()));
            }
            return obj("isPass", pass ? 1 : 0, "isLucky", pass && got != null ? intOf(got, "lucky") : 0,
                    "medalId", text(medal, "medalId"), "make", String.valueOf(right * 100 / total));
        });

        // the medal draw page (VclassCJActivity): one draw per medal won
        s.route("GET", "/h5/draw/medal/index", call -> {
            JsonObject user = st.userForToken(call.param("accessToken", ""));
            JsonObject medal = st.find("medals", "medalId", call.param("medalId", ""));
            if (user == null || medal == null) {
                return AuthHandlers.html("勋章抽奖", "<p>无效的抽奖</p>" + back());
            }
            JsonObject got = userMedal(st, user, text(medal, "type"));
            String query = "accessToken=" + call.param("accessToken") + "&medalId=" + text(medal, "medalId");
            String body = "<h3>" + text(medal, "name") + "</h3>";
            if (got != null && intOf(got, "lucky") == 1) {
                body += "<button id='draw' onclick='draw()'>抽奖</button><p id='prize'></p><script>function draw(){"
                        + "var x=new XMLHttpRequest();x.open('POST','/h5/draw/medal/draw?" + query + "');x.onload=function(){"
                        + "var a=JSON.parse(x.responseText);document.getElementById('prize').innerText=a.msg;"
                        + "document.getElementById('draw').style.display='none';};x.send();}</script>";
            } else {
                body += "<p>" + (got == null ? "尚未获得该勋章" : "已抽过奖") + "</p>";
            }
            return AuthHandlers.html("勋章抽奖", body + "<button onclick=\"WebViewJavascriptBridge.callHandler('myPrizeList','',null)\">我的奖品</button>" + back());
        });

        s.route("POST", "/h5/draw/medal/draw", call -> {
            JsonObject user = st.userForToken(call.param("accessToken", ""));
            JsonObject medal = st.find("medals", "medalId", call.param("medalId", ""));
            JsonObject got = user == null || medal == null ? null : userMedal(st, user, text(medal, "type"));
            if (got == null || intOf(got, "lucky") != 1) {
                return BackendServer.Raw.json(obj("ret", 1, "msg", "没有抽奖机会"));
            }
            JsonArray prizes = medal.getAsJsonArray("prizes");
            String prize = prizes.get(st.where("medalDraws", d -> true).size() % prizes.size()).getAsString();
            got.addProperty("lucky", 0);
            st.insert("medalDraws", "drawId", obj("userId", text(user, "userId"), "medalId", text(medal, "medalId"),
                    "prize", prize, "time", now()));
            return BackendServer.Raw.json(obj("ret", 0, "msg", "恭喜获得：" + prize));
        });

        // ---- the study tab's recommend page ----

        BackendServer.Handler randInit = call -> {
            JsonObject user = call.requireUser();
            List<JsonObject> pages = st.table("homeRand");
            JsonObject home = pages.isEmpty() ? new JsonObject() : pages.get(0).deepCopy();
            JsonArray randList = new JsonArray();
            for (JsonObject section : st.where("randSections", r -> true)) {
                offset(st, user, text(section, "randId")).addProperty("offset", 0);
                randList.add(obj("randId", text(section, "randId"), "title", text(section, "title"),
                        "type", text(section, "type"), "detailList", randItems(st, call, section, 0)));
            }
            home.add("randList", randList);
            return home;
        };
        s.route("GET", "/api-vlook/home/rand/init", randInit);
        s.route("GET", "/api-edu/app/home/rand/init", randInit);

        // "换一换": the section's next items
        s.route("GET", "/api-vlook/home/rand/list", call -> {
            JsonObject user = call.requireUser();
            JsonObject section = st.find("randSections", "randId", call.param("randId", ""));
            if (section == null) {
                throw new BackendServer.ApiError(1, "栏目不存在");
            }
            JsonObject offset = offset(st, user, text(section, "randId"));
            int next = intOf(offset, "offset") + RAND_PAGE;
            if (next >= section.getAsJsonArray("items").size()) {
                next = 0;
            }
            offset.addProperty("offset", next);
            return randItems(st, call, section, next);
        });

        // ---- newcomer growth (Xrcz) ----

        s.route("GET", "/api-vlook/xrcz-video/list", call -> xrczCourses(st, call, call.requireUser()));

        s.route("POST", "/api-vlook/xrcz-video-study/submit", call -> {
            JsonObject user = call.requireUser();
            JsonObject video = st.find("xrczVideos", "videoId", call.param("videoId", ""));
            if (video == null) {
                throw new BackendServer.ApiError(1, "课程不存在");
            }
            JsonObject study = xrczStudy(st, user, text(video, "videoId"));
            if (study == null) {
                study = st.insert("xrczStudies", "id", obj("userId", text(user, "userId"), "videoId", text(video, "videoId"),
                        "isEnd", 0, "percentage", 0));
            }
            int location = Math.max(0, call.intParam("lastLocation", 0));
            study.addProperty("lastLocation", location);
            study.addProperty("percentage", Math.max(intOf(study, "percentage"),
                    Math.min(100, location * 100 / Math.max(1, intOf(video, "duration")))));
            if ("1".equals(call.param("isEnd"))) {
                study.addProperty("isEnd", 1);
            }
            study.addProperty("time", now());
            st.insert("studyLog", "id", obj("userId", text(user, "userId"), "videoId", text(video, "videoId"),
                    "date", LocalDate.now().toString(), "seconds", Math.max(0, call.intParam("duration", 0))));
            return null;
        });

        // the part's exam is offered once all its videos are watched
        s.route("GET", "/api-vlook/xrcz-video/is-exam-show", call -> xrczAllWatched(st, call.requireUser(), call.param("type", "")) ? 1 : 0);

        s.route("GET", "/api-vlook/xrcz-video/question-list", call -> {
            JsonObject user = call.requireUser();
            String type = call.param("type", "");
            if (!xrczAllWatched(st, user, type)) {
                throw new BackendServer.ApiError(1, "无法挑战：课程未学习完结");
            }
            JsonArray out = new JsonArray();
            st.where("xrczQuestions", q -> type.equals(text(q, "type"))).forEach(out::add);
            return out;
        });

        // a part's exam (the app sends only full scores); passing all four parts gives the credential
        s.route("POST", "/api-vlook/xrcz-video/exam", call -> {
            JsonObject user = call.requireUser();
            String type = call.param("type", "");
            int total = st.where("xrczQuestions", q -> type.equals(text(q, "type"))).size();
            if (!xrczAllWatched(st, user, type) || total == 0) {
                throw new BackendServer.ApiError(1, "无法挑战：课程未学习完结");
            }
            if (call.intParam("topicTotal", 0) != total || call.intParam("rightTotal", -1) != total) {
                throw new BackendServer.ApiError(1, "未全部答对，请再次挑战");
            }
            if (!xrczPassed(st, user, type)) {
                st.insert("xrczExams", "id", obj("userId", text(user, "userId"), "type", type,
                        "duration", call.intParam("duration", 0), "time", now()));
            }
            boolean all = true;
            for (String t : XRCZ_TYPES) {
                all &= xrczPassed(st, user, t);
            }
            if (all && xrczCredential(st, user) == null) {
                st.insert("credentials", "credentialId", obj("userId", text(user, "userId"), "name", "新人成长结业证书",
                        "businessCode", "xrcz", "time", now()));
                st.insert("messages", "id", obj("userId", text(user, "userId"), "channel", "app", "read", false,
                        "title", "通知", "content", "你好,你获得了新的证书,点击查看.", "time", now()));
            }
            return all ? 1 : 0;
        });

        s.route("GET", "/api-vlook/xrcz-video-im/list", call -> {
            call.requireUser();
            return chat(st, "xrczComments", call);
        });

        s.route("POST", "/api-vlook/xrcz-video-im/submit", call -> {
            JsonObject user = call.requireUser();
            if (st.find("xrczVideos", "videoId", call.param("videoId", "")) == null) {
                throw new BackendServer.ApiError(1, "课程不存在");
            }
            return st.insert("xrczComments", "imId", obj("videoId", call.param("videoId"), "userId", text(user, "userId"),
                    "username", name(user), "avatar", text(user, "avatar"), "content", chatText(call), "createTime", now()));
        });

        // whether the newcomer may study (within the days from joining) and whether to offer the extension
        s.route("GET", "/api-vlook/xrcz-agent/is-join", call -> {
            JsonObject user = call.requireUser();
            long days = xrczDays(user);
            boolean renewed = !st.where("xrczRenewals", r -> text(r, "userId").equals(text(user, "userId"))).isEmpty();
            boolean finished = xrczCredential(st, user) != null;
            boolean tip = !finished && !renewed && days >= XRCZ_DAYS && days < XRCZ_DAYS + XRCZ_EXTRA_DAYS;
            boolean inWindow = days < XRCZ_DAYS + (renewed ? XRCZ_EXTRA_DAYS : 0);
            return obj("isAllowJoin", finished || inWindow || tip ? 1 : 0, "isTip", tip ? 1 : 0);
        });

        // the entry is shown to newcomers (level 1100) until they hold the credential
        s.route("GET", "/api-vlook/xrcz-agent/is-show", call -> {
            JsonObject user = call.requireUser();
            return "1100".equals(text(AuthHandlers.agentInfo(user), "level")) && xrczCredential(st, user) == null ? 1 : 0;
        });

        // asks the superior (the inviting agent) for the extra days
        s.route("POST", "/api-vlook/xrcz-agent/renewal", call -> {
            JsonObject user = call.requireUser();
            if (!st.where("xrczRenewals", r -> text(r, "userId").equals(text(user, "userId"))).isEmpty()) {
                throw new BackendServer.ApiError(1, "已申请过延长学习时长");
            }
            long days = xrczDays(user);
            if (days < XRCZ_DAYS) {
                throw new BackendServer.ApiError(1, "学习时长未满" + XRCZ_DAYS + "天");
            }
            if (days >= XRCZ_DAYS + XRCZ_EXTRA_DAYS) {
                throw new BackendServer.ApiError(1, "已超过可申请延长的期限");
            }
            JsonObject registration = user.has("registration") && user.get("registration").isJsonObject()
                    ? user.getAsJsonObject("registration") : new JsonObject();
            st.insert("xrczRenewals", "id", obj("userId", text(user, "userId"), "parentId", text(registration, "parentId"),
                    "days", XRCZ_EXTRA_DAYS, "status", "applied", "time", now()));
            return null;
        });
    }

    // ---- V-class helpers ----

    static List<JsonObject> videos(Store st, Predicate<JsonObject> filter) {
        return st.where("videos", filter).stream().sorted(Comparator.comparingInt(v -> intOf(v, "sort")))
                .collect(Collectors.toList());
    }

    static JsonObject video(Store st, String videoId) {
        JsonObject video = st.find("videos", "videoId", videoId);
        if (video == null) {
            throw new BackendServer.ApiError(1, "课程不存在");
        }
        return video;
    }

    /** A course as the lists show it (Course / VideoInfoBean.VideoList), with the user's progress. */
    static JsonObject course(Store st, Call call, JsonObject user, JsonObject video) {
        JsonObject view = viewOf(st, user, video);
        int duration = intOf(video, "duration");
        int percentage = view == null ? 0 : intOf(view, "isEnd") == 1 ? 100
                : Math.min(100, intOf(view, "lastLocation") * 100 / Math.max(1, duration));
        return obj("videoId", text(video, "videoId"), "type", text(video, "type"), "title", text(video, "title"),
                "coverSource", text(video, "coverSource"), "source", text(video, "source"),
                "showCover", image(call, text(video, "coverSource")), "duration", duration,
                "integral", intOf(video, "integral"), "isUnlock", isUnlocked(st, user, video) ? 1 : 0,
                "isEnd", view == null ? 0 : intOf(view, "isEnd"), "percentage", percentage,
                "viewTimes", viewTimes(st, video));
    }

    static boolean isUnlocked(Store st, JsonObject user, JsonObject video) {
        return intOf(video, "integral") == 0 || !st.where("videoUnlocks", u -> text(u, "userId").equals(text(user, "userId"))
                && text(u, "videoId").equals(text(video, "videoId"))).isEmpty();
    }

    static JsonObject viewOf(Store st, JsonObject user, JsonObject video) {
        List<JsonObject> found = st.where("videoViews", v -> text(v, "userId").equals(text(user, "userId"))
                && text(v, "videoId").equals(text(video, "videoId")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** People who watched the course (a seeded count plus the stand-in's viewers). */
    static int viewTimes(Store st, JsonObject video) {
        return intOf(video, "viewTimes") + st.where("videoViews", v -> text(v, "videoId").equals(text(video, "videoId"))).size();
    }

    /** The user's viewed courses (History), newest first. */
    static List<JsonObject> history(Store st, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject view : st.where("videoViews", v -> text(v, "userId").equals(text(user, "userId")))) {
            JsonObject video = st.find("videos", "videoId", text(view, "videoId"));
            if (video != null) {
                out.add(obj("videoId", text(video, "videoId"), "title", text(video, "title"),
                        "duration", Math.max(1, intOf(video, "duration")), "coverSource", text(video, "coverSource"),
                        "source", text(video, "source"), "viewDuration", intOf(view, "viewDuration"),
                        "lastLocation", intOf(view, "lastLocation"), "isEnd", intOf(view, "isEnd"),
                        "createTime", text(view, "createTime")));
            }
        }
        out.sort(Comparator.comparing((JsonObject h) -> text(h, "createTime")).reversed());
        return out;
    }

    static JsonObject myComment(Store st, JsonObject user, String videoId) {
        List<JsonObject> found = st.where("videoComments", c -> text(c, "videoId").equals(videoId)
                && text(c, "userId").equals(text(user, "userId")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** A page of a course chat, newest first: older than imId ("up", the default) or newer ("down"). */
    static JsonArray chat(Store st, String table, Call call) {
        String videoId = call.param("videoId", "");
        String imId = call.param("imId", "");
        boolean newer = "down".equals(call.param("direction"));
        long cursor = longOf(imId, newer ? 0 : Long.MAX_VALUE);
        JsonArray out = new JsonArray();
        st.where(table, m -> text(m, "videoId").equals(videoId)
                        && (newer ? longOf(text(m, "imId"), 0) > cursor : longOf(text(m, "imId"), 0) < cursor))
                .stream().sorted(Comparator.comparingLong((JsonObject m) -> longOf(text(m, "imId"), 0)).reversed())
                .limit(call.intParam("size", 8)).forEach(out::add);
        return out;
    }

    static String chatText(Call call) {
        String content = call.param("content", "").trim();
        if (content.isEmpty()) {
            throw new BackendServer.ApiError(1, "请输入内容");
        }
        return content;
    }

    static JsonObject medal(Store st, String type) {
        JsonObject medal = st.find("medals", "type", type);
        if (medal == null) {
            throw new BackendServer.ApiError(1, "考试不存在");
        }
        return medal;
    }

    static JsonObject userMedal(Store st, JsonObject user, String type) {
        List<JsonObject> found = st.where("userMedals", m -> text(m, "userId").equals(text(user, "userId"))
                && text(m, "type").equals(type));
        return found.isEmpty() ? null : found.get(0);
    }

    static boolean hasMedal(Store st, JsonObject user, String type) {
        return userMedal(st, user, type) != null;
    }

    /** Star exams of the category the user may still take this week (from Monday). */
    static int examsLeft(Store st, JsonObject user, String type) {
        String monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString();
        return WEEKLY_EXAMS - st.where("starExams", e -> text(e, "userId").equals(text(user, "userId"))
                && text(e, "type").equals(type) && text(e, "createTime").compareTo(monday) >= 0).size();
    }

    /** Seconds the user studied on days starting with the prefix ("" for all, "yyyy-MM" a month). */
    static int studySeconds(Store st, JsonObject user, String datePrefix) {
        return st.where("studyLog", l -> text(l, "userId").equals(text(user, "userId")) && text(l, "date").startsWith(datePrefix))
                .stream().mapToInt(l -> intOf(l, "seconds")).sum();
    }

    static String minutes(int seconds) {
        return seconds / 60 + "分钟";
    }

    /** Adds a line to the user's credit history. */
    static void credit(Store st, JsonObject user, int amount, String reason) {
        st.insert("integralLog", "id", obj("userId", text(user, "userId"), "integral", amount, "remark", reason,
                "balance", intOf(user, "integral"), "createTime", now()));
    }

    // ---- recommend page helpers ----

    static JsonObject offset(Store st, JsonObject user, String randId) {
        List<JsonObject> found = st.where("randOffsets", o -> text(o, "userId").equals(text(user, "userId"))
                && text(o, "randId").equals(randId));
        return found.isEmpty() ? st.insert("randOffsets", null, obj("userId", text(user, "userId"), "randId", randId, "offset", 0))
                : found.get(0);
    }

    /** RAND_PAGE items of a section from the offset; course items take their data from the course. */
    static JsonArray randItems(Store st, Call call, JsonObject section, int from) {
        JsonArray items = section.getAsJsonArray("items");
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + RAND_PAGE); i++) {
            JsonObject item = items.get(i).getAsJsonObject().deepCopy();
            JsonObject video = "video".equals(text(item, "source")) ? st.find("videos", "videoId", text(item, "contentId")) : null;
            if (video != null) {
                item.addProperty("title", text(video, "title"));
                item.addProperty("duration", intOf(video, "duration"));
                item.addProperty("studyTimes", viewTimes(st, video));
                item.addProperty("coverImg", image(call, text(video, "coverSource")));
            } else {
                item.addProperty("coverImg", image(call, text(item, "coverImg")));
            }
            out.add(item);
        }
        return out;
    }

    // ---- Xrcz helpers ----

    /** The growth videos in order, each locked until the one before it is watched (a part's first
     * video until the part before it is passed), with the user's progress. */
    static JsonArray xrczCourses(Store st, Call call, JsonObject user) {
        JsonArray out = new JsonArray();
        for (String type : XRCZ_TYPES) {
            List<JsonObject> videos = st.where("xrczVideos", v -> type.equals(text(v, "type"))).stream()
                    .sorted(Comparator.comparingInt(v -> intOf(v, "sort"))).collect(Collectors.toList());
            JsonObject previous = null;
            for (JsonObject video : videos) {
                JsonObject study = xrczStudy(st, user, text(video, "videoId"));
                boolean open = previous == null
                        ? type.equals(XRCZ_TYPES[0]) || xrczPassed(st, user, String.valueOf(Integer.parseInt(type) - 1))
                        : isEnd(xrczStudy(st, user, text(previous, "videoId")));
                JsonObject course = video.deepCopy();
                course.addProperty("type", Integer.parseInt(type));
                course.addProperty("showCover", image(call, text(video, "coverSource")));
                course.addProperty("isLock", open ? 0 : 1);
                course.addProperty("lastVideoId", previous == null ? 0 : intOf(previous, "videoId"));
                course.addProperty("isEnd", isEnd(study) ? 1 : 0);
                course.addProperty("percentage", study == null ? 0 : intOf(study, "percentage"));
                int learners = st.where("xrczStudies", s -> text(s, "videoId").equals(text(video, "videoId"))).size();
                course.addProperty("studyNumber", learners);
                course.addProperty("viewTimes", intOf(video, "viewTimes") + learners);
                out.add(course);
                previous = video;
            }
        }
        return out;
    }

    static JsonObject xrczStudy(Store st, JsonObject user, String videoId) {
        List<JsonObject> found = st.where("xrczStudies", s -> text(s, "userId").equals(text(user, "userId"))
                && text(s, "videoId").equals(videoId));
        return found.isEmpty() ? null : found.get(0);
    }

    static boolean isEnd(JsonObject study) {
        return study != null && intOf(study, "isEnd") == 1;
    }

    static boolean xrczAllWatched(Store st, JsonObject user, String type) {
        List<JsonObject> videos = st.where("xrczVideos", v -> type.equals(text(v, "type")));
        return !videos.isEmpty() && videos.stream().allMatch(v -> isEnd(xrczStudy(st, user, text(v, "videoId"))));
    }

    static boolean xrczPassed(Store st, JsonObject user, String type) {
        return !st.where("xrczExams", e -> text(e, "userId").equals(text(user, "userId")) && text(e, "type").equals(type)).isEmpty();
    }

    static JsonObject xrczCredential(Store st, JsonObject user) {
        List<JsonObject> found = st.where("credentials", c -> text(c, "userId").equals(text(user, "userId"))
                && "xrcz".equals(text(c, "businessCode")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Days since the user joined (as an agent). */
    static long xrczDays(JsonObject user) {
        String joined = text(AuthHandlers.agentInfo(user), "joinTime");
        if (joined.length() < 10) {
            return 0;
        }
        return ChronoUnit.DAYS.between(LocalDate.parse(joined.substring(0, 10)), LocalDate.now());
    }

    // ---- small helpers ----

    static String name(JsonObject user) {
        JsonObject agent = AuthHandlers.agentInfo(user);
        String name = text(agent, "nickname");
        return name.isEmpty() ? text(agent, "name") : name;
    }

    /** A picture's address: a full address as it is, else the media server's original-size picture. */
    static String image(Call call, String source) {
        if (source.isEmpty() || source.contains("://")) {
            return source;
        }
        int cut = source.indexOf('|');
        return call.server.baseUrl() + "media/" + (cut < 0 ? source : source.substring(0, cut)) + "/d/0.jpg";
    }

    static int intOf(JsonObject o, String field) {
        try {
            return text(o, field).isEmpty() ? 0 : Integer.parseInt(text(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long longOf(String value, long fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String back() {
        return "<button onclick=\"WebViewJavascriptBridge.callHandler('backApp','',null)\">返回</button>";
    }

    /** A PDF with one page per text (ASCII, Helvetica). */
    static byte[] pdf(List<String> pages) {
        List<String> objects = new ArrayList<>();
        int n = pages.size();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < n; i++) {
            String text = pages.get(i).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            String stream = "BT /F1 18 Tf 60 760 Td (" + text + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
