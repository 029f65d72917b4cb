// Stand-in for the app's backend, its shop part: merchants and goods, goods orders with one sub-order per
// merchant, virtual vouchers, reviews and service ratings, and the delivery addresses. State in memory.
package com.meltania.stub;

import static com.meltania.stub.Backend.fail;
import static com.meltania.stub.Backend.ids;
import static com.meltania.stub.Backend.list;
import static com.meltania.stub.Backend.money;
import static com.meltania.stub.Backend.now;
import static com.meltania.stub.Backend.ok;
import static com.meltania.stub.Backend.page;
import static com.meltania.stub.Backend.pick;
import static com.meltania.stub.Backend.s;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Keeps the shop's data in linked maps and serves each named request through call, which sends
 * unknown names to a "404" failure. The constructor loads seeded merchants, items, comments and
 * addresses, and builds each seeded order through order() with the account's first saved address.
 * It marks the parts of completed seeded orders as received, then links each seeded comment to a
 * matching received line. One seq counter numbers comments, addresses and order lines. A line's
 * commentStatus moves from "0" to "1" on receipt, "2" after the first review and "3" after a
 * follow-up.
 */
class Shop {

    static final String[] MERCHANT = {"merchantId", "title", "alias", "mainLogo", "mainPhoto", "telephone", "mobile", "address", "intro", "contacts"};
    static final String[] LINE = {"itemOrderId", "itemId", "itemName", "itemDescribe", "itemMainPhoto", "itmeUnit", "itemQuantity",
            "itemPrice", "tradeSubAmount", "commentStatus", "virtual"};
    static final String[] COMMENT = {"itemCommentId", "commentAccountName", "starLevel", "buyTime", "itemNum", "initComment", "initCommentTime",
            "initReply", "initReplyTime", "appendComment", "appendCommentTime", "appendReply", "appendReplyTime"};
    static final String[] CONSIGNEE = {"consigneeLocationId", "consigneeLocationName", "consigneeTelephone", "consigneeLocationAddress", "defaultLocation"};

    final Backend b;
    final Map<String, JSONObject> merchants = new LinkedHashMap<>();
    final Map<String, JSONObject> items = new LinkedHashMap<>();
    final Map<String, JSONObject> orders = new LinkedHashMap<>();             // orderNo -> order
    final Map<String, JSONObject> subs = new LinkedHashMap<>();               // merchantTradeSn -> one merchant's part
    final Map<String, JSONObject> lines = new LinkedHashMap<>();              // itemOrderId -> ordered item
    final List<JSONObject> comments = new ArrayList<>();                      // newest first
    final Map<String, Map<String, JSONObject>> consignees = new HashMap<>();  // accountId -> id -> address
    int seq;

    Shop(Backend backend) {
        b = backend;
        for (JSONObject m : list(b.seed, "merchants")) {
            merchants.put(m.getString("merchantId"), m);
        }
        for (JSONObject item : list(b.seed, "items")) {
            items.put(item.getString("itemId"), item);
        }
        for (JSONObject c : list(b.seed, "comments")) {
            JSONObject comment = pick(c, COMMENT);
            comment.put("itemCommentId", String.valueOf(++seq));
            comment.put("itemId", c.getString("itemId"));
            comment.put("accountId", c.getString("accountId"));
            comments.add(0, comment);
        }
        for (JSONObject c : list(b.seed, "consignees")) {
            JSONObject address = pick(c, CONSIGNEE);
            address.put("consigneeLocationId", String.valueOf(++seq));
            addresses(c.getString("accountId")).put(address.getString("consigneeLocationId"), address);
        }
        for (JSONObject o : list(b.seed, "orders")) {
            JSONObject address = addresses(o.getString("accountId")).values().iterator().next();
            JSONObject order = order(b.accounts.get(o.getString("accountId")), o.getJSONArray("items"), o.getString("payMethod"),
                    address.getString("consigneeLocationId"), address.getString("consigneeLocationName"),
                    address.getString("consigneeTelephone"), address.getString("consigneeLocationAddress"));
            if ("1".equals(o.getString("complete"))) {
                for (Object sn : order.getJSONArray("subs")) {
                    receive(subs.get(sn));
                }
            }
        }
        // A seeded comment naming an account is its first review of that item in one of its received orders.
        for (JSONObject comment : comments) {
            lines.values().stream().filter(l -> l.getString("itemId").equals(comment.getString("itemId")) && "1".equals(l.getString("commentStatus"))
                    && subs.get(l.getString("merchantTradeSn")).getString("accountId").equals(comment.getString("accountId"))).findFirst().ifPresent(l -> {
                comment.put("itemOrderId", l.getString("itemOrderId"));
                l.put("itemCommentId", comment.getString("itemCommentId"));
                l.put("commentStatus", "2");
            });
        }
    }

    JSONObject call(String name, Map<String, String> p) {
        return switch (name) {
            case "getMerchantList" -> merchantList(p);
            case "getItemList" -> itemList(p);
            case "addItemOrderInfo" -> addOrder(p);
            case "getItemOrderList" -> orderList(p);
            case "getItemOrderDetail" -> subDetail(sub(p));
            case "cancelItemOrder" -> cancel(p);
            case "alterOrderStatusComplete" -> complete(p);
            case "mergePayItem" -> payOrder(p);
            case "onlyPayItem" -> paySub(p);
            case "getBuyerVirtualItem" -> voucher(p);
            case "getItemCommentList" -> commentList(p);
            case "addItemInitComment" -> firstComment(p);
            case "getAccountItemCommnetInfo" -> myComment(p);
            case "addItemAppenComment" -> appendComment(p);
            case "addItemOrderSatisfaction" -> rateService(p);
            case "getConsigneeLocationList" -> addressList(p);
            case "addConsigneeLocation" -> addAddress(p);
            case "alterConsigneeLocation" -> alterAddress(p);
            case "setDefaultConsigneeLocation" -> setDefault(p);
            case "removeConsigneeLocation" -> removeAddresses(p);
            default -> throw new StubServer.Fail("404", "没有这个接口: " + name);
        };
    }

    // ---- merchants and goods ----

    JSONObject merchantList(Map<String, String> p) {
        b.auth(p);
        return ok("merchantList", merchants.values().stream().map(m -> pick(m, MERCHANT)).collect(Collectors.toList()));
    }

    /** "-1" good (4-5 stars), "-2" medium (3), "-3" bad (1-2), anything else all. */
    static boolean level(JSONObject comment, String level) {
        int stars = comment.getIntValue("starLevel");
        return switch (level) {
            case "-1" -> stars >= 4;
            case "-2" -> stars == 3;
            case "-3" -> stars <= 2;
            default -> true;
        };
    }

    /** A catalogue item with its comment counts and good-comment percent, from the comments. */
    JSONObject goods(JSONObject item) {
        JSONObject out = pick(item, "itemId", "itemName", "itemDescribe", "itemPrice", "itmeUnit", "itemMainPhoto", "merchantId", "shoppingProcessId");
        out.put("merchantName", merchants.get(item.getString("merchantId")).getString("alias"));
        List<JSONObject> mine = comments.stream().filter(c -> c.getString("itemId").equals(item.getString("itemId"))).collect(Collectors.toList());
        long good = mine.stream().filter(c -> level(c, "-1")).count();
        out.put("goodCommentPercent", (mine.isEmpty() ? 0 : Math.round(good * 100.0 / mine.size())) + "%");
        out.put("totalCommentCount", String.valueOf(mine.size()));
        out.put("goodCommentCount", String.valueOf(good));
        out.put("generalCommentCount", String.valueOf(mine.stream().filter(c -> level(c, "-2")).count()));
        out.put("negativeCommentCount", String.valueOf(mine.stream().filter(c -> level(c, "-3")).count()));
        out.put("count", "0");
        return out;
    }

    JSONObject itemList(Map<String, String> p) {
        b.auth(p);
        List<JSONObject> found = items.values().stream().filter(i -> i.getString("merchantId").equals(s(p, "merchantId"))).collect(Collectors.toList());
        return ok("items", page(found, p, 10).stream().map(this::goods).collect(Collectors.toList()));
    }

    // ---- goods orders ----

    /**
     * Makes an order from the cart's items, [{"merchantId","itemList":[{"itemId","itemNum"}]}], one part per merchant.
     * Cash on delivery ("1") waits for shipment at once; an online order ("2") waits for payment.
     */
    JSONObject order(JSONObject account, JSONArray cart, String payMethod, String addressId, String name, String tel, String address) {
        JSONObject order = new JSONObject(true);
        order.put("orderNo", b.newNo("SP"));
        order.put("accountId", account.getString("accountId"));
        order.put("createTime", now());
        order.put("payMethod", payMethod);
        order.put("consigneeLocationId", addressId);
        order.put("consigneeName", name);
        order.put("consigneeTelephone", tel);
        order.put("consigneeAddress", address);
        JSONArray snList = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (int m = 0; m < cart.size(); m++) {
            JSONObject part = cart.getJSONObject(m);
            JSONObject sub = pick(order, "orderNo", "accountId", "createTime", "payMethod", "consigneeName", "consigneeTelephone", "consigneeAddress");
            sub.put("merchantTradeSn", b.newNo("SH"));
            sub.put("merchantId", part.getString("merchantId"));
            sub.put("orderStatus", "0");
            sub.put("shipStatus", "1".equals(payMethod) ? "1" : "0");
            sub.put("serviceCommentStatus", "0");
            for (String key : new String[] {"packagingCommentLevel", "speedingCommentLevel", "servingCommentLevel"}) {
                sub.put(key, "0");
            }
            for (String key : new String[] {"tradeNo", "tradeTime", "payPlatform"}) {
                sub.put(key, "");
            }
            JSONArray lineIds = new JSONArray();
            BigDecimal subtotal = BigDecimal.ZERO;
            JSONArray wanted = part.getJSONArray("itemList");
            for (int i = 0; i < wanted.size(); i++) {
                JSONObject item = items.get(wanted.getJSONObject(i).getString("itemId"));
                int quantity = wanted.getJSONObject(i).getIntValue("itemNum");
                JSONObject line = pick(item, "itemId", "itemName", "itemDescribe", "itemMainPhoto", "itmeUnit", "itemPrice", "virtual");
                line.put("itemOrderId", String.valueOf(++seq));
                line.put("merchantTradeSn", sub.getString("merchantTradeSn"));
                line.put("itemQuantity", String.valueOf(quantity));
                BigDecimal amount = item.getBigDecimal("itemPrice").multiply(BigDecimal.valueOf(quantity));
                line.put("tradeSubAmount", money(amount));
                line.put("commentStatus", "0");
                if ("1".equals(line.getString("virtual"))) {
                    line.put("virtualSerialNumber", String.format("%04d%012d", seq, Math.abs(b.random.nextLong() % 1000000000000L)));
                    line.put("virtualStatus", "0");
                    line.put("virtualInvlidityTime", LocalDate.now().plusYears(1).toString());
                }
                lines.put(line.getString("itemOrderId"), line);
                lineIds.add(line.getString("itemOrderId"));
                subtotal = subtotal.add(amount);
            }
            sub.put("tradeAmount", money(subtotal));
            sub.put("lines", lineIds);
            subs.put(sub.getString("merchantTradeSn"), sub);
            snList.add(sub.getString("merchantTradeSn"));
            total = total.add(subtotal);
        }
        order.put("tradeAmount", money(total));
        order.put("subs", snList);
        orders.put(order.getString("orderNo"), order);
        return order;
    }

    JSONObject addOrder(Map<String, String> p) {
        JSONObject account = b.auth(p);
        JSONArray cart;
        try {
            cart = JSON.parseArray(s(p, "items"));
        } catch (RuntimeException e) {
            cart = null;
        }
        String process = null;
        for (int m = 0; cart != null && m < cart.size(); m++) {
            JSONObject part = cart.getJSONObject(m);
            JSONArray wanted = part.getJSONArray("itemList");
            if (!merchants.containsKey(part.getString("merchantId")) || wanted == null || wanted.isEmpty()) {
                throw fail("商品信息有误，请刷新后重试");
            }
            for (int i = 0; i < wanted.size(); i++) {
                JSONObject item = items.get(wanted.getJSONObject(i).getString("itemId"));
                if (item == null || !item.getString("merchantId").equals(part.getString("merchantId"))
                        || Backend.number(wanted.getJSONObject(i).getString("itemNum"), 0) <= 0) {
                    throw fail("商品信息有误，请刷新后重试");
                }
                if (process != null && !process.equals(item.getString("shoppingProcessId"))) {
                    throw fail("货到付款和在线支付的商品请分开结算");
                }
                process = item.getString("shoppingProcessId");
            }
        }
        if (process == null) {
            throw fail("请选择要购买的商品");
        }
        JSONObject saved = addresses(account.getString("accountId")).get(s(p, "consigneeLocationId"));
        String name = !s(p, "consigneeName").isEmpty() || saved == null ? s(p, "consigneeName") : saved.getString("consigneeLocationName");
        String tel = !s(p, "consigneeTelephone").isEmpty() || saved == null ? s(p, "consigneeTelephone") : saved.getString("consigneeTelephone");
        String address = !s(p, "consigneeAddress").isEmpty() || saved == null ? s(p, "consigneeAddress") : saved.getString("consigneeLocationAddress");
        if (name.isEmpty() || tel.isEmpty() || address.isEmpty()) {
            throw fail("请选择收货地址");
        }
        String payMethod = "1".equals(s(p, "payMethod")) || "2".equals(s(p, "payMethod")) ? s(p, "payMethod") : process;
        JSONObject order = order(account, cart, payMethod, s(p, "consigneeLocationId"), name, tel, address);
        JSONObject out = ok(pick(order, "orderNo", "createTime", "tradeAmount"));
        out.put("payMethodId", payMethod);
        out.put("consigneeLoctaionId", order.getString("consigneeLocationId"));
        out.putAll(pick(order, "consigneeName", "consigneeTelephone", "consigneeAddress"));
        out.put("merchantTradeList", order.getJSONArray("subs").stream().map(sn -> {
            JSONObject row = pick(subs.get(sn), "merchantTradeSn", "tradeAmount", "payMethod", "shipStatus");
            row.put("merchantSubAmount", row.remove("tradeAmount"));
            return row;
        }).collect(Collectors.toList()));
        return out;
    }

    /** The caller's sub-orders paid by payMethod ("1" cash on delivery, else online), newest first. */
    JSONObject orderList(Map<String, String> p) {
        String accountId = b.auth(p).getString("accountId");
        String payMethod = "1".equals(s(p, "payMethod")) ? "1" : "2";
        List<JSONObject> found = subs.values().stream()
                .filter(x -> x.getString("accountId").equals(accountId) && x.getString("payMethod").equals(payMethod)).collect(Collectors.toList());
        Collections.reverse(found);
        return ok("orders", page(found, p, 10).stream().map(x -> {
            JSONObject row = pick(x, "orderNo", "merchantTradeSn", "tradeAmount", "orderStatus", "shipStatus");
            row.put("createtime", x.getString("createTime"));
            row.put("sevrviceCommentStatus", x.getString("serviceCommentStatus"));
            row.put("mainPhotoList", x.getJSONArray("lines").stream().map(id -> lines.get(id).getString("itemMainPhoto")).collect(Collectors.joining(",")));
            return row;
        }).collect(Collectors.toList()));
    }

    /** The caller's sub-order named by merchantTradeSn (and orderNo when sent). */
    JSONObject sub(Map<String, String> p) {
        JSONObject sub = subs.get(s(p, "merchantTradeSn"));
        if (sub == null || !sub.getString("accountId").equals(b.auth(p).getString("accountId"))
                || (!s(p, "orderNo").isEmpty() && !s(p, "orderNo").equals(sub.getString("orderNo")))) {
            throw fail("订单不存在");
        }
        return sub;
    }

    JSONObject subDetail(JSONObject sub) {
        JSONObject out = ok(pick(sub, "orderNo", "merchantTradeSn", "createTime", "tradeAmount", "tradeNo", "tradeTime", "orderStatus", "shipStatus",
                "payMethod", "payPlatform", "consigneeName", "consigneeTelephone", "consigneeAddress", "serviceCommentStatus",
                "packagingCommentLevel", "speedingCommentLevel", "servingCommentLevel"));
        out.put("items", sub.getJSONArray("lines").stream().map(id -> pick(lines.get(id), LINE)).collect(Collectors.toList()));
        return out;
    }

    /** Only a part not yet shipped to be paid on delivery, or not yet paid online, can be cancelled. */
    JSONObject cancel(Map<String, String> p) {
        JSONObject sub = sub(p);
        if (!"0".equals(sub.getString("orderStatus"))) {
            throw fail("订单当前状态不能取消");
        }
        sub.put("orderStatus", "2");
        sub.put("shipStatus", "0");
        return ok();
    }

    /** Delivered: the order is done, its service and its items can be reviewed. */
    void receive(JSONObject sub) {
        sub.put("orderStatus", "3");
        sub.put("shipStatus", "3");
        sub.put("serviceCommentStatus", "1");
        for (Object id : sub.getJSONArray("lines")) {
            lines.get(id).put("commentStatus", "1");
        }
    }

    /** Receipt of a cash-on-delivery part ("0") or of a paid online part ("1"). */
    JSONObject complete(Map<String, String> p) {
        JSONObject sub = sub(p);
        String status = sub.getString("orderStatus");
        if (!("1".equals(sub.getString("payMethod")) ? "0" : "1").equals(status)) {
            throw fail("订单当前状态不能确认收货");
        }
        receive(sub);
        return ok();
    }

    boolean ownsTrade(String accountId, String no) {
        JSONObject found = orders.containsKey(no) ? orders.get(no) : subs.get(no);
        return found != null && found.getString("accountId").equals(accountId);
    }

    JSONObject payOrder(Map<String, String> p) {
        JSONObject order = orders.get(s(p, "orderNo"));
        if (order == null || !order.getString("accountId").equals(b.auth(p).getString("accountId"))) {
            throw fail("订单不存在");
        }
        if (!"2".equals(order.getString("payMethod"))
                || order.getJSONArray("subs").stream().noneMatch(sn -> "0".equals(subs.get(sn).getString("orderStatus")))) {
            throw fail("订单不是待支付状态");
        }
        return b.payParams(p, order.getString("orderNo"));
    }

    JSONObject paySub(Map<String, String> p) {
        JSONObject sub = sub(p);
        if (!"2".equals(sub.getString("payMethod")) || !"0".equals(sub.getString("orderStatus"))) {
            throw fail("订单不是待支付状态");
        }
        return b.payParams(p, sub.getString("merchantTradeSn"));
    }

    JSONObject line(Map<String, String> p) {
        JSONObject line = lines.get(s(p, "itemOrderId"));
        if (line == null || !subs.get(line.getString("merchantTradeSn")).getString("accountId").equals(b.auth(p).getString("accountId"))) {
            throw fail("商品订单不存在");
        }
        return line;
    }

    JSONObject voucher(Map<String, String> p) {
        JSONObject line = line(p);
        if (!"1".equals(line.getString("virtual"))) {
            throw fail("该商品没有电子券");
        }
        return ok(pick(line, "virtualSerialNumber", "virtualStatus", "virtualInvlidityTime"));
    }

    // ---- reviews and service ratings ----

    JSONObject commentList(Map<String, String> p) {
        b.auth(p);
        List<JSONObject> found = comments.stream().filter(c -> c.getString("itemId").equals(s(p, "itemId")) && level(c, s(p, "commentLevel")))
                .collect(Collectors.toList());
        return ok("commentList", page(found, p, 10).stream().map(c -> pick(c, COMMENT)).collect(Collectors.toList()));
    }

    /** The first review of an ordered item, logged with the accountId it names; the item may then get a follow-up. */
    JSONObject firstComment(Map<String, String> p) {
        JSONObject line = line(p);
        JSONObject account = b.auth(p);
        int stars = Backend.number(s(p, "starLevel"), 0);
        if (!"1".equals(line.getString("commentStatus"))) {
            throw fail("该商品当前不能评价");
        }
        if (stars < 1 || stars > 5 || s(p, "initComment").isEmpty()) {
            throw fail("请选择星级并填写评价内容");
        }
        String name = account.getString("realName");
        JSONObject comment = new JSONObject(true);
        comment.put("itemCommentId", String.valueOf(++seq));
        comment.put("itemId", line.getString("itemId"));
        comment.put("itemOrderId", line.getString("itemOrderId"));
        comment.put("accountId", account.getString("accountId"));
        comment.put("commentAccountName", name.charAt(0) + "**");
        comment.put("starLevel", String.valueOf(stars));
        comment.put("buyTime", subs.get(line.getString("merchantTradeSn")).getString("createTime"));
        comment.put("itemNum", line.getString("itemQuantity"));
        comment.put("initComment", s(p, "initComment"));
        comment.put("initCommentTime", now());
        comments.add(0, comment);
        line.put("itemCommentId", comment.getString("itemCommentId"));
        line.put("commentStatus", "2");
        b.record("comment", p, "accountId");
        return ok();
    }

    JSONObject myComment(Map<String, String> p) {
        String id = line(p).getString("itemCommentId");
        return ok(pick(comments.stream().filter(c -> c.getString("itemCommentId").equals(id)).findFirst()
                .orElseThrow(() -> fail("还没有评价该商品")), COMMENT));
    }

    JSONObject appendComment(Map<String, String> p) {
        String accountId = b.auth(p).getString("accountId");
        JSONObject comment = comments.stream().filter(c -> c.getString("itemCommentId").equals(s(p, "itemCommentId"))
                && accountId.equals(c.getString("accountId"))).findFirst().orElseThrow(() -> fail("评价不存在"));
        JSONObject line = lines.get(comment.getString("itemOrderId"));
        if (!"2".equals(line.getString("commentStatus"))) {
            throw fail("已追加过评价");
        }
        if (s(p, "appendComment").isEmpty()) {
            throw fail("请填写追加评价内容");
        }
        comment.put("appendComment", s(p, "appendComment"));
        comment.put("appendCommentTime", now());
        line.put("commentStatus", "3");
        return ok();
    }

    JSONObject rateService(Map<String, String> p) {
        JSONObject sub = sub(p);
        if (!"1".equals(sub.getString("serviceCommentStatus"))) {
            throw fail("该订单当前不能评价");
        }
        for (String key : new String[] {"packagingCommentLevel", "speedingCommentLevel", "servingCommentLevel"}) {
            int level;
            try {
                level = Math.round(Float.parseFloat(s(p, key)));
            } catch (NumberFormatException e) {
                level = -1;
            }
            if (level < 0 || level > 5) {
                throw fail("请为三项服务评分");
            }
            sub.put(key, String.valueOf(level));
        }
        sub.put("serviceCommentStatus", "2");
        return ok();
    }

    // ---- delivery addresses: exactly one default per account that has any ----

    Map<String, JSONObject> addresses(String accountId) {
        return consignees.computeIfAbsent(accountId, k -> new LinkedHashMap<>());
    }

    Map<String, JSONObject> addresses(Map<String, String> p) {
        return addresses(b.auth(p).getString("accountId"));
    }

    JSONObject addressList(Map<String, String> p) {
        return ok("consigneeList", addresses(p).values().stream().map(a -> pick(a, CONSIGNEE)).collect(Collectors.toList()));
    }

    static void checkAddress(Map<String, String> p) {
        String name = s(p, "consigneeLocationName");
        String address = s(p, "consigneeLocationAddress");
        if (name.length() < 2 || name.length() > 10 || !Backend.phone(s(p, "consigneeTelephone")) || address.isEmpty() || address.length() > 50) {
            throw fail("请填写正确的收货人、手机号码和地址");
        }
    }

    void makeDefault(Map<String, JSONObject> mine, String id) {
        mine.forEach((k, a) -> a.put("defaultLocation", k.equals(id) ? "1" : "0"));
    }

    JSONObject addAddress(Map<String, String> p) {
        Map<String, JSONObject> mine = addresses(p);
        checkAddress(p);
        JSONObject address = pick(new JSONObject(new HashMap<>(p)), CONSIGNEE);
        address.put("consigneeLocationId", String.valueOf(++seq));
        address.put("defaultLocation", "0");
        mine.put(address.getString("consigneeLocationId"), address);
        if (mine.size() == 1 || "1".equals(s(p, "defaultLocation"))) {
            makeDefault(mine, address.getString("consigneeLocationId"));
        }
        return ok("consigneeLocationId", address.getString("consigneeLocationId"));
    }

    JSONObject address(Map<String, JSONObject> mine, Map<String, String> p) {
        JSONObject address = mine.get(s(p, "consigneeLocationId"));
        if (address == null) {
            throw fail("地址不存在");
        }
        return address;
    }

    /** The app always sends defaultLocation "0" here, so the default stays as it is. */
    JSONObject alterAddress(Map<String, String> p) {
        JSONObject address = address(addresses(p), p);
        checkAddress(p);
        for (String key : new String[] {"consigneeLocationName", "consigneeTelephone", "consigneeLocationAddress"}) {
            address.put(key, s(p, key));
        }
        return ok();
    }

    JSONObject setDefault(Map<String, String> p) {
        Map<String, JSONObject> mine = addresses(p);
        makeDefault(mine, address(mine, p).getString("consigneeLocationId"));
        return ok();
    }

    /** When the default goes, the first one left becomes the default. */
    JSONObject removeAddresses(Map<String, String> p) {
        Map<String, JSONObject> mine = addresses(p);
        for (String id : ids(s(p, "consigneeLocationIds"))) {
            mine.remove(id);
        }
        if (!mine.isEmpty() && mine.values().stream().noneMatch(a -> "1".equals(a.getString("defaultLocation")))) {
            makeDefault(mine, mine.keySet().iterator().next());
        }
        return ok();
    }
}
