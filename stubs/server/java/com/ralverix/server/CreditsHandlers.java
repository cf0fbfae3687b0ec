// Part of the backend stand-in (see BackendServer): credits, gifts, receiver addresses, sign-in, the game.
// A user's credits are users[].integral, each change a line of the "integralLog" table (as VSchoolHandlers
// keeps it): the credit screen groups those lines by day. Credit goods are exchanged for credits (the
// native order screens and the H5 draw page of CreditGiftActivity), which makes an order and a gift
// record; the gift records (also those of the friend tasks and the medal draws) get an address from the
// user's receiver addresses and are traced by their logistics number (the traces: WmpdHandlers). Daily sign-in ("signs", as
// ShellHandlers reads it) gives credits; the H5 star forest game gives a prize when the tree is grown.
package com.ralverix.server;

import com.google.gson.JsonArray;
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
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static com.ralverix.server.AuthHandlers.text;
import static com.ralverix.server.BackendServer.obj;
import static com.ralverix.server.VSchoolHandlers.intOf;

public class CreditsHandlers {

    /** Credits of a daily sign-in; the days of the credit strip a page; credit goods a page. */
    static final int SIGN_CREDITS = 5;
    static final int DAYS_PAGE = 5;
    static final int GOODS_PAGE = 10;
    /** Waterings that grow the forest tree (then it gives its prize and starts again). */
    static final int FOREST_WATERINGS = 3;

    public static void register(BackendServer s) {
        Store st = s.store;
        st.seed("seed/credits.json");

        // ---- credits: days with their sums, the lines of a day ----

        s.route("GET", "/api-vlook/integral/info", call -> {
            JsonObject user = call.requireUser();
            List<JsonObject> days = days(st, user, null);
            JsonArray details = days.isEmpty() ? new JsonArray() : lines(st, user, text(days.get(0), "createDate"));
            JsonObject out = obj("integrals", days, "details", details,
                    "ruleImg", call.server.baseUrl() + "h5/credit/rules.png");
            out.addProperty("integral", intOf(user, "integral"));
            return out;
        });
        s.route("GET", "/api-vlook/integral/detail/list", call -> lines(st, call.requireUser(), call.required("createDate")));
        s.route("GET", "/api-vlook/integral/count/list", call -> days(st, call.requireUser(), call.required("createDate")));
        s.route("GET", "/h5/credit/rules.png", call -> new BackendServer.Raw(200, "image/png", rulesImage()));

        // ---- credit goods and their orders ----

        s.route("GET", "/api-vlook/integral/goods/list", call -> {
            JsonObject user = call.requireUser();
            String after = call.param("orderId", "");
            JsonArray out = new JsonArray();
            st.where("integralGoods", g -> after.isEmpty() || text(g, "goodsId").compareTo(after) > 0).stream()
                    .sorted(Comparator.comparing(g -> text(g, "goodsId"))).limit(GOODS_PAGE)
                    .forEach(g -> out.add(goods(g, user)));
            return out;
        });
        s.route("GET", "/api-vlook/integral/goods/detail", call -> goods(goodsOf(st, call.required("goodsId")), call.requireUser()));
        s.route("POST", "/api-vlook/integral/order/add", call -> {
            exchange(st, call.requireUser(), goodsOf(st, call.required("goodsId")), call.param("customerInfo", ""));
            return true;
        });
        s.route("GET", "/api-vlook/integral/order/list", call -> {
            JsonObject user = call.requireUser();
            String before = call.param("orderId", "");
            JsonArray out = new JsonArray();
            mine(st, "integralOrders", user).stream()
                    .filter(o -> before.isEmpty() || Long.parseLong(text(o, "orderId")) < Long.parseLong(before))
                    .sorted(Comparator.comparing((JsonObject o) -> Long.parseLong(text(o, "orderId"))).reversed())
                    .limit(GOODS_PAGE).forEach(out::add);
            return out;
        });
        s.route("POST", "/api-vlook/integral/order/update", call -> {
            JsonObject user = call.requireUser();
            JsonObject order = st.find("integralOrders", "orderId", call.required("orderId"));
            if (order == null || !text(order, "userId").equals(text(user, "userId"))) {
                throw new BackendServer.ApiError(1, "订单不存在");
            }
            if ("success".equals(text(order, "status"))) {
                throw new BackendServer.ApiError(1, "礼品已发出，不能修改");
            }
            order.addProperty("customerInfo", call.required("customerInfo"));
            return true;
        });

        // ---- gift records, their address and logistics ----

        s.route("GET", "/api-vlook/draw/history/list", call -> {
            JsonObject user = call.requireUser();
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject r : mine(st, "giftRecords", user)) {
                records.add(giftRecord(r, text(r, "faFangId"), text(r, "businessCode").isEmpty() ? "ope_user_old" : text(r, "businessCode"),
                        text(r, "name")));
            }
            for (JsonObject r : mine(st, "medalDraws", user)) {
                records.add(giftRecord(r, text(r, "drawId"), "medal", text(r, "prize")));
            }
            records.sort(Comparator.comparing((JsonObject r) -> text(r, "createTime")).reversed());
            return Store.page(records, 1, call.intParam("size", 10));
        });
        s.route("POST", "/api-vlook/draw/address/change", call -> {
            JsonObject user = call.requireUser();
            JsonObject gift = gift(st, call.required("faFangId"));
            if (gift == null || !text(gift, "userId").equals(text(user, "userId"))) {
                throw new BackendServer.ApiError(1, "奖品不存在");
            }
            if (!text(gift, "logisticsNo").isEmpty()) {
                throw new BackendServer.ApiError(1, "奖品已发出，不能修改地址");
            }
            JsonObject addr = address(st, user, call.required("addressId"));
            gift.addProperty("contactName", text(addr, "realName"));
            gift.addProperty("contactPhone", text(addr, "phone"));
            gift.addProperty("contactAddress", text(addr, "areaStr") + text(addr, "address"));
            gift.addProperty("addressInfo", call.param("addressInfo", ""));
            return true;
        });
        // the traces (/api-vlook/draw/wl/trace) are served by WmpdHandlers from "logisticsTraces"

        // ---- receiver addresses ----

        s.route("GET", "/api-agent/agent/address/list", call -> {
            JsonObject user = call.requireUser();
            return mine(st, "addresses", user).stream()
                    .sorted(Comparator.comparing((JsonObject a) -> -intOf(a, "isDefault"))).collect(Collectors.toList());
        });
        s.route("GET", "/api-agent/agent/address/detail", call -> {
            List<JsonObject> mine = mine(st, "addresses", call.requireUser());
            return mine.stream().filter(a -> intOf(a, "isDefault") == 1).findFirst().orElse(mine.isEmpty() ? null : mine.get(0));
        });
        s.route("POST", "/api-agent/agent/address/save", call -> {
            JsonObject user = call.requireUser();
            JsonObject addr = st.insert("addresses", "addressId", obj("userId", text(user, "userId")));
            fill(st, user, addr, call);
            return "true";
        });
        s.route("POST", "/api-agent/agent/address/update", call -> {
            JsonObject user = call.requireUser();
            fill(st, user, address(st, user, call.required("addressId")), call);
            return "true";
        });
        s.route("POST", "/api-agent/agent/address/delete/{addressId}", call -> {
            JsonObject user = call.requireUser();
            JsonObject addr = address(st, user, call.param("addressId"));
            st.delete("addresses", "addressId", text(addr, "addressId"));
            return "true";
        });

        // ---- daily sign-in ----

        s.route("GET", "/api-vlook/user/sign/check", call -> {
            JsonObject user = call.requireUser();
            boolean today = signed(st, user, LocalDate.now());
            return obj("signStatus", today ? 1 : 0, "beforeTimes", streak(st, user, today ? LocalDate.now() : LocalDate.now().minusDays(1)),
                    "signCount", mine(st, "signs", user).size());
        });
        s.route("GET", "/api-vlook/user/sign/list", call -> {
            JsonObject user = call.requireUser();
            String month = String.format("%s-%02d-", call.required("year"), Integer.parseInt(call.required("month")));
            return mine(st, "signs", user).stream().filter(r -> text(r, "date").startsWith(month))
                    .map(r -> obj("signDate", text(r, "date"))).collect(Collectors.toList());
        });
        s.route("POST", "/api-vlook/user/sign/add", call -> {
            JsonObject user = call.requireUser();
            synchronized (user) {
                if (signed(st, user, LocalDate.now())) {
                    throw new BackendServer.ApiError(1, "今天已经签到过了");
                }
                st.insert("signs", "id", obj("userId", text(user, "userId"), "date", LocalDate.now().toString(),
                        "createTime", AuthHandlers.now()));
                addCredits(st, user, SIGN_CREDITS, "每日签到");
            }
            return SIGN_CREDITS;
        });

        // ---- H5: the credit draw page (CreditGiftActivity) and the star forest game (GameActivity) ----

        s.route("GET", "/h5/draw/{token}", call -> {
            JsonObject user = st.userForToken(call.param("token"));
            if (user == null) {
                return AuthHandlers.html("积分换礼", "<p>请先登录</p>" + VSchoolHandlers.back());
            }
            StringBuilder body = new StringBuilder("<h3>积分换礼</h3><p id='credits'>我的积分：" + intOf(user, "integral") + "</p><ul>");
            for (JsonObject g : st.where("integralGoods", g -> true)) {
                body.append("<li>").append(text(g, "title")).append(" ").append(intOf(g, "integral")).append("积分 库存")
                        .append(intOf(g, "stock")).append(" <button onclick=\"exchange('").append(text(g, "goodsId"))
                        .append("')\">兑换</button></li>");
            }
            body.append("</ul><p id='msg'></p><script>function exchange(id){var x=new XMLHttpRequest();")
                    .append("x.open('POST','/h5/draw/").append(call.param("token")).append("/exchange?goodsId='+id);")
                    .append("x.onload=function(){var a=JSON.parse(x.responseText);document.getElementById('msg').innerText=a.msg;")
                    .append("if(a.ret==0){document.getElementById('credits').innerText='我的积分：'+a.integral;}};x.send();}</script>")
                    .append("<button onclick=\"WebViewJavascriptBridge.callHandler('myPrizeList','',null)\">我的奖品</button>")
                    .append(VSchoolHandlers.back());
            return AuthHandlers.html("积分换礼", body.toString());
        });
        s.route("POST", "/h5/draw/{token}/exchange", call -> {
            JsonObject user = st.userForToken(call.param("token"));
            try {
                if (user == null) {
                    throw new BackendServer.ApiError(401, "请先登录");
                }
                JsonObject g = goodsOf(st, call.param("goodsId", ""));
                exchange(st, user, g, "");
                return BackendServer.Raw.json(obj("ret", 0, "msg", "兑换成功：" + text(g, "title"), "integral", intOf(user, "integral")));
            } catch (BackendServer.ApiError e) {
                return BackendServer.Raw.json(obj("ret", 1, "msg", e.getMessage()));
            }
        });
        s.route("GET", "/h5/forest/{token}", call -> {
            JsonObject user = st.userForToken(call.param("token"));
            if (user == null) {
                return AuthHandlers.html("星球森林", "<p>请先登录</p>" + VSchoolHandlers.back());
            }
            int water = intOf(forest(st, user), "water");
            String body = "<h3>星球森林</h3><p id='tree'>小树已浇水" + water + "/" + FOREST_WATERINGS + "次</p>"
                    + "<button onclick='water()'>浇水</button><p id='msg'></p><script>function water(){var x=new XMLHttpRequest();"
                    + "x.open('POST','/h5/forest/" + call.param("token") + "/water');x.onload=function(){var a=JSON.parse(x.responseText);"
                    + "document.getElementById('msg').innerText=a.msg;};x.send();}</script>"
                    + "<button onclick=\"WebViewJavascriptBridge.callHandler('myPrizeList','',null)\">我的奖品</button>" + VSchoolHandlers.back();
            return AuthHandlers.html("星球森林", body);
        });
        s.route("POST", "/h5/forest/{token}/water", call -> {
            JsonObject user = st.userForToken(call.param("token"));
            if (user == null) {
                return BackendServer.Raw.json(obj("ret", 1, "msg", "请先登录"));
            }
            JsonObject forest = forest(st, user);
            if (LocalDate.now().toString().equals(text(forest, "lastDate")) && intOf(forest, "today") >= FOREST_WATERINGS) {
                return BackendServer.Raw.json(obj("ret", 1, "msg", "今天的水已经浇完了，明天再来吧"));
            }
            forest.addProperty("today", LocalDate.now().toString().equals(text(forest, "lastDate")) ? intOf(forest, "today") + 1 : 1);
            forest.addProperty("lastDate", LocalDate.now().toString());
            int water = intOf(forest, "water") + 1;
            if (water < FOREST_WATERINGS) {
                forest.addProperty("water", water);
                return BackendServer.Raw.json(obj("ret", 0, "msg", "浇水成功（" + water + "/" + FOREST_WATERINGS + "）"));
            }
            forest.addProperty("water", 0);
            List<JsonObject> prizes = st.table("forestPrizes");
            JsonObject prize = prizes.get(mine(st, "giftRecords", user).size() % prizes.size());
            st.insert("giftRecords", "faFangId", obj("userId", text(user, "userId"), "businessCode", "forest",
                    "name", text(prize, "name"), "source", text(prize, "source"), "type", text(prize, "type"), "status", 0,
                    "time", AuthHandlers.now()));
            return BackendServer.Raw.json(obj("ret", 0, "msg", "小树长大了，获得：" + text(prize, "name")));
        });
    }

    /** Adds (or takes, when negative) credits from the user, with a line in the credit history. */
    static void addCredits(Store st, JsonObject user, int amount, String reason) {
        user.addProperty("integral", intOf(user, "integral") + amount);
        VSchoolHandlers.credit(st, user, amount, reason);
    }

    private static List<JsonObject> mine(Store st, String table, JsonObject user) {
        String userId = text(user, "userId");
        return st.where(table, r -> userId.equals(text(r, "userId")));
    }

    /** The user's credit days (newest first, DAYS_PAGE of them) older than the date (null: all), with their sums. */
    private static List<JsonObject> days(Store st, JsonObject user, String olderThan) {
        Map<String, Integer> sums = new LinkedHashMap<>();
        mine(st, "integralLog", user).stream().sorted(Comparator.comparing((JsonObject l) -> text(l, "createTime")).reversed())
                .forEach(l -> sums.merge(text(l, "createTime").substring(0, 10), intOf(l, "integral"), Integer::sum));
        return sums.entrySet().stream().filter(e -> olderThan == null || e.getKey().compareTo(olderThan) < 0).limit(DAYS_PAGE)
                .map(e -> obj("createDate", e.getKey(), "number", e.getValue(), "extra", new JsonObject()))
                .collect(Collectors.toList());
    }

    /** The user's credit lines of a day, newest first. */
    private static JsonArray lines(Store st, JsonObject user, String date) {
        JsonArray out = new JsonArray();
        mine(st, "integralLog", user).stream().filter(l -> text(l, "createTime").startsWith(date))
                .sorted(Comparator.comparing((JsonObject l) -> text(l, "createTime")).reversed())
                .forEach(l -> out.add(obj("createDate", text(l, "createTime"), "content", text(l, "remark"),
                        "number", intOf(l, "integral"), "extra", new JsonObject())));
        return out;
    }

    private static JsonObject goodsOf(Store st, String goodsId) {
        JsonObject g = st.find("integralGoods", "goodsId", goodsId);
        if (g == null) {
            throw new BackendServer.ApiError(1, "礼品不存在");
        }
        return g;
    }

    private static JsonObject goods(JsonObject g, JsonObject user) {
        JsonObject out = g.deepCopy();
        out.addProperty("userIntegral", intOf(user, "integral"));
        return out;
    }

    /** Exchanges the user's credits for the goods: an order, a gift record and a credit line. */
    private static void exchange(Store st, JsonObject user, JsonObject g, String customerInfo) {
        synchronized (user) {
            String levels = text(g, "levels");
            if (!levels.isEmpty() && !levels.contains(text(AuthHandlers.agentInfo(user), "level"))) {
                throw new BackendServer.ApiError(1, "您的级别不能兑换该礼品");
            }
            if (intOf(g, "stock") <= 0) {
                throw new BackendServer.ApiError(1, "礼品已兑完");
            }
            int cost = intOf(g, "integral");
            if (intOf(user, "integral") < cost) {
                throw new BackendServer.ApiError(1, "积分不足");
            }
            g.addProperty("stock", intOf(g, "stock") - 1);
            addCredits(st, user, -cost, "兑换礼品：" + text(g, "title"));
            st.insert("integralOrders", "orderId", obj("userId", text(user, "userId"), "goodsId", text(g, "goodsId"),
                    "goodsTitle", text(g, "title"), "goodsSource", text(g, "source"), "customerInfo", customerInfo,
                    "integral", cost, "status", "wait", "createTime", AuthHandlers.now()));
            st.insert("giftRecords", "faFangId", obj("userId", text(user, "userId"), "businessCode", "integral",
                    "name", text(g, "title"), "source", text(g, "source"), "type", "1", "status", 0, "time", AuthHandlers.now()));
        }
    }

    /** A gift record as the app's GiftRecord: the stored prize with its address and logistics. */
    private static JsonObject giftRecord(JsonObject r, String id, String businessCode, String name) {
        JsonObject out = obj("fafangId", id, "businessCode", businessCode, "type", text(r, "type"), "prizeName", name,
                "source", text(r, "source"), "createTime", text(r, "time"));
        for (String f : new String[]{"contactName", "contactPhone", "contactAddress", "addressInfo", "logisticsNo",
                "logisticsCode", "logisticsName", "cardNo", "cardPwd", "cardStartDate", "cardEndDate"}) {
            out.addProperty(f, text(r, f));
        }
        out.addProperty("status", text(r, "logisticsNo").isEmpty() ? intOf(r, "status") : 1);
        return out;
    }

    private static JsonObject gift(Store st, String id) {
        JsonObject g = st.find("giftRecords", "faFangId", id);
        return g != null ? g : st.find("medalDraws", "drawId", id);
    }

    private static JsonObject address(Store st, JsonObject user, String addressId) {
        JsonObject addr = st.find("addresses", "addressId", addressId);
        if (addr == null || !text(addr, "userId").equals(text(user, "userId"))) {
            throw new BackendServer.ApiError(1, "地址不存在");
        }
        return addr;
    }

    /** Fills an address from the form (mobile/areacode as the app posts them); one default address a user. */
    private static void fill(Store st, JsonObject user, JsonObject addr, Call call) {
        addr.addProperty("realName", call.required("realName"));
        addr.addProperty("phone", call.required("mobile"));
        addr.addProperty("areaCode", call.required("areacode"));
        addr.addProperty("areaStr", call.param("areaStr", ""));
        addr.addProperty("address", call.required("address"));
        int isDefault = "1".equals(call.param("isDefault")) || mine(st, "addresses", user).size() == 1 ? 1 : 0;
        if (isDefault == 1) {
            mine(st, "addresses", user).forEach(a -> a.addProperty("isDefault", 0));
        }
        addr.addProperty("isDefault", isDefault);
    }

    private static boolean signed(Store st, JsonObject user, LocalDate day) {
        return mine(st, "signs", user).stream().anyMatch(r -> text(r, "date").equals(day.toString()));
    }

    /** Days signed in a row up to and including the day. */
    private static int streak(Store st, JsonObject user, LocalDate day) {
        int n = 0;
        while (signed(st, user, day.minusDays(n))) {
            n++;
        }
        return n;
    }

    private static JsonObject forest(Store st, JsonObject user) {
        List<JsonObject> found = mine(st, "forests", user);
        return found.isEmpty() ? st.insert("forests", null, obj("userId", text(user, "userId"), "water", 0)) : found.get(0);
    }

    /** The credit rules picture: a plain card with coloured bars, one a rule. */
    private static byte[] rulesImage() {
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 300, 200);
        g.setColor(new Color(0xF0, 0x9A, 0x28));
        for (int i = 0; i < 4; i++) {
            g.fillRect(20, 30 + i * 40, 260 - i * 40, 16);
        }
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
