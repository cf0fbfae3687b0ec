// Part of the backend stand-in (see BackendServer): WMPD order grabbing (wmpd-orders part). Each agent's
// WMPD record (join state, level, score, Flag wallet binding), the pool of customers waiting to be
// grabbed, the grabbed orders (dispatch history), the follow-up/reward orders (tobe, eshop, mcn) with
// their statuses and money, withdrawals, complaints, bank signing and logistics traces.
package com.ralverix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.ralverix.server.AuthHandlers.now;
import static com.ralverix.server.AuthHandlers.text;
import static com.ralverix.server.BackendServer.obj;

public class WmpdHandlers {

    static final String AGENTS = "wmpdAgents";
    static final String POOL = "wmpdPool";
    static final String GRABS = "wmpdGrabs";
    static final String ORDERS = "wmpdOrders";
    static final String WITHDRAWS = "wmpdWithdraws";
    static final String COMPLAINS = "wmpdComplains";
    static final String SIGNS = "wmpdSigns";
    static final String LEVELS = "wmpdLevels";
    static final String RULES = "wmpdLevelRules";
    static final String TRACES = "logisticsTraces";
    private static final int PAGE = 10;

    public static void register(BackendServer s) {
        Store st = s.store;
        st.seed("seed/wmpd.json");
        // seeded times written "{month}-dd ..." fall in the current month
        String month = LocalDate.now().toString().substring(0, 7);
        for (String table : new String[]{ORDERS, GRABS, WITHDRAWS}) {
            for (JsonObject r : st.table(table)) {
                for (String f : new String[]{"createTime", "grabTime"}) {
                    if (text(r, f).startsWith("{month}")) {
                        r.addProperty(f, text(r, f).replace("{month}", month));
                    }
                }
            }
        }

        // the WMPD home: join state (agreement -> exam -> yes), customers waiting, recent grabs
        s.route("GET", "/api-vlook/vmpd/agent/init", call -> {
            JsonObject agent = agent(st, call);
            JsonObject out = obj("joinStatus", text(agent, "joinStatus"), "examType", text(agent, "examType"),
                    "ruleImg", s.baseUrl() + "files/wmpd_rule.png", "reason", "");
            if ("yes".equals(text(agent, "joinStatus"))) {
                out.addProperty("waitDealCount", st.where(POOL, p -> text(p, "grabbedBy").isEmpty()).size());
                List<JsonObject> grabs = st.table(GRABS);
                JsonArray list = new JsonArray();
                synchronized (grabs) {
                    for (int i = grabs.size() - 1; i >= 0 && list.size() < 10; i--) {
                        list.add(masked(text(grabs.get(i), "agentName")) + " 抢到了一单 " + text(grabs.get(i), "grabTime"));
                    }
                }
                out.add("grabList", list);
            }
            return out;
        });

        // the drawer: level, score, orders to comment, money and dispatch counts
        s.route("GET", "/api-vlook/vmpd/agent/centre", call -> {
            JsonObject agent = agent(st, call);
            String userId = text(agent, "userId");
            List<JsonObject> tobe = orders(st, userId, "tobe", "all");
            List<JsonObject> monthTobe = orders(st, userId, "tobe", "month");
            return obj("levelName", text(agent, "levelName"), "score", agent.get("score").getAsDouble(),
                    "waitScoreOrderNumber", st.where(ORDERS, o -> userId.equals(text(o, "userId")) && "waitScore".equals(text(o, "orderStatus"))).size(),
                    "totalTobeMoney", sum(tobe, "success"), "monthTobeMoney", sum(monthTobe, "success"),
                    "withdrawMoney", withdrawing(st, userId),
                    "totalEshopMoney", sum(orders(st, userId, "eshop", "all"), "success"),
                    "monthEshopMoney", sum(orders(st, userId, "eshop", "month"), "success"),
                    "monthDispatchNumber", grabs(st, userId, "month").size(), "totalDispatchNumber", grabs(st, userId, "all").size());
        });

        // signing the WMPD agreement: on to the exam, or straight in when the exam is already passed
        s.route("POST", "/api-vlook/vmpd/agent/agreement/sign", call -> {
            JsonObject agent = agent(st, call);
            if ("agreement".equals(text(agent, "joinStatus"))) {
                agent.addProperty("joinStatus", "1".equals(text(agent, "examPassed")) ? "yes" : "exam");
                agent.addProperty("agreementTime", now());
            }
            return true;
        });

        // grabbing: the first customer in the pool goes to the caller
        s.route("POST", "/api-vlook/vmpd/order/grab", call -> {
            JsonObject agent = agent(st, call);
            if (!"yes".equals(text(agent, "joinStatus"))) {
                return obj("status", "fail");
            }
            JsonObject customer;
            synchronized (st.table(POOL)) {
                List<JsonObject> free = st.where(POOL, p -> text(p, "grabbedBy").isEmpty());
                if (free.isEmpty()) {
                    throw new BackendServer.ApiError(1, "暂无订单可抢");
                }
                customer = free.get(0);
                customer.addProperty("grabbedBy", text(agent, "userId"));
            }
            JsonObject grab = customer.deepCopy();
            grab.remove("grabbedBy");
            grab.addProperty("userId", text(agent, "userId"));
            grab.addProperty("agentName", text(agent, "name"));
            grab.addProperty("grabTime", now());
            grab.addProperty("status", "1");
            st.insert(GRABS, "detailId", grab);
            return obj("status", "success", "customerInfo", grab);
        });

        // dispatch history: month/all, valid/invalid, keyword; paged after detailId
        s.route("GET", "/api-vlook/vmpd/order/dispatch/init", call -> {
            List<JsonObject> list = grabs(st, text(agent(st, call), "userId"), call.param("type", "all"));
            return obj("totalNumber", String.valueOf(list.size()),
                    "successNumber", String.valueOf(list.stream().filter(g -> "1".equals(text(g, "status"))).count()),
                    "failNumber", String.valueOf(list.stream().filter(g -> "0".equals(text(g, "status"))).count()));
        });
        s.route("GET", "/api-vlook/vmpd/order/grab/list", call -> {
            String status = call.param("status", "");
            String keyword = call.param("keyword", "");
            List<JsonObject> list = grabs(st, text(agent(st, call), "userId"), call.param("type", "all")).stream()
                    .filter(g -> status.isEmpty() || ("success".equals(status) ? "1" : "0").equals(text(g, "status")))
                    .filter(g -> matches(g, keyword)).collect(Collectors.toList());
            return after(list, "detailId", call.param("detailId"), PAGE);
        });

        // follow-up orders (expected profit): counts and money by status, lists
        s.route("GET", "/api-vlook/vmpd/order/tobe/init", call -> {
            List<JsonObject> list = orders(st, text(agent(st, call), "userId"), "tobe", call.param("type", "all"));
            return obj("totalMoney", money(sum(list, "success")), "waitScoreNumber", count(list, "waitScore"),
                    "processingNumber", count(list, "processing"), "successNumber", count(list, "success"),
                    "failNumber", count(list, "fail"));
        });
        s.route("GET", "/api-vlook/vmpd/order/tobe/list", call ->
                orderPage(st, call, "tobe"));
        // the follow-up's outcome: bought (with the boxes) or not; then it waits for the customer's score
        s.route("POST", "/api-vlook/vmpd/order/tobe/update", call -> {
            JsonObject order = ownOrder(st, call);
            for (String f : new String[]{"isSuccess", "isDesire", "levelType", "number1", "number2", "number3", "number3s", "number3qcb"}) {
                if (call.param(f) != null) {
                    order.addProperty(f, call.param(f));
                }
            }
            order.addProperty("orderStatus", "1".equals(call.param("isSuccess")) ? "waitScore" : "fail");
            return true;
        });

        // reward orders (eshop / tobe / mcn): counts, money and lists
        s.route("GET", "/api-vlook/vmpd/order/reward/init", call -> {
            String userId = text(agent(st, call), "userId");
            List<JsonObject> list = orders(st, userId, call.param("orderType", "eshop"), call.param("type", "all"));
            double earned = st.where(ORDERS, o -> userId.equals(text(o, "userId")) && "success".equals(text(o, "orderStatus")))
                    .stream().mapToDouble(o -> number(text(o, "money"))).sum();
            double withdrawn = st.where(WITHDRAWS, w -> userId.equals(text(w, "userId")))
                    .stream().mapToDouble(w -> number(text(w, "money"))).sum();
            double balance = round(earned - withdrawn);
            return obj("shippedNumber", count(list, "shipped"), "waitScoreNumber", count(list, "waitScore"),
                    "successNumber", count(list, "success"), "failNumber", count(list, "fail"),
                    "orderRewardMoney", sum(list, "success"), "totalProfitMoney", round(earned),
                    "withdrawMoney", money(balance), "surplusMoney", balance,
                    "totalPredictMoney", sum(list, "waitScore"), "totalEshopMoney", money(sum(list, "success")),
                    "eshopMoney", money(sum(list, "success")), "isBank", st.find(SIGNS, "userId", userId) == null ? "0" : "1");
        });
        s.route("GET", "/api-vlook/vmpd/order/reward/list", call ->
                orderPage(st, call, call.param("orderType", "eshop")));

        // orders waiting for the customer's score, any kind; keyword search
        s.route("GET", "/api-vlook/vmpd/order/score/list", call -> {
            String userId = text(agent(st, call), "userId");
            String keyword = call.param("keyword", "");
            List<JsonObject> list = st.where(ORDERS, o -> userId.equals(text(o, "userId"))
                    && "waitScore".equals(text(o, "orderStatus")) && matches(o, keyword));
            return after(list, "orderId", call.param("orderId"), call.intParam("size", PAGE));
        });

        // my level: the agent's level, the next level's conditions, every level's benefits, the rules
        s.route("GET", "/api-vlook/vmpd/agent/level/home", call -> {
            JsonObject agent = agent(st, call);
            JsonArray configs = new JsonArray();
            st.table(LEVELS).forEach(configs::add);
            JsonArray rules = new JsonArray();
            st.table(RULES).forEach(rules::add);
            LocalDate today = LocalDate.now();
            return obj("level", agent.get("level").getAsInt(), "levelName", text(agent, "levelName"),
                    "rankingRate", agent.get("rankingRate").getAsInt(),
                    "examBeginDate", today.withDayOfMonth(1).toString(),
                    "examEndDate", today.withDayOfMonth(today.lengthOfMonth()).toString(),
                    "conditionList", agent.get("conditions"), "configList", configs, "ruleList", rules);
        });

        // complaints about an order: the caller's one (an empty object when none), and adding one
        s.route("GET", "/api-vlook/vmpd/order/complain/info", call -> {
            String userId = text(agent(st, call), "userId");
            String orderId = call.required("orderId");
            List<JsonObject> found = st.where(COMPLAINS, c -> orderId.equals(text(c, "orderId")) && userId.equals(text(c, "userId")));
            return found.isEmpty() ? new JsonObject() : found.get(0);
        });
        s.route("POST", "/api-vlook/vmpd/order/complain/add", call -> {
            JsonObject order = ownOrder(st, call);
            String content = call.required("content");
            st.insert(COMPLAINS, null, obj("orderId", text(order, "orderId"), "userId", text(order, "userId"),
                    "type", call.param("type", ""), "content", content, "source", call.param("source", ""),
                    "status", "wait", "adminRemark", "", "createTime", now()));
            return null;
        });

        // the Flag wallet: bound or not, and withdrawing to it
        s.route("GET", "/api-vlook/vmpd/agent/find-flag-bind-status", call ->
                "1".equals(text(agent(st, call), "flagBound")) ? 1 : 0);
        s.route("POST", "/api-vlook/vmpd/money/withdraw-flag-wallet", call -> {
            JsonObject agent = agent(st, call);
            String userId = text(agent, "userId");
            if (!userId.equals(call.param("agentUserId", userId))) {
                throw new BackendServer.ApiError(1, "agentUserId is not the caller");
            }
            if (!"1".equals(text(agent, "flagBound"))) {
                throw new BackendServer.ApiError(1, "请先绑定Flag钱包");
            }
            double money = number(call.required("money"));
            double earned = st.where(ORDERS, o -> userId.equals(text(o, "userId")) && "success".equals(text(o, "orderStatus")))
                    .stream().mapToDouble(o -> number(text(o, "money"))).sum();
            double withdrawn = st.where(WITHDRAWS, w -> userId.equals(text(w, "userId")))
                    .stream().mapToDouble(w -> number(text(w, "money"))).sum();
            if (money <= 0 || money > round(earned - withdrawn)) {
                throw new BackendServer.ApiError(1, "可提现余额不足");
            }
            st.insert(WITHDRAWS, "withdrawId", obj("userId", userId, "money", money(money), "channel", "flag",
                    "status", "0", "createTime", now(), "bankNumber", "", "operator", "", "thirdNo", "", "thirdRemark", ""));
            return null;
        });
        s.route("GET", "/api-vlook/vmpd/money/withdraw/list", call -> {
            String userId = text(agent(st, call), "userId");
            String channel = call.param("channel", "flag");
            List<JsonObject> list = st.where(WITHDRAWS, w -> userId.equals(text(w, "userId")) && channel.equals(text(w, "channel")));
            java.util.Collections.reverse(list);
            return after(list, "withdrawId", call.param("withdrawId"), PAGE);
        });

        // bank card signing (freelance pay-out): state, first signing, card change
        s.route("GET", "/api-vlook/vmpd/agent/sign/info", call -> {
            String userId = text(agent(st, call), "userId");
            JsonObject sign = st.find(SIGNS, "userId", userId);
            return sign != null ? sign : obj("userId", userId, "isSign", "0", "isName", "0");
        });
        s.route("POST", "/api-vlook/vmpd/agent/sign/auth", call -> {
            String userId = text(agent(st, call), "userId");
            st.delete(SIGNS, "userId", userId);
            return st.insert(SIGNS, null, obj("userId", userId, "isSign", "3", "isName", "0",
                    "bankName", call.required("bankName"), "bankNumber", call.required("bankNumber"),
                    "realName", call.param("name", ""), "mobile", call.param("mobile", ""), "cardNumber", call.param("cardNumber", ""),
                    "cardPositiveImg", call.param("cardPositiveImg", ""), "cardNegativeImg", call.param("cardNegativeImg", "")));
        });
        s.route("POST", "/api-vlook/vmpd/agent/sign/update", call -> {
            JsonObject sign = st.find(SIGNS, "userId", text(agent(st, call), "userId"));
            if (sign == null) {
                throw new BackendServer.ApiError(1, "未签约");
            }
            sign.addProperty("bankName", call.required("bankName"));
            sign.addProperty("bankNumber", call.required("bankNumber"));
            return sign;
        });

        // a parcel's trace by its number (and carrier code)
        s.route("GET", "/api-vlook/draw/wl/trace", call -> {
            JsonObject trace = st.find(TRACES, "no", call.required("no"));
            if (trace == null) {
                throw new BackendServer.ApiError(1, "暂无物流信息");
            }
            return trace;
        });
    }

    /** The caller's WMPD record (made on first use, waiting for the agreement). */
    static JsonObject agent(Store st, Call call) {
        JsonObject user = call.requireUser();
        String userId = text(user, "userId");
        synchronized (st.table(AGENTS)) {
            JsonObject agent = st.find(AGENTS, "userId", userId);
            if (agent == null) {
                JsonObject info = user.getAsJsonObject("agentInfo");
                agent = st.insert(AGENTS, null, obj("userId", userId, "name", info == null ? text(user, "username") : text(info, "name"),
                        "joinStatus", "agreement", "examType", "wmpd", "examPassed", "0", "level", 1, "levelName", "见习侦探",
                        "score", 5.0, "rankingRate", 0, "flagBound", "0", "conditions", new JsonArray()));
            }
            return agent;
        }
    }

    private static JsonObject ownOrder(Store st, Call call) {
        String userId = text(agent(st, call), "userId");
        JsonObject order = st.find(ORDERS, "orderId", call.required("orderId"));
        if (order == null || !userId.equals(text(order, "userId"))) {
            throw new BackendServer.ApiError(1, "订单不存在");
        }
        return order;
    }

    private static JsonArray orderPage(Store st, Call call, String kind) {
        String status = call.param("orderStatus", "");
        String keyword = call.param("keyword", "");
        List<JsonObject> list = orders(st, text(agent(st, call), "userId"), kind, call.param("type", "all")).stream()
                .filter(o -> status.isEmpty() || status.equals(text(o, "orderStatus")))
                .filter(o -> matches(o, keyword)).collect(Collectors.toList());
        return after(list, "orderId", call.param("orderId"), PAGE);
    }

    /** The user's orders of a kind (tobe, eshop, mcn), all or of this month, newest first. */
    private static List<JsonObject> orders(Store st, String userId, String kind, String range) {
        List<JsonObject> list = st.where(ORDERS, o -> userId.equals(text(o, "userId")) && kind.equals(text(o, "kind"))
                && inRange(text(o, "createTime"), range));
        java.util.Collections.reverse(list);
        return list;
    }

    private static List<JsonObject> grabs(Store st, String userId, String range) {
        List<JsonObject> list = st.where(GRABS, g -> userId.equals(text(g, "userId")) && inRange(text(g, "grabTime"), range));
        java.util.Collections.reverse(list);
        return list;
    }

    private static boolean inRange(String time, String range) {
        return !"month".equals(range) || time.startsWith(LocalDate.now().toString().substring(0, 7));
    }

    private static boolean matches(JsonObject o, String keyword) {
        Predicate<String> has = f -> text(o, f).contains(keyword);
        return keyword.isEmpty() || has.test("customerName") || has.test("mobile") || has.test("orderNo") || has.test("weixinhao");
    }

    /** The records after the one whose idField is lastId (from the start when null), at most size. */
    private static JsonArray after(List<JsonObject> list, String idField, String lastId, int size) {
        int from = 0;
        if (lastId != null && !lastId.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (lastId.equals(text(list.get(i), idField))) {
                    from = i + 1;
                }
            }
        }
        return Store.page(list.subList(from, list.size()), 1, size);
    }

    private static String count(List<JsonObject> list, String status) {
        return String.valueOf(list.stream().filter(o -> status.equals(text(o, "orderStatus"))).count());
    }

    private static double sum(List<JsonObject> list, String status) {
        return round(list.stream().filter(o -> status.equals(text(o, "orderStatus"))).mapToDouble(o -> number(text(o, "money"))).sum());
    }

    private static double withdrawing(Store st, String userId) {
        return round(st.where(WITHDRAWS, w -> userId.equals(text(w, "userId")) && "0".equals(text(w, "status")))
                .stream().mapToDouble(w -> number(text(w, "money"))).sum());
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError(1, "not a number: " + s);
        }
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static String money(double d) {
        return String.format("%.2f", d);
    }

    private static String masked(String name) {
        return name.isEmpty() ? "某侦探" : name.charAt(0) + "**";
    }
}
