// Part of the backend stand-in (see BackendServer): sign-in and tokens (SMS code, password + image code,
// WeChat, visitor), users, the image captcha and SMS codes it makes and keeps, registration (plain and
// agent), staff of a company, the registration contracts (the e-sign pages stand in for the outside
// signing service) and third-party app login.
package com.ralverix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static com.ralverix.server.BackendServer.obj;

public class AuthHandlers {

    static final String USERS = "users";

    /** The key under which the image code shown for a device (or a captcha page) is kept in the Store. */
    public static String imageCodeKey(String id) {
        return "yzm:" + id;
    }

    /** The key under which the ticket of a passed captcha page (by its randstr) is kept. */
    public static String ticketKey(String randstr) {
        return "ticket:" + randstr;
    }

    public static void register(BackendServer s) {
        Store st = s.store;
        st.seed("seed/auth.json");

        // ---- codes: the image code, the captcha page, SMS codes ----

        BackendServer.Handler imageCode = call -> {
            String code = st.newCode(imageCodeKey(decode(call.param("deviceId", ""))), 4);
            return new BackendServer.Raw(200, "image/png", CodeImage.png(code));
        };
        s.route("GET", "/api-ua/yzm/code/{deviceId}", imageCode);
        s.route("GET", "/api-ua/yzm/code/", imageCode);

        // the captcha page the app's CaptchaDialog shows: an image code to type; passing it gives a ticket
        s.route("GET", "/h5/captcha", call -> html("图形验证",
                "<img id='img' width='160' height='56'><br><input id='code' placeholder='请输入图中数字'>"
                        + "<button onclick='check()'>验证</button><p id='msg'></p><script>"
                        + "var r='c'+Math.random().toString(36).substring(2);"
                        + "document.getElementById('img').src='/api-ua/yzm/code/'+r;"
                        + "function check(){var x=new XMLHttpRequest();x.open('GET','/h5/captcha/check?randstr='+r"
                        + "+'&code='+document.getElementById('code').value);x.onload=function(){var a=JSON.parse(x.responseText);"
                        + "if(a.ret===0){WebViewJavascriptBridge.callHandler('loginVerify',JSON.stringify(a));}"
                        + "else{document.getElementById('msg').innerText=a.msg;}};x.send();}</script>"));

        s.route("GET", "/h5/captcha/check", call -> {
            String randstr = call.param("randstr", "");
            if (st.useCode(imageCodeKey(randstr), call.param("code", "").trim())) {
                String ticket = st.newCode(ticketKey(randstr), 8);
                return BackendServer.Raw.json(obj("ret", 0, "ticket", ticket, "randstr", randstr));
            }
            return BackendServer.Raw.json(obj("ret", 1, "msg", "验证码错误"));
        });

        // sends (makes and keeps) an SMS code for the mobile, once a captcha was passed
        s.route("GET", "/send/mobile/code", call -> {
            if (!st.useCode(ticketKey(call.param("randstrs", "")), call.param("ticket"))) {
                throw new BackendServer.ApiError(1, "图形验证未通过");
            }
            String mobile = call.param("mobile", "");
            st.newCode(mobile, 6);
            st.insert("smsLog", "id", obj("mobile", mobile, "countryCode", call.param("countryCode"),
                    "source", call.param("source"), "time", now()));
            return null;
        });

        // ---- checks ----

        BackendServer.Handler mobileCheck = call -> {
            String mobile = keyword(call.param("keyword", ""));
            if (st.find(USERS, "mobile", mobile) != null) {
                throw new BackendServer.ApiError(1, "手机号码已存在");
            }
            return true;
        };
        s.route("GET", "/query/mobile/{keyword}", mobileCheck);
        s.route("GET", "/query/mobile/", mobileCheck);

        s.route("GET", "/query/idcard/{keyword}", call -> {
            if (userByIdcard(st, keyword(call.param("keyword"))) != null) {
                throw new BackendServer.ApiError(1, "身份证号码已存在");
            }
            return true;
        });

        s.route("GET", "/query/weixinhao/{keyword}", call -> {
            if (st.find(USERS, "weixinhao", keyword(call.param("keyword"))) != null) {
                throw new BackendServer.ApiError(1, "微信号已存在");
            }
            return true;
        });

        s.route("GET", "/query/user/exist", call -> {
            if (st.find(USERS, "mobile", call.param("mobile", "")) != null) {
                throw new BackendServer.ApiError(1, "手机号码已存在");
            }
            if (userByIdcard(st, call.param("idCard", "")) != null) {
                throw new BackendServer.ApiError(1, "身份证号码已存在");
            }
            return true;
        });

        // ---- sign-in and tokens (answers without envelope, as LoginBean: failures carry resp_code 401) ----

        s.route("POST", "/api-ua/mobile/token", call -> mobileLogin(st, call));

        s.route("POST", "/api-ua/oauth/token", call -> {
            switch (call.param("grant_type", "")) {
                case "password": {
                    if (!st.useCode(imageCodeKey(call.param("deviceId", "")), call.param("validCode", "").trim())) {
                        return refused("验证码不正确");
                    }
                    String name = call.param("username", "");
                    JsonObject user = st.find(USERS, "username", name);
                    if (user == null && !name.isEmpty()) {
                        user = st.find(USERS, "mobile", name);
                    }
                    if (user == null || !text(user, "password").equals(call.param("password", ""))) {
                        return refused("用户名或密码错误");
                    }
                    return tokens(st, user);
                }
                case "mobile":
                    return mobileLogin(st, call);
                case "refresh_token": {
                    JsonObject row = st.find("refreshTokens", "refresh_token", call.param("refresh_token", ""));
                    JsonObject user = row == null ? null : st.find(USERS, "userId", text(row, "userId"));
                    if (user == null) {
                        return refused("Invalid refresh token: " + call.param("refresh_token", ""));
                    }
                    st.delete("refreshTokens", "refresh_token", call.param("refresh_token"));
                    return tokens(st, user);
                }
                default:
                    return refused("Unsupported grant type: " + call.param("grant_type", ""));
            }
        });

        // the WeChat profile the app got by its code: kept, and whether it is bound to an account
        s.route("GET", "/query/weixin/code/userinfo", call -> {
            String openid = call.param("openid", "");
            st.insert("weixinLogins", "id", obj("openid", openid, "deviceId", call.param("deviceId"), "time", now()));
            return obj("openid", openid, "bound", !openid.isEmpty() && st.find(USERS, "openId", openid) != null);
        });

        s.route("POST", "/api-ua/weixin/token", call -> {
            String openid = call.param("openid", "");
            JsonObject user = openid.isEmpty() ? null : st.find(USERS, "openId", openid);
            return user == null ? refused("该微信未绑定账号") : tokens(st, user);
        });

        // binds the WeChat profile to the signed-in user
        s.route("POST", "/api-ua/user/my/weixin/save", call -> {
            JsonObject user = call.requireUser();
            String openid = call.param("openId", call.param("openid", ""));
            if (openid.isEmpty()) {
                throw new BackendServer.ApiError(1, "openId is required");
            }
            JsonObject other = st.find(USERS, "openId", openid);
            if (other != null && other != user) {
                throw new BackendServer.ApiError(1, "该微信已绑定其他账号");
            }
            user.addProperty("openId", openid);
            JsonObject weixin = new JsonObject();
            for (String k : new String[]{"nickname", "face", "sex", "country", "province", "city"}) {
                weixin.addProperty(k, call.param(k));
            }
            user.add("weixin", weixin);
            if (text(user, "avatar").isEmpty()) {
                user.addProperty("avatar", call.param("face"));
            }
            return true;
        });

        s.route("POST", "/api-ua/oauth/remove/token", call -> {
            st.revokeToken(call.param("access_token", ""));
            String auth = call.header("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) {
                st.revokeToken(auth.substring(7).trim());
            }
            return true;
        });

        s.route("GET", "/api-ua/oauth/user/info", call -> userView(call.requireUser()));

        // UserInfoBean, without envelope
        s.route("GET", "/api-auth/oauth/userinfo", call -> {
            JsonObject user = call.user();
            if (user == null) {
                user = st.userForToken(call.param("access_token", ""));
            }
            if (user == null) {
                throw new BackendServer.ApiError(401, "Invalid access token: " + call.param("access_token", ""), 401);
            }
            return BackendServer.Raw.json(obj("resp_code", "200", "user", userView(user)));
        });

        // ---- invitation and registration ----

        s.route("GET", "/query/agent/tobe/{keyword}", call -> {
            String randCode = keyword(call.param("keyword"));
            JsonObject invite = st.find("inviteCodes", "randCode", randCode);
            JsonObject parent = invite == null ? null : st.find(USERS, "userId", text(invite, "parentId"));
            if (parent == null) {
                throw new BackendServer.ApiError(1, "邀请码无效");
            }
            String tobeId = newUserId(st);
            st.insert("tobeIds", null, obj("tobeId", tobeId, "randCode", randCode, "used", false));
            JsonObject agent = agentInfo(parent);
            return obj("randCode", randCode, "level", text(invite, "level"), "parentId", text(parent, "userId"),
                    "tobeId", tobeId, "parentName", text(agent, "name"), "parentNickname", text(agent, "nickname"),
                    "parentIdcard", text(parent, "idcard"), "parentAddress", text(parent, "address"),
                    "parentUserType", text(agent, "userType"), "parentFrName", text(agent, "frName"));
        });

        // the level of the agent who gave the invitation code
        s.route("GET", "/api-agent/agent/parent/{randCode}", call -> {
            JsonObject invite = st.find("inviteCodes", "randCode", keyword(call.param("randCode")));
            JsonObject parent = invite == null ? null : st.find(USERS, "userId", text(invite, "parentId"));
            if (parent == null) {
                throw new BackendServer.ApiError(1, "邀请码无效");
            }
            String level = text(agentInfo(parent), "level");
            return level.isEmpty() ? null : Integer.valueOf(level);
        });

        s.route("GET", "/api-agent/agent/user/app/common/config", call -> {
            List<JsonObject> config = st.table("appConfig");
            return config.isEmpty() ? null : config.get(0);
        });

        // registers an agent (person or company) invited by a code; the SMS code proves the mobile
        s.route("POST", "/api-ua/user/register/agent", call -> {
            String mobile = call.required("mobile");
            String name = call.required("name");
            String idcard = call.param("idcard", call.param("idCard", ""));
            String weixinhao = call.param("weixinhao", call.param("weiXinHao", ""));
            if (idcard.isEmpty()) {
                throw new BackendServer.ApiError(1, "idcard is required");
            }
            if (!st.useCode(mobile, call.param("validCode", ""))) {
                throw new BackendServer.ApiError(1, "验证码不正确");
            }
            if (st.find(USERS, "mobile", mobile) != null) {
                throw new BackendServer.ApiError(1, "手机号码已存在");
            }
            if (userByIdcard(st, idcard) != null) {
                throw new BackendServer.ApiError(1, "身份证号码已存在");
            }
            if (!weixinhao.isEmpty() && st.find(USERS, "weixinhao", weixinhao) != null) {
                throw new BackendServer.ApiError(1, "微信号已存在");
            }
            String randCode = call.param("randCode", "");
            JsonObject invite = st.find("inviteCodes", "randCode", randCode);
            if (invite == null) {
                throw new BackendServer.ApiError(1, "邀请码无效");
            }
            String level = call.param("level", text(invite, "level"));
            JsonObject parent = st.find(USERS, "userId", text(invite, "parentId"));
            String parentLevel = parent == null ? "" : text(agentInfo(parent), "level");
            if (!level.equals("1100") && !(level.equals("1000") && (parentLevel.equals("900") || parentLevel.equals("1000")))) {
                throw new BackendServer.ApiError(1, "无权注册该等级");
            }
            JsonObject tobe = st.find("tobeIds", "tobeId", call.param("tobeId", ""));
            String userId = tobe != null && randCode.equals(text(tobe, "randCode")) && !tobe.get("used").getAsBoolean()
                    ? text(tobe, "tobeId") : newUserId(st);
            if (tobe != null) {
                tobe.addProperty("used", true);
            }
            String userType = call.param("userType", "personal");
            JsonObject agentData = new JsonObject();
            for (String flag : new String[]{"isBase", "isEmployeeRecord", "isIdcard", "isYyzz", "isHetong", "isHetong1",
                    "isHetong2", "isHetong3", "isAgentUserReal", "isAgentCompanyReal", "isAgentCompanyOperationReal",
                    "isAudit", "isHetong1CloseSign"}) {
                agentData.addProperty(flag, 0);
            }
            agentData.addProperty("isBase", 1);
            JsonObject registration = new JsonObject();
            for (String key : call.form.keySet()) {
                if (!key.equals("validCode") && !key.equals("password")) {
                    registration.addProperty(key, call.form.get(key));
                }
            }
            JsonObject user = obj("userId", userId, "username", "vms" + userId, "password", call.param("password", ""),
                    "mobile", mobile, "countryCode", call.param("countryCode", "86"), "avatar", MeHandlers.avatar(call), "status", "1",
                    "createTime", now(), "lastTime", "", "idcard", idcard, "weixinhao", weixinhao,
                    "address", call.param("address", ""), "areaStr", call.param("areaStr", ""),
                    "countryName", call.param("countryName", ""), "parentId", text(invite, "parentId"),
                    "agentInfo", obj("userId", userId, "name", name, "frName", call.param("frName", ""), "level", level,
                            "userType", userType, "joinTime", now(), "nickname", name, "isBlacklist", 0, "agentData", agentData),
                    "registration", registration);
            st.insert(USERS, "userId", user);
            return obj("userId", userId);
        });

        // completes the signed-in user's registration data
        s.route("POST", "/api-user/user/info/replenish", call -> {
            JsonObject user = call.requireUser();
            JsonObject agent = agentInfo(user);
            String[][] fields = {{"idcard", "idCard"}, {"weixinhao", "weiXinHao"}, {"address"}, {"areaStr"},
                    {"countryCode"}, {"countryName"}};
            for (String[] names : fields) {
                for (String n : names) {
                    if (call.param(n) != null) {
                        user.addProperty(names[0], call.param(n));
                    }
                }
            }
            if (call.param("name") != null) {
                agent.addProperty("name", call.param("name"));
            }
            if (call.param("frName") != null) {
                agent.addProperty("frName", call.param("frName"));
            }
            if (call.param("userType") != null) {
                agent.addProperty("userType", call.param("userType"));
            }
            return true;
        });

        // ---- an agent's state during registration: real-name, contracts, audit ----

        s.route("GET", "/api-agent/agent/data", call -> {
            JsonObject user = userOf(st, call);
            JsonObject out = agentData(user).deepCopy();
            out.addProperty("userId", text(user, "userId"));
            out.addProperty("userType", text(agentInfo(user), "userType"));
            out.addProperty("createTime", text(user, "createTime"));
            return out;
        });

        s.route("GET", "/api-agent/fdd/make/realname/url", call -> obj("url", call.server.baseUrl()
                + "h5/fdd/realname?userId=" + encode(text(userOf(st, call), "userId"))
                + "&userType=" + encode(call.param("userType", ""))));

        s.route("GET", "/api-agent/fdd/make/sign/url", call -> obj("url", call.server.baseUrl()
                + "h5/fdd/sign?userId=" + encode(text(userOf(st, call), "userId"))
                + "&hetongType=" + encode(call.param("hetongType", "agent"))));

        s.route("GET", "/api-agent/agent-anon/sign/jxsxy", call -> obj("url", call.server.baseUrl()
                + "h5/fdd/sign?userId=" + encode(text(userOf(st, call), "userId")) + "&hetongType=jxsxy"));

        // the outside e-sign service's pages, stood in for: a person confirms, the agent's flags change
        s.route("GET", "/h5/fdd/realname", call -> {
            JsonObject user = userOf(st, call);
            return html("实名认证", "<p>" + text(agentInfo(user), "name") + "</p><form method='post' action='/h5/fdd/realname/done?userId="
                    + encode(text(user, "userId")) + "&userType=" + encode(call.param("userType", "")) + "'><button>完成实名认证</button></form>");
        });
        s.route("*", "/h5/fdd/realname/done", call -> {
            JsonObject user = userOf(st, call);
            boolean company = "company".equals(text(agentInfo(user), "userType"));
            if ("operation".equals(call.param("userType"))) {
                // the company an agent runs its company operation with (ChangeCompany step 2)
                agentData(user).addProperty("isAgentCompanyOperationReal", 1);
                return html("实名认证", "<p>认证完成</p>");
            }
            agentData(user).addProperty(company ? "isAgentCompanyReal" : "isAgentUserReal", 1);
            agentData(user).addProperty("isIdcard", 1);
            agentData(user).addProperty("isHetong1", 1);
            return html("实名认证", "<p>认证完成</p>");
        });
        s.route("GET", "/h5/fdd/sign", call -> {
            JsonObject user = userOf(st, call);
            String type = call.param("hetongType", "agent");
            JsonObject tp = st.find("agreements", "tpId", type);
            return html("合同签署", (tp == null ? "" : text(tp, "mainContent")) + "<form method='post' action='/h5/fdd/sign/done?userId="
                    + encode(text(user, "userId")) + "&hetongType=" + encode(type) + "'><button>签署</button></form>");
        });
        s.route("*", "/h5/fdd/sign/done", call -> {
            JsonObject user = userOf(st, call);
            signed(st, user, call.param("hetongType", "agent"), "");
            return html("合同签署", "<p>签署完成</p>");
        });

        // the agent asks for the audit of the registration
        s.route("GET", "/api-agent/agent/audit/notice", call -> {
            JsonObject user = userOf(st, call);
            agentData(user).addProperty("isAudit", 1);
            st.insert("auditNotices", "id", obj("userId", text(user, "userId"), "source", call.param("source"), "time", now()));
            return true;
        });

        // an overseas contract: the company as party A, the agent as party B
        s.route("GET", "/api-agent/agent/hetong/tp", call -> {
            JsonObject user = userOf(st, call);
            String type = call.param("type", "agent");
            JsonObject tp = st.find("agreements", "tpId", type);
            JsonObject party = st.find("hetongParties", "type", type);
            if (tp == null || party == null) {
                throw new BackendServer.ApiError(1, "no contract " + type);
            }
            JsonObject agent = agentInfo(user);
            return obj("topContent", text(tp, "topContent"), "mainContent", text(tp, "mainContent"),
                    "agent1", obj("name", text(party, "name"), "frName", text(party, "frName"), "idcard", text(party, "idcard"),
                            "address", text(party, "address")),
                    "agent2", obj("name", text(agent, "name"), "frName", text(agent, "frName"), "idcard", text(user, "idcard"),
                            "address", text(user, "address")));
        });

        s.route("POST", "/api-agent/agent/hetong/save", call -> {
            JsonObject user = userOf(st, call);
            String signImg = call.required("signImg");
            signed(st, user, call.param("type", "agent"), signImg);
            return true;
        });

        // an overseas agent's identity documents (uploaded files) stand for the real-name check
        s.route("POST", "/api-agent/agent/real/record", call -> {
            JsonObject user = userOf(st, call);
            String source = call.required("source");
            st.insert("realRecords", "id", obj("userId", text(user, "userId"), "recordType", call.param("recordType"),
                    "label", call.param("label"), "source", source, "time", now()));
            if ("idcard".equals(call.param("recordType")) && source.split(",").length == 2) {
                agentData(user).addProperty("isIdcard", 1);
                agentData(user).addProperty("company".equals(text(agentInfo(user), "userType")) ? "isAgentCompanyReal" : "isAgentUserReal", 1);
                agentData(user).addProperty("isHetong1", 1);
            }
            return true;
        });

        // ---- company staff ----

        s.route("GET", "/query/company/agent/list", call -> {
            String keyword = call.param("keyword", "");
            com.google.gson.JsonArray out = new com.google.gson.JsonArray();
            for (JsonObject u : st.where(USERS, u -> "company".equals(text(agentInfo(u), "userType"))
                    && text(agentInfo(u), "name").contains(keyword))) {
                out.add(obj("userId", text(u, "userId"), "name", text(agentInfo(u), "name")));
            }
            return out;
        });

        s.route("GET", "/api-agent/app/company/employee/check", call -> {
            JsonObject user = call.requireUser();
            if (!text(user, "companyId").equals(call.param("parentId", ""))) {
                throw new BackendServer.ApiError(1, "所属公司不匹配");
            }
            return obj("userId", text(user, "userId"), "name", text(agentInfo(user), "name"),
                    "mobile", text(user, "mobile"), "avatar", text(user, "avatar"));
        });

        s.route("POST", "/api-agent/app/company/employee/save", call -> {
            JsonObject boss = call.requireUser();
            String mobile = call.required("mobile");
            String name = call.required("name");
            if (st.find(USERS, "mobile", mobile) != null) {
                throw new BackendServer.ApiError(1, "手机号码已存在");
            }
            String userId = newUserId(st);
            st.insert(USERS, "userId", obj("userId", userId, "username", "staff" + userId, "password", "",
                    "mobile", mobile, "countryCode", call.param("countryCode", "86"), "avatar", MeHandlers.avatar(call), "status", "1",
                    "createTime", now(), "lastTime", "", "idcard", call.param("idcard", ""),
                    "companyId", text(boss, "userId"),
                    "agentInfo", obj("userId", userId, "name", name, "frName", "", "level", null, "userType", "employee",
                            "joinTime", now(), "nickname", name, "isBlacklist", 0)));
            return userId;
        });

        s.route("POST", "/api-agent/app/company/employee/delete", call -> {
            JsonObject boss = call.requireUser();
            String id = call.required("employeeId");
            if (!st.where(USERS, u -> id.equals(text(u, "userId")) && text(boss, "userId").equals(text(u, "companyId"))).isEmpty()) {
                st.delete(USERS, "userId", id);
                return true;
            }
            throw new BackendServer.ApiError(1, "no employee " + id);
        });

        // ---- another app asks to sign in with this app (vmslogin://) ----

        s.route("POST", "/api-ua/open/app/auth", call -> {
            JsonObject app = st.find("openApps", "appId", call.param("appId", ""));
            boolean ok = app != null && text(app, "appSecret").equals(call.param("appSecret"))
                    && text(app, "identifier").equals(call.param("identifier"));
            st.insert("openAppAuths", "id", obj("appId", call.param("appId"), "identifier", call.param("identifier"),
                    "granted", ok, "time", now()));
            return ok;
        });

        // unread message counts of the signed-in user, by channel
        s.route("GET", "/api-vlook/msg/centre", call -> {
            JsonObject user = call.requireUser();
            JsonObject counts = obj("agentCount", 0, "biCount", 0, "meCount", 0, "appCount", 0, "storeCount", 0);
            for (JsonObject m : st.where("messages", m -> text(user, "userId").equals(text(m, "userId"))
                    && m.has("read") && !m.get("read").getAsBoolean())) {
                String key = text(m, "channel") + "Count";
                if (counts.has(key)) {
                    counts.addProperty(key, counts.get(key).getAsInt() + 1);
                }
            }
            return counts;
        });

        // the server's clock
        s.route("GET", "/api-agent/agent/user/app/time", call -> System.currentTimeMillis());
    }

    private static Object mobileLogin(Store st, Call call) {
        String mobile = call.param("mobile", "");
        String code = call.param("validCode", "").trim();
        JsonObject user = st.find(USERS, "mobile", mobile);
        if (user == null) {
            return refused("手机号未注册");
        }
        // the shared guest account signs in with its shared code, everyone else with the SMS code sent
        boolean ok = user.has("sharedCode") ? text(user, "sharedCode").equals(code) : st.useCode(mobile, code);
        if (!ok) {
            return refused("验证码不正确");
        }
        if ("0".equals(text(user, "status"))) {
            return refused("用户正在审核或禁用中");
        }
        return tokens(st, user);
    }

    private static Object tokens(Store st, JsonObject user) {
        String access = st.issueToken(user);
        String refresh = UUID.randomUUID().toString().replace("-", "");
        st.insert("refreshTokens", null, obj("refresh_token", refresh, "userId", text(user, "userId")));
        user.addProperty("lastTime", now());
        return BackendServer.Raw.json(obj("access_token", access, "token_type", "bearer", "refresh_token", refresh,
                "expires_in", 43199, "scope", "app"));
    }

    /** A new id no user (nor reserved to-be id) has. */
    private static String newUserId(Store st) {
        String id;
        do {
            id = String.valueOf(st.newId());
        } while (st.find(USERS, "userId", id) != null || st.find("tobeIds", "tobeId", id) != null);
        return id;
    }

    private static Object refused(String message) {
        return BackendServer.Raw.json(obj("resp_code", 401, "resp_msg", message));
    }

    /** The user as the app reads it (UserInfoFor3Bean / UserInfoBean.User): without its secrets. */
    static JsonObject userView(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        view.remove("sharedCode");
        view.add("roles", new com.google.gson.JsonArray());
        return view;
    }

    /** The user named by the token, else by the userId parameter; an error answer when there is none. */
    static JsonObject userOf(Store st, Call call) {
        JsonObject user = call.user();
        if (user == null) {
            user = st.find(USERS, "userId", call.param("userId", ""));
        }
        if (user == null) {
            throw new BackendServer.ApiError(1, "用户不存在");
        }
        return user;
    }

    /** Agreement one is the real-name step (isHetong1); a signed agent agreement is isHetong2, a company one isHetong3. */
    private static void signed(Store st, JsonObject user, String type, String signImg) {
        st.insert("hetongs", "id", obj("userId", text(user, "userId"), "type", type, "signImg", signImg, "time", now()));
        agentData(user).addProperty("company".equals(type) ? "isHetong3" : "isHetong2", 1);
    }

    private static JsonObject userByIdcard(Store st, String idcard) {
        List<JsonObject> found = st.where(USERS, u -> !idcard.isEmpty() && text(u, "idcard").equalsIgnoreCase(idcard));
        return found.isEmpty() ? null : found.get(0);
    }

    static JsonObject agentInfo(JsonObject user) {
        if (!user.has("agentInfo") || !user.get("agentInfo").isJsonObject()) {
            user.add("agentInfo", new JsonObject());
        }
        return user.getAsJsonObject("agentInfo");
    }

    static JsonObject agentData(JsonObject user) {
        JsonObject agent = agentInfo(user);
        if (!agent.has("agentData") || !agent.get("agentData").isJsonObject()) {
            agent.add("agentData", new JsonObject());
        }
        return agent.getAsJsonObject("agentData");
    }

    /** A field as text ("" when absent or null). */
    static String text(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e instanceof JsonNull ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A path keyword: decoded, without anything a caller appended after '?'. */
    private static String keyword(String raw) {
        String value = decode(raw == null ? "" : raw);
        int q = value.indexOf('?');
        return (q < 0 ? value : value.substring(0, q)).trim();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static BackendServer.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + title + "</title></head><body>" + body + "</body></html>";
        return new BackendServer.Raw(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** The image of a code: digits drawn from a 5x7 dot font into a grey PNG, written by hand. */
    static final class CodeImage {
        private static final String[] FONT = {
                "01110100011001110101110011000101110", "00100011000010000100001000010001110",
                "01110100010000100010001000100011111", "11110000010000101110000010000111110",
                "00010001100101010010111110001000010", "11111100001111000001000011000101110",
                "00110010001000011110100011000101110", "11111000010001000100010000100001000",
                "01110100011000101110100011000101110", "01110100011000101111000010001001100"};
        private static final int SCALE = 4;

        static byte[] png(String code) {
            int w = (code.length() * 7 + 3) * SCALE;
            int h = 11 * SCALE;
            byte[] raw = new byte[(w + 1) * h];
            for (int y = 0; y < h; y++) {
                raw[y * (w + 1)] = 0;
                for (int x = 0; x < w; x++) {
                    raw[y * (w + 1) + 1 + x] = (byte) (((x / SCALE + y / SCALE) % 5 == 0) ? 0xD8 : 0xF4);
                }
            }
            for (int i = 0; i < code.length(); i++) {
                String glyph = FONT[code.charAt(i) - '0'];
                for (int gy = 0; gy < 7; gy++) {
                    for (int gx = 0; gx < 5; gx++) {
                        if (glyph.charAt(gy * 5 + gx) == '1') {
                            for (int dy = 0; dy < SCALE; dy++) {
                                for (int dx = 0; dx < SCALE; dx++) {
                                    int x = (2 + i * 7 + gx) * SCALE + dx;
                                    int y = (2 + gy) * SCALE + dy;
                                    raw[y * (w + 1) + 1 + x] = 0x30;
                                }
                            }
                        }
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", new byte[]{(byte) (w >>> 24), (byte) (w >>> 16), (byte) (w >>> 8), (byte) w,
                    (byte) (h >>> 24), (byte) (h >>> 16), (byte) (h >>> 8), (byte) h, 8, 0, 0, 0, 0});
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
            int n = data.length;
            out.writeBytes(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
            byte[] t = type.getBytes(StandardCharsets.US_ASCII);
            out.writeBytes(t);
            out.writeBytes(data);
            CRC32 crc = new CRC32();
            crc.update(t);
            crc.update(data);
            long c = crc.getValue();
            out.writeBytes(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
        }
    }
}
