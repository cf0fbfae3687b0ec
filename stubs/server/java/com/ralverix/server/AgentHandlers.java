// Part of the backend stand-in (see BackendServer): the agent centre's endpoints: the agent's contracts (the
// ones of the agent's sub-agents, the agent's own, each readable as a PDF the stand-in writes), the agent info
// update and the profile completion, the member system switch, the company of an agent (company-operation
// application and its signing state, staff roster, invitations, staff records, tax records, staff quit
// requests and their audit), the business licence (upload and detail) and the upgrade exam (questions,
// result, status). The e-sign pages themselves are the ones of AuthHandlers (the outside signing service).
package com.ralverix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static com.ralverix.server.AuthHandlers.USERS;
import static com.ralverix.server.AuthHandlers.agentData;
import static com.ralverix.server.AuthHandlers.agentInfo;
import static com.ralverix.server.AuthHandlers.now;
import static com.ralverix.server.AuthHandlers.text;
import static com.ralverix.server.BackendServer.obj;

public class AgentHandlers {

    /** Contract types the app lists as the agent's own (DaiLiMyHtAdapter). */
    private static final List<String> MY_HETONG_TYPES = List.of("agent", "company", "quit", "flag");

    public static void register(BackendServer s) {
        Store st = s.store;
        st.seed("seed/agent.json");

        // ---- contracts ----

        // SignHtBean: the caller's sub-agents, with whether each signed the agent contract and its PDF
        s.route("GET", "/api-agent/agent/hetong/list", call -> {
            String me = text(call.requireUser(), "userId");
            List<JsonObject> subs = st.where(USERS, u -> me.equals(parentOf(u)));
            JsonArray out = new JsonArray();
            for (JsonObject u : page(subs, call)) {
                JsonObject hetong = latestHetong(st, text(u, "userId"), "agent");
                out.add(obj("userId", text(u, "userId"), "nickname", text(agentInfo(u), "nickname"),
                        "avatar", text(u, "avatar"), "isHetong1", intOf(agentData(u), "isHetong2"),
                        "hetong1Url", hetong == null ? "" : pdfUrl(call, hetong)));
            }
            return out;
        });

        // DaiLiMyHtBean: the caller's own signed contracts, newest first
        s.route("GET", "/api-agent/agent/hetong/my/list", call -> {
            String me = text(call.requireUser(), "userId");
            JsonArray out = new JsonArray();
            st.where("hetongs", h -> me.equals(text(h, "userId")) && MY_HETONG_TYPES.contains(text(h, "type")))
                    .stream().sorted(Comparator.comparing((JsonObject h) -> text(h, "time")).reversed())
                    .forEach(h -> out.add(obj("hetongId", text(h, "id"), "hetongNo", hetongNo(h), "type", text(h, "type"),
                            "status", "normal", "remark", "", "fddSource", pdfUrl(call, h), "vmsSource", "",
                            "createTime", text(h, "time"), "updateTime", text(h, "time"), "expTime", "")));
            return out;
        });

        // a signed contract as the e-sign service keeps it: a PDF with its number, parties and signing time
        s.route("GET", "/api-agent/agent/hetong/pdf/{id}", call -> {
            JsonObject h = st.find("hetongs", "id", call.param("id"));
            if (h == null) {
                throw new BackendServer.ApiError(404, "no contract " + call.param("id"), 404);
            }
            JsonObject user = st.find(USERS, "userId", text(h, "userId"));
            return new BackendServer.Raw(200, "application/pdf", pdf(hetongNo(h), "Contract type: " + text(h, "type"),
                    "Agent no.: VMS-" + text(h, "userId"), "Agent: " + ascii(text(agentInfo(user), "name")),
                    "Signed: " + text(h, "time")));
        });

        // EmpowerBean: the authorisation agreement: the parent agent (j), the caller (y), the platform (b)
        s.route("GET", "/api-agent/agent/hetong/agreement", call -> {
            JsonObject me = call.requireUser();
            JsonObject parent = st.find(USERS, "userId", parentOf(me));
            List<JsonObject> parties = st.where("hetongParties", p -> "agent".equals(text(p, "type")));
            JsonObject b = parties.isEmpty() ? new JsonObject() : parties.get(0);
            JsonObject signed = latestHetong(st, text(me, "userId"), "empower");
            JsonObject out = obj("agreementType", "1", "signImg", signed == null ? "" : text(signed, "signImg"),
                    "signTime", signed == null ? "" : text(signed, "time"),
                    "bname", text(b, "name"), "bfrName", text(b, "frName"), "baddress", text(b, "address"),
                    "yname", text(agentInfo(me), "name"), "yfrName", text(agentInfo(me), "frName"),
                    "yidCard", text(me, "idcard"), "yaddress", text(me, "address"), "yphone", text(me, "mobile"),
                    "yuserType", text(agentInfo(me), "userType"));
            if (parent != null) {
                out.addProperty("jname", text(agentInfo(parent), "name"));
                out.addProperty("jfrName", text(agentInfo(parent), "frName"));
                out.addProperty("jidCard", text(parent, "idcard"));
                out.addProperty("jaddress", text(parent, "address"));
                out.addProperty("juserType", text(agentInfo(parent), "userType"));
            }
            return out;
        });

        s.route("POST", "/api-agent/agent/hetong/replenish", call -> {
            JsonObject me = call.requireUser();
            st.insert("hetongs", "id", obj("userId", text(me, "userId"), "type", "empower",
                    "signImg", call.required("signImg"), "time", now()));
            return true;
        });

        // the e-sign service's pages for the dealer agreement (re-signing) and the top agent's agreement
        BackendServer.Handler jxsxy = call -> obj("url", call.server.baseUrl() + "h5/fdd/sign?userId="
                + AuthHandlers.userOf(st, call).get("userId").getAsString() + "&hetongType=jxsxy");
        s.route("GET", "/api-agent/agent-anon/sign/rest/jxsxy", jxsxy);
        s.route("GET", "/api-agent/agent-anon/dj/sign", jxsxy);

        // ---- the agent ----

        // the agent info screen: team name, region, address and WeChat id
        s.route("POST", "/api-agent/agent/info/update", call -> {
            JsonObject me = call.requireUser();
            String weixinhao = call.param("weixinhao");
            if (weixinhao != null) {
                JsonObject other = st.find(USERS, "weixinhao", weixinhao);
                if (other != null && other != me) {
                    throw new BackendServer.ApiError(1, "微信号已存在");
                }
                me.addProperty("weixinhao", weixinhao);
            }
            if (call.param("nickname") != null) {
                agentInfo(me).addProperty("nickname", call.param("nickname"));
            }
            for (String field : new String[]{"areacode", "areaStr", "address"}) {
                if (call.param(field) != null) {
                    me.addProperty(field, call.param(field));
                }
            }
            return true;
        });

        // the profile completion asked of an agent whose base data is missing (agentData.isBase 0)
        s.route("POST", "/api-agent/agent/info/update/v2", call -> {
            JsonObject me = call.requireUser();
            String idcard = call.required("idcard");
            JsonObject other = st.where(USERS, u -> u != me && idcard.equalsIgnoreCase(text(u, "idcard")) && !"employee"
                    .equals(text(agentInfo(u), "userType"))).stream().findFirst().orElse(null);
            if (other != null) {
                throw new BackendServer.ApiError(1, "身份证号码已存在");
            }
            agentInfo(me).addProperty("name", call.required("name"));
            me.addProperty("idcard", idcard);
            me.addProperty("areaStr", call.required("areaStr"));
            me.addProperty("areacode", call.required("areacode"));
            me.addProperty("address", call.required("address"));
            agentData(me).addProperty("isBase", 1);
            return true;
        });

        // the member system (会员系统) role of the agent; 0 when it has none
        s.route("GET", "/api-agent/agent/user/app/member/agent", call -> intOf(agentInfo(call.requireUser()), "memberAgent"));

        // identity documents and business licence sent for review (kept as applications)
        s.route("POST", "/api-agent/agent/idcard/apply/add", call -> {
            JsonObject me = call.requireUser();
            String source = call.param("idCardSource", call.param("oldIdCardSource", ""));
            if (source.isEmpty()) {
                throw new BackendServer.ApiError(1, "idCardSource is required");
            }
            return st.insert("idcardApplies", "applyId", obj("userId", text(me, "userId"), "idCardSource", source,
                    "photoSource", call.param("photoSource", ""), "status", "waiting", "createTime", now()));
        });
        s.route("POST", "/api-agent/agent/yyzz/apply/add", call -> {
            JsonObject me = call.requireUser();
            return st.insert("licenceApplies", "applyId", obj("userId", text(me, "userId"), "source", call.required("source"),
                    "oldSource", call.param("oldSource", ""), "status", "waiting", "createTime", now()));
        });

        // ---- business licence ----

        // a licence upload: kept for review; the agent centre shows it as waiting
        s.route("POST", "/api-agent/agent/yyzz/save", call -> {
            JsonObject me = call.requireUser();
            String source = call.required("source").replaceAll(",+$", "");
            JsonObject yyzzMap = agentInfo(me).has("yyzzMap") ? agentInfo(me).getAsJsonObject("yyzzMap") : obj("day", 0);
            JsonObject yyzz = st.insert("yyzzs", "yyzzId", obj("userId", text(me, "userId"), "status", "waiting",
                    "source", source, "remark", call.param("remark", ""), "auditRemark", "", "auditTime", "",
                    "createTime", now(), "day", intOf(yyzzMap, "day")));
            yyzzMap.addProperty("yyzzId", text(yyzz, "yyzzId"));
            yyzzMap.addProperty("status", "waiting");
            agentInfo(me).add("yyzzMap", yyzzMap);
            return text(yyzz, "yyzzId");
        });

        s.route("GET", "/api-agent/agent/yyzz/detail/{yyzzId}", call -> {
            String me = text(call.requireUser(), "userId");
            JsonObject yyzz = st.find("yyzzs", "yyzzId", call.param("yyzzId"));
            if (yyzz == null || !me.equals(text(yyzz, "userId"))) {
                throw new BackendServer.ApiError(1, "营业执照记录不存在");
            }
            return yyzz;
        });

        // ---- company operation ----

        BackendServer.Handler apply = call -> {
            JsonObject me = call.requireUser();
            JsonObject agent = agentInfo(me);
            boolean rest = call.path.endsWith("rest/apply");
            String status = agent.has("agentCompany") ? text(agent.getAsJsonObject("agentCompany"), "status") : "";
            if (rest ? !"refuse".equals(status) : !status.isEmpty()) {
                throw new BackendServer.ApiError(1, rest ? "没有可重新提交的申请" : "已提交过公司化运营申请");
            }
            JsonObject company = obj("status", "waiting", "remark", "", "regDate", now().substring(0, 10), "dueDate", "",
                    "deposit", text(config(st), "deposit"));
            for (String field : new String[]{"name", "frName", "idcard", "areacode", "areaStr", "address", "employeeLimit"}) {
                company.addProperty(field, call.required(field));
            }
            company.addProperty("weixinhao", call.param("weixinhao", ""));
            agent.add("agentCompany", company);
            st.insert("companyApplies", "applyId", obj("userId", text(me, "userId"), "company", company.deepCopy(), "time", now()));
            return true;
        };
        s.route("POST", "/api-agent/app/company/apply", apply);
        s.route("POST", "/api-agent/app/company/rest/apply", apply);

        // DaiLiCovertHtBean: the company-operation signing state: the real-name of the operating company and
        // whether the authorised company signed the company-operation agreement
        s.route("GET", "/api-agent/app/company/sign/info", call -> {
            JsonObject me = call.requireUser();
            JsonObject data = agentData(me).deepCopy();
            data.addProperty("userId", Long.parseLong(text(me, "userId")));
            data.addProperty("userType", text(agentInfo(me), "userType"));
            JsonObject signed = latestHetong(st, text(me, "userId"), "company");
            return obj("agentData", data, "subject2", obj("status", signed == null ? "waiting" : "success"));
        });

        // ---- staff ----

        // Employee: the caller's staff
        s.route("GET", "/api-agent/app/company/employee/list", call -> {
            String me = text(call.requireUser(), "userId");
            JsonArray out = new JsonArray();
            staff(st, me).forEach(u -> out.add(employee(st, u)));
            return out;
        });

        s.route("GET", "/api-agent/app/company/employee/info", call -> employee(st, myEmployee(st, call, call.required("employeeId"))));

        // Invitation: what the SMS invitation to a staff member carries; each counts against the limit
        s.route("POST", "/api-agent/app/company/employee/notification", call -> {
            JsonObject boss = call.requireUser();
            JsonObject staff = myEmployee(st, call, call.required("employeeId"));
            int max = intOf(config(st), "employeeMaxTimes");
            if (intOf(staff, "randTimes") >= max) {
                throw new BackendServer.ApiError(1, "邀请次数已达上限");
            }
            staff.addProperty("randTimes", intOf(staff, "randTimes") + 1);
            String randCode = text(st.insert("staffInvites", "randCode", obj("employeeId", text(staff, "userId"),
                    "companyId", text(boss, "userId"), "time", now())), "randCode");
            return obj("name", text(agentInfo(staff), "name"), "mobile", text(staff, "mobile"),
                    "countryCode", text(staff, "countryCode").isEmpty() ? "86" : text(staff, "countryCode"),
                    "company", text(agentInfo(boss), "name"), "randCode", randCode, "tp", "staff");
        });

        // StaffCertificate: each staff member with the records kept for the month (ym: yyyyMM), as picture urls
        s.route("GET", "/api-agent/app/company/employee/record/list", call -> {
            String me = text(call.requireUser(), "userId");
            String ym = call.required("ym");
            JsonArray out = new JsonArray();
            for (JsonObject u : staff(st, me)) {
                String id = text(u, "userId");
                List<String> sources = st.where("staffRecords", r -> me.equals(text(r, "companyId"))
                        && id.equals(text(r, "employeeId")) && ym.equals(text(r, "ym")))
                        .stream().map(r -> text(r, "source")).collect(Collectors.toList());
                JsonObject row = obj("employeeId", id, "name", text(agentInfo(u), "name"));
                row.addProperty("showSource", sources.isEmpty() ? null : showSource(call, String.join(",", sources)));
                out.add(row);
            }
            return out;
        });

        // a staff member's record of a month (labour contract, pay agreement, payslip, other); once every
        // staff member has one for the current month, the company's staff records are complete
        s.route("POST", "/api-agent/app/company/employee/record/save", call -> {
            JsonObject boss = call.requireUser();
            String me = text(boss, "userId");
            JsonObject staff = myEmployee(st, call, call.required("employeeId"));
            String type = call.required("type");
            if (!List.of("work", "agreement", "pay", "other").contains(type)) {
                throw new BackendServer.ApiError(1, "未知的材料类型 " + type);
            }
            st.insert("staffRecords", "recordId", obj("companyId", me, "employeeId", text(staff, "userId"),
                    "ym", call.required("ym"), "type", type, "source", call.required("source"), "createTime", now()));
            String month = now().substring(0, 7).replace("-", "");
            boolean all = staff(st, me).stream().allMatch(u -> !st.where("staffRecords", r -> me.equals(text(r, "companyId"))
                    && text(u, "userId").equals(text(r, "employeeId")) && month.equals(text(r, "ym"))).isEmpty());
            if (all) {
                agentData(boss).addProperty("isEmployeeRecord", 1);
            }
            return true;
        });

        // ---- taxes ----

        // TaxInfo: the newest months with a tax record (size of them)
        s.route("GET", "/api-agent/app/company/tax/record/list", call -> {
            String me = text(call.requireUser(), "userId");
            JsonArray out = new JsonArray();
            st.where("taxRecords", r -> me.equals(text(r, "userId")))
                    .stream().sorted(Comparator.comparing((JsonObject r) -> text(r, "ym")).reversed())
                    .limit(call.intParam("size", 3))
                    .forEach(r -> out.add(obj("ym", text(r, "ym"), "showSource", showSource(call, text(r, "source")))));
            return out;
        });

        // TaxInfo of a month; without showSource when nothing was kept for it
        s.route("GET", "/api-agent/app/company/tax/record/info", call -> {
            String me = text(call.requireUser(), "userId");
            String ym = call.required("ym");
            JsonObject r = taxRecord(st, me, ym);
            JsonObject out = obj("ym", ym);
            if (r != null) {
                out.addProperty("showSource", showSource(call, text(r, "source")));
            }
            return out;
        });

        // the tax certificate of a month: a new upload adds its pictures to the month's record
        s.route("POST", "/api-agent/app/company/tax/record/save", call -> {
            String me = text(call.requireUser(), "userId");
            String ym = call.required("ym");
            if (!ym.matches("\\d{6}")) {
                throw new BackendServer.ApiError(1, "ym must be yyyyMM");
            }
            String source = call.required("source").replaceAll(",+$", "");
            JsonObject r = taxRecord(st, me, ym);
            if (r == null) {
                st.insert("taxRecords", null, obj("userId", me, "ym", ym, "source", source, "createTime", now()));
            } else {
                r.addProperty("source", text(r, "source") + "," + source);
            }
            return true;
        });

        // ---- staff quitting ----

        // DaiLiJYBean.YGJY: the caller's (a staff member's) newest quit request; one without status when none
        s.route("GET", "/api-agent/app/company/employee/quit/info", call -> {
            JsonObject me = call.requireUser();
            String id = text(me, "userId");
            return st.where("quits", q -> id.equals(text(q, "userId"))).stream()
                    .max(Comparator.comparing((JsonObject q) -> text(q, "createTime")))
                    .map(q -> quitView(st, q))
                    .orElse(obj("userId", id, "name", text(agentInfo(me), "name"), "avatar", text(me, "avatar")));
        });

        s.route("POST", "/api-agent/app/company/employee/quit/apply", call -> {
            JsonObject me = call.requireUser();
            String id = text(me, "userId");
            String company = text(me, "companyId");
            if (company.isEmpty()) {
                throw new BackendServer.ApiError(1, "您不是公司员工");
            }
            if (!st.where("quits", q -> id.equals(text(q, "userId")) && "auditing".equals(text(q, "status"))).isEmpty()) {
                throw new BackendServer.ApiError(1, "解约申请正在审核中");
            }
            st.insert("quits", "quitId", obj("userId", id, "parentId", company, "userRemark", call.required("userRemark"),
                    "parentRemark", "", "createTime", now(), "auditTime", "", "status", "auditing"));
            return true;
        });

        // the quit requests of the caller's staff: status auditing (to do) or finish (done: success or fail)
        s.route("GET", "/api-agent/app/company/employee/quit/list", call -> {
            String me = text(call.requireUser(), "userId");
            boolean done = "finish".equals(call.param("status"));
            List<JsonObject> quits = st.where("quits", q -> me.equals(text(q, "parentId"))
                    && ("auditing".equals(text(q, "status")) != done));
            quits.sort(Comparator.comparing((JsonObject q) -> text(q, "createTime")).reversed());
            JsonArray out = new JsonArray();
            page(quits, call).forEach(q -> out.add(quitView(st, q)));
            return out;
        });

        // the company's answer to a quit request; an accepted one ends the staff member's employment
        s.route("POST", "/api-agent/app/company/employee/quit/audit", call -> {
            String me = text(call.requireUser(), "userId");
            JsonObject quit = st.find("quits", "quitId", call.required("quitId"));
            if (quit == null || !me.equals(text(quit, "parentId"))) {
                throw new BackendServer.ApiError(1, "解约申请不存在");
            }
            if (!"auditing".equals(text(quit, "status"))) {
                throw new BackendServer.ApiError(1, "该申请已处理");
            }
            String status = call.required("status");
            if ("fail".equals(status)) {
                quit.addProperty("parentRemark", call.required("parentRemark"));
            } else if (!"success".equals(status)) {
                throw new BackendServer.ApiError(1, "未知的审核结果 " + status);
            }
            quit.addProperty("status", status);
            quit.addProperty("auditTime", now());
            if ("success".equals(status)) {
                JsonObject staff = st.find(USERS, "userId", text(quit, "userId"));
                if (staff != null) {
                    staff.remove("companyId");
                    staff.addProperty("quitCompanyId", me);
                }
            }
            return true;
        });

        // ---- upgrade exam ----

        // ExamInfo: the questions of the exam for the level asked for (type: from-level + to-level)
        s.route("GET", "/api-vlook/question/upgrade/info", call -> {
            call.requireUser();
            JsonObject exam = st.find("upgradeExams", "type", call.required("type"));
            if (exam == null) {
                throw new BackendServer.ApiError(1, "暂无该类别考试");
            }
            JsonArray questions = exam.getAsJsonArray("questions");
            return obj("examStatus", 1, "questionScore", 100 / Math.max(1, questions.size()), "questionList", questions);
        });

        // UpgradeExamResult: the score (make), whether it passed and the how-many-th attempt it was
        s.route("POST", "/api-vlook/user/exam/upgrade/add", call -> {
            JsonObject me = call.requireUser();
            String type = call.required("type");
            JsonObject exam = st.find("upgradeExams", "type", type);
            int total = call.intParam("topicTotal", 0);
            int right = call.intParam("rightTotal", -1);
            if (exam == null || total != exam.getAsJsonArray("questions").size() || right < 0 || right > total) {
                throw new BackendServer.ApiError(1, "考试结果无效");
            }
            int make = Math.round(100f * right / total);
            int isPass = make >= intOf(exam, "passScore") ? 1 : 0;
            String id = text(me, "userId");
            int number = st.where("upgradeResults", r -> id.equals(text(r, "userId"))).size() + 1;
            st.insert("upgradeResults", "resultId", obj("userId", id, "type", type, "topicTotal", total, "rightTotal", right,
                    "duration", call.param("duration", ""), "make", make, "isPass", isPass, "number", number, "time", now()));
            return obj("make", make, "isPass", isPass, "number", number);
        });

        // the caller's newest upgrade exam: 0 none, 1 passed, 2 failed
        s.route("GET", "/api-vlook/user/upgrade/status", call -> {
            String id = text(call.requireUser(), "userId");
            return st.where("upgradeResults", r -> id.equals(text(r, "userId"))).stream()
                    .max(Comparator.comparingInt((JsonObject r) -> r.get("number").getAsInt()))
                    .map(r -> r.get("isPass").getAsInt() == 1 ? 1 : 2).orElse(0);
        });
    }

    /** The parent agent of a user (as registration or the seed keeps it). */
    private static String parentOf(JsonObject user) {
        String parent = text(agentInfo(user), "parentId");
        return parent.isEmpty() ? text(user, "parentId") : parent;
    }

    private static List<JsonObject> staff(Store st, String companyId) {
        return st.where(USERS, u -> companyId.equals(text(u, "companyId")));
    }

    /** A staff member of the caller's company, or an error answer. */
    private static JsonObject myEmployee(Store st, Call call, String employeeId) {
        String me = text(call.requireUser(), "userId");
        JsonObject u = st.find(USERS, "userId", employeeId);
        if (u == null || !me.equals(text(u, "companyId"))) {
            throw new BackendServer.ApiError(1, "员工不存在");
        }
        return u;
    }

    private static JsonObject employee(Store st, JsonObject u) {
        JsonObject boss = st.find(USERS, "userId", text(u, "companyId"));
        JsonObject invite = st.where("staffInvites", i -> text(u, "userId").equals(text(i, "employeeId"))).stream()
                .reduce((a, b) -> b).orElse(null);
        return obj("employeeId", text(u, "userId"), "name", text(agentInfo(u), "name"), "mobile", text(u, "mobile"),
                "idcard", text(u, "idcard"), "countryCode", text(u, "countryCode").isEmpty() ? "86" : text(u, "countryCode"),
                "isAudit", intOf(u, "isAudit"), "randTimes", intOf(u, "randTimes"), "maxTimes", intOf(config(st), "employeeMaxTimes"),
                "signStatus", intOf(u, "isAudit") == 1 ? "success" : "waiting", "signTime", invite == null ? "" : text(invite, "time"),
                "createTime", text(u, "createTime"), "address", text(u, "address"),
                "parentName", boss == null ? "" : text(agentInfo(boss), "name"),
                "parentFrName", boss == null ? "" : text(agentInfo(boss), "frName"),
                "parentIdCard", boss == null ? "" : text(boss, "idcard"),
                "parentAddress", boss == null ? "" : text(boss, "address"),
                "parentNickname", boss == null ? "" : text(agentInfo(boss), "nickname"),
                "parentUserType", boss == null ? "" : text(agentInfo(boss), "userType"));
    }

    private static JsonObject quitView(Store st, JsonObject q) {
        JsonObject out = q.deepCopy();
        JsonObject u = st.find(USERS, "userId", text(q, "userId"));
        out.addProperty("name", u == null ? "" : text(agentInfo(u), "name"));
        out.addProperty("avatar", u == null ? "" : text(u, "avatar"));
        return out;
    }

    private static JsonObject taxRecord(Store st, String userId, String ym) {
        return st.where("taxRecords", r -> userId.equals(text(r, "userId")) && ym.equals(text(r, "ym")))
                .stream().findFirst().orElse(null);
    }

    private static JsonObject latestHetong(Store st, String userId, String type) {
        return st.where("hetongs", h -> userId.equals(text(h, "userId")) && type.equals(text(h, "type"))).stream()
                .max(Comparator.comparing((JsonObject h) -> text(h, "time"))).orElse(null);
    }

    private static JsonObject config(Store st) {
        List<JsonObject> rows = st.table("companyConfig");
        return rows.isEmpty() ? new JsonObject() : rows.get(0);
    }

    private static int intOf(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static List<JsonObject> page(List<JsonObject> records, Call call) {
        int size = call.intParam("size", 10);
        int from = Math.max(0, (call.intParam("page", 1) - 1) * size);
        return records.subList(Math.min(from, records.size()), Math.min(records.size(), from + size));
    }

    private static String hetongNo(JsonObject h) {
        return "HT-" + text(h, "id");
    }

    private static String pdfUrl(Call call, JsonObject h) {
        return call.server.baseUrl() + "api-agent/agent/hetong/pdf/" + text(h, "id");
    }

    /** Comma-separated uploaded sources (md5|ext|wh) as the picture urls the app shows. */
    private static String showSource(Call call, String sources) {
        StringBuilder out = new StringBuilder();
        for (String source : sources.split(",")) {
            if (!source.isEmpty()) {
                int cut = source.indexOf('|');
                out.append(out.length() == 0 ? "" : ",").append(call.server.baseUrl()).append("media/")
                        .append(cut < 0 ? source : source.substring(0, cut)).append("/d/0.jpg");
            }
        }
        return out.toString();
    }

    private static String ascii(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            out.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        return out.toString();
    }

    /** A one-page PDF with the lines in Helvetica, written by hand. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 60 780 Td 18 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1));
    }
}
