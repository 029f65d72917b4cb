// Stand-in for the app's backend: state in memory, seeded from seed.json, and the endpoints for the
// session, account, rooms, fees and fee orders, payment, messages, estate listings, home page and texts.
// The shops, goods orders, reviews and delivery addresses are in Shop.
package com.meltania.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Answers each endpoint by name through call, which hands any name it does not know to Shop. Every
 * reply is built on ok, with errorCode "0", and a failure is thrown as StubServer.Fail. The
 * constructor fills the maps from the seed in a set order: rooms, invitations, accounts with their
 * bound rooms, fee periods, then seeded fee orders, which need the periods built first. Requests
 * that need a session go through auth, which maps the token back to its account or throws code
 * "110". A login or registration gives the account a fresh token and drops the one it held before.
 */
class Backend {

    static final String[] CHARGE = {"chargeID", "startDate", "endDate", "chargeCode", "chargeName", "amount", "actualAmount", "status"};
    static final String[] HOUSE = {"housingId", "title", "area", "floorInterval", "housingModel", "mainImg", "monthlyRent",
            "housingPrice", "showTime", "intro", "mediumContactName", "mediumContactMobile", "mediumContactTelephone"};
    static final String[] MESSAGE = {"propertyMessageId", "title", "createTime", "adminName", "readed", "detail"};

    final JSONObject seed;
    final Shop shop;
    final Random random = new Random();
    int seq;

    final Map<String, JSONObject> accounts = new LinkedHashMap<>();           // accountId -> account
    final Map<String, String> tokens = new HashMap<>();                       // token -> accountId
    final Map<String, JSONObject> rooms = new LinkedHashMap<>();              // roomId -> room
    final Map<String, String> invitations = new LinkedHashMap<>();            // unused code -> roomId
    final Map<String, Map<String, String>> bindings = new HashMap<>();        // accountId -> roomId -> mark
    final Map<String, JSONObject> charges = new LinkedHashMap<>();            // chargeID -> fee period
    final Map<String, JSONObject> feeOrders = new LinkedHashMap<>();          // orderNo -> fee order
    final List<JSONObject> propertyMessages = new ArrayList<>();
    final Set<String> readMessages = new HashSet<>();                         // accountId/messageId
    final Map<String, List<JSONObject>> feedback = new HashMap<>();           // accountId -> newest first
    final Map<String, JSONObject> listings = new LinkedHashMap<>();           // housingId -> listing
    final Set<String> collections = new LinkedHashSet<>();                    // accountId/housingId
    final Map<String, String> sentCodes = new HashMap<>();                    // phone -> last code sent
    final List<JSONObject> log = new ArrayList<>();                           // applications, pay attempts, failures, exits, first reviews

    Backend(String seedText) {
        seed = JSON.parseObject(seedText, Feature.OrderedField);
        for (JSONObject room : list(seed, "rooms")) {
            rooms.put(room.getString("roomId"), room);
        }
        seed.getJSONObject("invitations").forEach((code, roomId) -> invitations.put(code, (String) roomId));
        for (JSONObject a : list(seed, "accounts")) {
            JSONObject account = pick(a, "accountId", "accountUser", "accountPassword", "realName", "gender");
            accounts.put(account.getString("accountId"), account);
            for (Object roomId : a.getJSONArray("rooms")) {
                rooms(account).put((String) roomId, "");
            }
        }
        for (JSONObject fee : list(seed, "fees")) {
            YearMonth month = YearMonth.parse(fee.getString("from"));
            String[] states = {"paid", "arrears", "unpaid", "prepay"};
            for (int s = 0; s < states.length; s++) {
                // Months run on without a gap through the four states in turn. With paid 2,
                // arrears 1 and unpaid 1 from month M, M and M+1 get status "1" with actualAmount
                // equal to the amount, M+2 gets status "2", and M+3 gets status "0". Prepay
                // periods also get status "0", and only their prepay flag keeps them apart from
                // unpaid ones.
                for (int n = fee.getIntValue(states[s]); n > 0; n--, month = month.plusMonths(1)) {
                    JSONObject c = pick(fee, "roomId", "kind", "chargeCode", "chargeName", "amount");
                    c.put("chargeID", String.valueOf(charges.size() + 1));
                    c.put("startDate", month.atDay(1).toString());
                    c.put("endDate", month.atEndOfMonth().toString());
                    c.put("status", s == 0 ? "1" : s == 1 ? "2" : "0");
                    c.put("actualAmount", s == 0 ? fee.getString("amount") : "0.00");
                    c.put("prepay", s == 3);
                    charges.put(c.getString("chargeID"), c);
                }
            }
        }
        for (JSONObject o : list(seed, "feeOrders")) {
            List<JSONObject> due = dueCharges(o.getString("roomId"), o.getString("kind"), false);
            // A seeded order takes the oldest "months" due periods of its room and kind. subList
            // throws if fewer than that many are due.
            feeOrder(accounts.get(o.getString("accountId")), o.getString("kind"), due.subList(0, o.getIntValue("months")));
        }
        for (JSONObject m : list(seed, "propertyMessages")) {
            propertyMessages.add(pick(m, MESSAGE));
        }
        // Sorted by numeric id, highest first. postMessage keeps this order by inserting each new
        // message at index 0.
        propertyMessages.sort((x, y) -> y.getIntValue("propertyMessageId") - x.getIntValue("propertyMessageId"));
        for (JSONObject f : list(seed, "feedback")) {
            feedback(f.getString("accountId")).add(pick(f, "createTime", "detail"));
        }
        for (JSONObject h : list(seed, "listings")) {
            listings.put(h.getString("housingId"), h);
        }
        shop = new Shop(this);
    }

    JSONObject call(String name, Map<String, String> p) {
        return switch (name) {
            case "login" -> login(p);
            case "getVersionInfo" -> ok(pick(seed.getJSONObject("version"), "version", "isupdate", "describe", "download"));
            case "getAccountRoomCount" -> roomCount(p);
            case "varifyInvication" -> checkInvitation(p);
            case "verifyTelephone" -> sendCode(p, true);
            case "register" -> register(p);
            case "getRegisterProtocol" -> text("protocol");
            case "loadAccountInfo" -> ok(pick(auth(p), "accountUser", "realName", "gender"));
            case "alterAccountInfo" -> alterAccount(p);
            case "modifyPassword" -> modifyPassword(p);
            case "loadAccountRoom" -> accountRooms(p);
            case "addRoom" -> addRoom(p);
            case "removeRoom" -> removeRoom(p);
            case "alterRoomMark" -> roomMark(p);
            case "getPropertyFeeList" -> feeList(p, "1");
            case "getParkingFeeList" -> feeList(p, "2");
            case "addPropertyOrderInfo" -> addFeeOrder(p, "1");
            case "addParkingOrderInfo" -> addFeeOrder(p, "2");
            case "getPropertyOrderList" -> feeOrderList(p, "1");
            case "getParkingOrderList" -> feeOrderList(p, "2");
            case "getPropertyOrderDetail", "getParkingOrderDetail" -> orderDetail(feeOrder(p));
            case "calcelPropertyOrder" -> cancelFeeOrder(p, "1");
            case "calcelParkingOrder" -> cancelFeeOrder(p, "2");
            case "getPayPlatformList" -> authed(p, payPlatforms());
            case "payPropertyFee", "payParkingFee" -> payFee(p);
            case "payFail" -> payFail(p);
            case "getBankLimit" -> authed(p, text("bankLimit"));
            case "getNoReadPropertyMessageCount" -> unreadCount(p);
            case "getPropertyMessageList" -> messageList(p);
            case "getPropertyMessageDetail" -> messageDetail(p);
            case "getMessageList" -> feedbackList(p);
            case "addMessage" -> addFeedback(p);
            case "getHelpInfo" -> text("help");
            case "getHousingonReleaseNotice" -> authed(p, text("notice"));
            case "getHousingQueryConditions" -> authed(p, ok(seed.getJSONObject("conditions")));
            case "getRentHousingonList" -> housingList(p, "1", "monthlyRentIntervalId");
            case "getSaleHousingonList" -> housingList(p, "2", "housingPriceIntervalId");
            case "getHousingonImgList" -> housingImages(p);
            case "collectHousing" -> collect(p);
            case "deleteHousingonId" -> uncollect(p);
            case "getHousingCollectionList" -> collectionList(p);
            case "addHousingVerifyTelephone" -> authed(p, sendCode(p, false));
            case "addHousingApply" -> housingApply(p);
            case "getHousingCount" -> housingCount(p);
            case "getSalesList" -> salesList(p);
            case "getSalesInfo" -> salesInfo(p);
            case "getFruitdayUrl" -> fruitdayUrl(p);
            case "exit" -> exitReport(p);
            default -> shop.call(name, p);
        };
    }

    // ---- helpers shared with Shop ----

    static JSONObject ok() {
        JSONObject out = new JSONObject(true);
        out.put("errorCode", "0");
        return out;
    }

    static JSONObject ok(Map<String, Object> fields) {
        JSONObject out = ok();
        out.putAll(fields);
        return out;
    }

    static JSONObject ok(String key, Object value) {
        JSONObject out = ok();
        out.put(key, value);
        return out;
    }

    /** A copy of the named fields as strings, "" where absent. */
    static JSONObject pick(JSONObject src, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String key : keys) {
            String value = src.getString(key);
            out.put(key, value == null ? "" : value);
        }
        return out;
    }

    static List<JSONObject> list(JSONObject src, String key) {
        JSONArray array = src.getJSONArray(key);
        List<JSONObject> out = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                out.add(array.getJSONObject(i));
            }
        }
        return out;
    }

    static String s(Map<String, String> p, String key) {
        String value = p.get(key);
        // The literal text "null" counts as absent, the same as a missing key.
        return value == null || "null".equals(value) ? "" : value.trim();
    }

    static StubServer.Fail fail(String tip) {
        return new StubServer.Fail("1", tip);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Zero-based pageNo, pageSize or the default; a page past the end is empty. */
    static <T> List<T> page(List<T> all, Map<String, String> p, int size) {
        int pageSize = number(s(p, "pageSize"), size);
        int pageNo = number(s(p, "pageNo"), 0);
        // With pageSize 10, pageNo 2 over 25 items gives items 20 to 24, and pageNo 3 gives an
        // empty list. The long product keeps a large pageNo from overflowing.
        if (pageSize <= 0 || pageNo < 0 || (long) pageNo * pageSize >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(pageNo * pageSize, Math.min(all.size(), (pageNo + 1) * pageSize)));
    }

    static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** "5,9," or "chargeId:7/chargeId:9/" -> [5, 9] / [7, 9]. */
    static List<String> ids(String joined) {
        return Arrays.stream(joined.split("[,/]")).map(id -> id.replace("chargeId:", "").trim())
                .filter(id -> !id.isEmpty()).collect(Collectors.toList());
    }

    /** A telephone number as the app takes it: digits, maybe with "+" or "-". */
    static boolean phone(String value) {
        return value.matches("[0-9+\\-]{3,20}");
    }

    String newNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq);
    }

    /** The account of the token. */
    JSONObject auth(Map<String, String> p) {
        String id = tokens.get(s(p, "token"));
        if (id == null) {
            throw new StubServer.Fail("110", "登录已失效，请重新登录");
        }
        return accounts.get(id);
    }

    /** Logs an event with the named request fields. */
    JSONObject record(String event, Map<String, String> p, String... keys) {
        JSONObject entry = new JSONObject(true);
        entry.put("event", event);
        entry.put("time", now());
        for (String key : keys) {
            entry.put(key, s(p, key));
        }
        log.add(entry);
        return entry;
    }

    JSONObject authed(Map<String, String> p, JSONObject reply) {
        auth(p);
        return reply;
    }

    JSONObject text(String key) {
        return ok("detail", seed.getJSONObject("texts").getString(key));
    }

    Map<String, String> rooms(JSONObject account) {
        return bindings.computeIfAbsent(account.getString("accountId"), k -> new LinkedHashMap<>());
    }

    List<JSONObject> feedback(String accountId) {
        return feedback.computeIfAbsent(accountId, k -> new ArrayList<>());
    }

    JSONObject byUser(String accountUser) {
        return accounts.values().stream().filter(a -> a.getString("accountUser").equals(accountUser)).findFirst().orElse(null);
    }

    // ---- session and account ----

    JSONObject login(Map<String, String> p) {
        JSONObject account = byUser(s(p, "accountUser"));
        if (account == null || !account.getString("accountPassword").equals(s(p, "accountPassword"))) {
            throw fail("用户名或密码错误");
        }
        account.put("deviceToken", s(p, "deviceToken"));
        return session(account);
    }

    JSONObject session(JSONObject account) {
        String id = account.getString("accountId");
        // Removes the account's earlier token, so only the newest session stays valid.
        tokens.values().remove(id);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id);
        JSONObject out = ok("token", token);
        out.put("accountId", id);
        return out;
    }

    JSONObject roomCount(Map<String, String> p) {
        return ok("roomCount", String.valueOf(rooms(auth(p)).size()));
    }

    String invitedRoom(Map<String, String> p) {
        String roomId = invitations.get(s(p, "invitationCode"));
        if (roomId == null) {
            throw fail("邀请码无效或已被使用");
        }
        return roomId;
    }

    JSONObject checkInvitation(Map<String, String> p) {
        invitedRoom(p);
        return ok();
    }

    /** A new verification code for the phone, sent back in the reply; for an account's phone it must be free. */
    JSONObject sendCode(Map<String, String> p, boolean newAccountPhone) {
        String phone = !s(p, "accountUser").isEmpty() ? s(p, "accountUser") : !s(p, "telephone").isEmpty() ? s(p, "telephone") : s(p, "mobile");
        if (!phone(phone)) {
            throw fail("请输入正确的手机号码");
        }
        if (newAccountPhone && byUser(phone) != null) {
            throw fail("该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        sentCodes.put(phone, code);
        return ok("verificationCode", code);
    }

    void checkProfile(String phone, String realName) {
        if (!phone(phone)) {
            throw fail("请输入正确的手机号码");
        }
        if (realName.length() < 2 || realName.length() > 10) {
            throw fail("姓名须为2-10个字");
        }
    }

    static void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 12) {
            throw fail("密码须为6-12位");
        }
    }

    JSONObject register(Map<String, String> p) {
        String phone = s(p, "accountUser");
        checkProfile(phone, s(p, "realName"));
        checkPassword(s(p, "accountPassword"));
        if (byUser(phone) != null) {
            throw fail("该手机号已注册");
        }
        String roomId = invitedRoom(p);
        JSONObject account = new JSONObject(true);
        // The new id is the highest existing id plus one, so every accountId must parse as an
        // integer.
        account.put("accountId", String.valueOf(accounts.keySet().stream().mapToInt(Integer::parseInt).max().orElse(0) + 1));
        account.put("accountUser", phone);
        account.put("accountPassword", s(p, "accountPassword"));
        account.put("realName", s(p, "realName"));
        account.put("gender", "0".equals(s(p, "gender")) ? "0" : "1");
        account.put("deviceToken", s(p, "deviceToken"));
        accounts.put(account.getString("accountId"), account);
        invitations.remove(s(p, "invitationCode"));
        rooms(account).put(roomId, "");
        JSONObject out = session(account);
        out.putAll(pick(rooms.get(roomId), "regionName", "buildingName", "roomId", "roomName"));
        return out;
    }

    JSONObject alterAccount(Map<String, String> p) {
        JSONObject account = auth(p);
        String phone = s(p, "accountUser");
        checkProfile(phone, s(p, "realName"));
        JSONObject owner = byUser(phone);
        if (owner != null && owner != account) {
            throw fail("该手机号已注册");
        }
        account.put("accountUser", phone);
        account.put("realName", s(p, "realName"));
        account.put("gender", "0".equals(s(p, "gender")) ? "0" : "1");
        return ok();
    }

    JSONObject modifyPassword(Map<String, String> p) {
        JSONObject account = auth(p);
        if (!account.getString("accountPassword").equals(s(p, "accountPassword"))) {
            throw fail("原密码错误");
        }
        checkPassword(s(p, "newPassword"));
        account.put("accountPassword", s(p, "newPassword"));
        return ok();
    }

    // ---- rooms ----

    JSONObject accountRooms(Map<String, String> p) {
        Map<String, Map<String, JSONArray>> tree = new LinkedHashMap<>();
        rooms(auth(p)).forEach((roomId, mark) -> {
            JSONObject room = rooms.get(roomId);
            JSONObject item = pick(room, "roomId", "roomName");
            item.put("mark", mark);
            tree.computeIfAbsent(room.getString("regionName"), k -> new LinkedHashMap<>())
                    .computeIfAbsent(room.getString("buildingName"), k -> new JSONArray()).add(item);
        });
        JSONArray regions = new JSONArray();
        tree.forEach((regionName, buildings) -> {
            JSONArray list = new JSONArray();
            buildings.forEach((buildingName, roomList) -> {
                JSONObject building = new JSONObject(true);
                building.put("buildingName", buildingName);
                building.put("rooms", roomList);
                list.add(building);
            });
            JSONObject region = new JSONObject(true);
            region.put("regionName", regionName);
            region.put("buildings", list);
            regions.add(region);
        });
        return ok("regions", regions);
    }

    JSONObject addRoom(Map<String, String> p) {
        JSONObject account = auth(p);
        String roomId = invitedRoom(p);
        if (rooms(account).containsKey(roomId)) {
            throw fail("该房间已绑定");
        }
        invitations.remove(s(p, "invitationCode"));
        rooms(account).put(roomId, "");
        return ok(pick(rooms.get(roomId), "regionName", "buildingName", "roomId", "roomName", "mark", "reneInfoId", "reneInfoName"));
    }

    String boundRoom(JSONObject account, String roomId) {
        if (!rooms(account).containsKey(roomId)) {
            throw fail("房间不存在");
        }
        return roomId;
    }

    JSONObject removeRoom(Map<String, String> p) {
        JSONObject account = auth(p);
        rooms(account).remove(boundRoom(account, s(p, "roomId")));
        return ok();
    }

    JSONObject roomMark(Map<String, String> p) {
        JSONObject account = auth(p);
        rooms(account).put(boundRoom(account, s(p, "roomId")), s(p, "mark"));
        return ok();
    }

    // ---- fees and fee orders ----

    boolean inOpenOrder(JSONObject charge) {
        // Only orders with status "0" hold their charges. cancelFeeOrder sets status "3", which
        // makes those charges due again.
        return feeOrders.values().stream().anyMatch(o -> "0".equals(o.getString("orderStatus"))
                && o.getJSONArray("chargeIds").contains(charge.getString("chargeID")));
    }

    /** A room's unpaid or in-arrears periods of one kind (prepaid ones apart), oldest first, not in an open order. */
    List<JSONObject> dueCharges(String roomId, String kind, boolean prepay) {
        return charges.values().stream().filter(c -> c.getString("roomId").equals(roomId) && c.getString("kind").equals(kind)
                && c.getBooleanValue("prepay") == prepay && !"1".equals(c.getString("status")) && !inOpenOrder(c))
                .collect(Collectors.toList());
    }

    /** payStatus "-1" paid, "0" due, "1" prepay. */
    JSONObject feeList(Map<String, String> p, String kind) {
        String roomId = boundRoom(auth(p), s(p, "roomId"));
        String status = s(p, "payStatus");
        List<JSONObject> found = "-1".equals(status)
                ? charges.values().stream().filter(c -> c.getString("roomId").equals(roomId) && c.getString("kind").equals(kind)
                        && "1".equals(c.getString("status"))).collect(Collectors.toList())
                : dueCharges(roomId, kind, "1".equals(status));
        JSONObject out = ok(pick(rooms.get(roomId), "regionName", "buildingName", "roomName"));
        out.put("charges", page(found, p, 12).stream().map(c -> pick(c, CHARGE)).collect(Collectors.toList()));
        return out;
    }

    JSONObject feeOrder(JSONObject account, String kind, List<JSONObject> chosen) {
        JSONObject order = new JSONObject(true);
        order.put("orderNo", newNo("1".equals(kind) ? "WY" : "TC"));
        order.put("kind", kind);
        order.put("accountId", account.getString("accountId"));
        order.put("roomId", chosen.get(0).getString("roomId"));
        order.put("orderStatus", "0");
        order.put("createTime", now());
        order.put("tradeAmount", money(chosen.stream().map(c -> c.getBigDecimal("amount")).reduce(BigDecimal.ZERO, BigDecimal::add)));
        order.put("tradeNo", "");
        order.put("tradetime", "");
        order.put("chargeIds", chosen.stream().map(c -> c.getString("chargeID")).collect(Collectors.toCollection(JSONArray::new)));
        feeOrders.put(order.getString("orderNo"), order);
        return order;
    }

    JSONObject addFeeOrder(Map<String, String> p, String kind) {
        JSONObject account = auth(p);
        List<JSONObject> chosen = new ArrayList<>();
        for (String id : ids(s(p, "charges"))) {
            JSONObject c = charges.get(id);
            if (c == null || !c.getString("kind").equals(kind) || !rooms(account).containsKey(c.getString("roomId"))
                    || "1".equals(c.getString("status")) || inOpenOrder(c) || chosen.contains(c)
                    || (!chosen.isEmpty() && !chosen.get(0).getString("roomId").equals(c.getString("roomId")))) {
                throw fail("所选费用不能缴纳，请刷新后重试");
            }
            chosen.add(c);
        }
        if (chosen.isEmpty()) {
            throw fail("请选择要缴纳的费用");
        }
        return orderDetail(feeOrder(account, kind, chosen));
    }

    JSONObject orderDetail(JSONObject order) {
        JSONObject out = ok(pick(order, "orderNo", "orderStatus", "createTime", "tradeAmount", "tradeNo", "tradetime"));
        JSONObject region = pick(rooms.get(order.getString("roomId")), "regionName", "buildingName", "roomName");
        region.put("charges", order.getJSONArray("chargeIds").stream().map(id -> pick(charges.get(id), CHARGE)).collect(Collectors.toList()));
        out.put("regions", Collections.singletonList(region));
        return out;
    }

    JSONObject feeOrderList(Map<String, String> p, String kind) {
        String accountId = auth(p).getString("accountId");
        List<JSONObject> mine = feeOrders.values().stream()
                .filter(o -> o.getString("accountId").equals(accountId) && o.getString("kind").equals(kind)).collect(Collectors.toList());
        Collections.reverse(mine);
        return ok("charges", page(mine, p, 10).stream().map(o -> {
            JSONObject row = pick(o, "orderNo", "createTime", "tradeAmount");
            row.put("tradeStatus", o.getString("orderStatus"));
            return row;
        }).collect(Collectors.toList()));
    }

    /** The caller's fee order named by orderNo, of either kind. */
    JSONObject feeOrder(Map<String, String> p) {
        JSONObject order = feeOrders.get(s(p, "orderNo"));
        if (order == null || !order.getString("accountId").equals(auth(p).getString("accountId"))) {
            throw fail("订单不存在");
        }
        return order;
    }

    /** Cancelling frees the order's charges: only open orders hold them. Each kind has its own endpoint. */
    JSONObject cancelFeeOrder(Map<String, String> p, String kind) {
        JSONObject order = feeOrder(p);
        if (!order.getString("kind").equals(kind)) {
            throw fail("订单不存在");
        }
        if (!"0".equals(order.getString("orderStatus"))) {
            throw fail("订单当前状态不能取消");
        }
        order.put("orderStatus", "3");
        return ok();
    }

    // ---- payment: the provider's parameters only; paid comes from the provider's notice, never from here ----

    JSONObject payPlatforms() {
        return ok("payPlatformList", list(seed, "payPlatforms").stream()
                .map(x -> pick(x, "payPlatformId", "payPlatformName", "payPlatformDescribe", "payMethodId", "active")).collect(Collectors.toList()));
    }

    /** PayFeeVO for an unpaid order or sub-order, the trade number being tradeNo. */
    JSONObject payParams(Map<String, String> p, String tradeNo) {
        String platform = s(p, "payPlatform");
        if (list(seed, "payPlatforms").stream().noneMatch(x -> x.getString("payPlatformId").equals(platform) && "1".equals(x.getString("active")))) {
            throw fail("暂不支持该支付方式");
        }
        record("pay", p, "accountId", "payMethod", "payPlatform").put("tradeNo", tradeNo);
        JSONObject out = ok(seed.getJSONObject("pay"));
        out.put("upayTradeNo", tradeNo);
        return out;
    }

    JSONObject payFee(Map<String, String> p) {
        JSONObject order = feeOrder(p);
        if (!"0".equals(order.getString("orderStatus"))) {
            throw fail("订单不是待支付状态");
        }
        return payParams(p, order.getString("orderNo"));
    }

    JSONObject payFail(Map<String, String> p) {
        String accountId = auth(p).getString("accountId");
        String no = s(p, "orderNo");
        JSONObject order = feeOrders.get(no);
        if ((order == null || !order.getString("accountId").equals(accountId)) && !shop.ownsTrade(accountId, no)) {
            throw fail("订单不存在");
        }
        record("payFail", p, "orderNo", "payPlatform", "errorCode");
        return ok();
    }

    // ---- property messages and feedback ----

    JSONObject message(JSONObject m, String accountId) {
        JSONObject out = pick(m, MESSAGE);
        out.put("readed", readMessages.contains(accountId + "/" + m.getString("propertyMessageId")) ? "1" : "0");
        return out;
    }

    JSONObject unreadCount(Map<String, String> p) {
        String accountId = auth(p).getString("accountId");
        return ok("messageCount", String.valueOf(propertyMessages.stream().filter(m -> "0".equals(message(m, accountId).getString("readed"))).count()));
    }

    JSONObject messageList(Map<String, String> p) {
        String accountId = auth(p).getString("accountId");
        return ok("messageList", page(propertyMessages, p, 10).stream().map(m -> message(m, accountId)).collect(Collectors.toList()));
    }

    JSONObject messageDetail(Map<String, String> p) {
        String accountId = auth(p).getString("accountId");
        JSONObject m = propertyMessages.stream().filter(x -> x.getString("propertyMessageId").equals(s(p, "propertyMessageId")))
                .findFirst().orElseThrow(() -> fail("消息不存在"));
        readMessages.add(accountId + "/" + m.getString("propertyMessageId"));
        return ok(message(m, accountId));
    }

    /** The administrator posts a property message: kept newest first, and pushed to each device token an account gave. */
    List<JSONObject> postMessage(String title, String adminName, String detail) {
        JSONObject m = new JSONObject(true);
        m.put("propertyMessageId", String.valueOf(propertyMessages.stream().mapToInt(x -> x.getIntValue("propertyMessageId")).max().orElse(0) + 1));
        m.put("title", title);
        m.put("createTime", now());
        m.put("adminName", adminName);
        m.put("detail", detail);
        propertyMessages.add(0, m);
        List<JSONObject> pushes = new ArrayList<>();
        for (JSONObject account : accounts.values()) {
            String deviceToken = account.getString("deviceToken");
            if (deviceToken != null && !deviceToken.isEmpty()) {
                JSONObject push = new JSONObject(true);
                push.put("deviceToken", deviceToken);
                push.put("message", message(m, account.getString("accountId")).toJSONString());
                pushes.add(push);
            }
        }
        return pushes;
    }

    JSONObject feedbackList(Map<String, String> p) {
        return ok("messages", page(feedback(auth(p).getString("accountId")), p, 10));
    }

    JSONObject addFeedback(Map<String, String> p) {
        List<JSONObject> thread = feedback(auth(p).getString("accountId"));
        if (s(p, "detail").isEmpty()) {
            throw fail("请输入反馈内容");
        }
        JSONObject m = new JSONObject(true);
        m.put("createTime", now());
        m.put("detail", s(p, "detail"));
        thread.add(0, m);
        return ok();
    }

    // ---- estate listings ----

    JSONObject house(JSONObject h, String accountId) {
        JSONObject out = pick(h, HOUSE);
        out.put("isCollect", collections.contains(accountId + "/" + h.getString("housingId")) ? "1" : "0");
        return out;
    }

    static boolean matches(JSONObject h, Map<String, String> p, String param, String field) {
        String wanted = s(p, param);
        return wanted.isEmpty() || "0".equals(wanted) || wanted.equals(h.getString(field));
    }

    /** type "1" rent, "2" sale; a filter id "0" means any. */
    JSONObject housingList(Map<String, String> p, String type, String priceFilter) {
        String accountId = auth(p).getString("accountId");
        List<JSONObject> found = listings.values().stream().filter(h -> type.equals(h.getString("type"))
                && matches(h, p, "floorInterval", "floorIntervalId") && matches(h, p, priceFilter, priceFilter)
                && matches(h, p, "housingModelId", "housingModelId") && matches(h, p, "housingAreaIntervalId", "housingAreaIntervalId"))
                .collect(Collectors.toList());
        JSONObject out = ok("housingCount", String.valueOf(found.size()));
        out.put("housingList", page(found, p, 10).stream().map(h -> house(h, accountId)).collect(Collectors.toList()));
        return out;
    }

    JSONObject listing(Map<String, String> p) {
        JSONObject h = listings.get(s(p, "housingId"));
        if (h == null) {
            throw fail("房源不存在");
        }
        return h;
    }

    JSONObject housingImages(Map<String, String> p) {
        auth(p);
        return ok("housingImgArray", listing(p).getString("images"));
    }

    JSONObject collect(Map<String, String> p) {
        String accountId = auth(p).getString("accountId");
        collections.add(accountId + "/" + listing(p).getString("housingId"));
        return ok();
    }

    JSONObject uncollect(Map<String, String> p) {
        String accountId = auth(p).getString("accountId");
        for (String id : ids(s(p, "housingIds"))) {
            collections.remove(accountId + "/" + id);
        }
        return ok();
    }

    /** The caller's collected listings of one type ("2" sale, else rent), latest collected first. */
    JSONObject collectionList(Map<String, String> p) {
        String accountId = auth(p).getString("accountId");
        String type = "2".equals(s(p, "type")) ? "2" : "1";
        List<JSONObject> found = collections.stream().filter(k -> k.startsWith(accountId + "/"))
                .map(k -> listings.get(k.substring(k.indexOf('/') + 1))).filter(h -> type.equals(h.getString("type")))
                .collect(Collectors.toList());
        Collections.reverse(found);
        JSONObject out = ok("housingCount", String.valueOf(found.size()));
        out.put("housingList", page(found, p, 10).stream().map(h -> house(h, accountId)).collect(Collectors.toList()));
        return out;
    }

    static boolean positive(String amount) {
        try {
            return new BigDecimal(amount).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    JSONObject housingApply(Map<String, String> p) {
        JSONObject account = auth(p);
        boolean rent = "1".equals(s(p, "rent"));
        boolean sale = "1".equals(s(p, "sale"));
        if (!rent && !sale) {
            throw fail("请选择出租或出售");
        }
        if ((rent && !positive(s(p, "monthlyRent"))) || (sale && !positive(s(p, "housingPrice")))) {
            throw fail("请输入正确的价格");
        }
        if (s(p, "contactName").isEmpty() || !phone(s(p, "contactMobile"))) {
            throw fail("请填写联系人和手机号码");
        }
        record("housingApply", p, "rent", "sale", "monthlyRent", "housingPrice", "contactName", "contactMobile")
                .put("accountId", account.getString("accountId"));
        return ok();
    }

    JSONObject housingCount(Map<String, String> p) {
        auth(p);
        String type = s(p, "type");
        return ok("housingCount", String.valueOf(listings.values().stream()
                .filter(h -> type.isEmpty() || "0".equals(type) || type.equals(h.getString("type"))).count()));
    }

    // ---- home page ----

    JSONObject salesList(Map<String, String> p) {
        auth(p);
        return ok("sales", page(list(seed, "sales"), p, 10).stream().map(x -> pick(x, "salesInfoId", "title")).collect(Collectors.toList()));
    }

    JSONObject salesInfo(Map<String, String> p) {
        auth(p);
        return ok(pick(list(seed, "sales").stream().filter(x -> x.getString("salesInfoId").equals(s(p, "salesInfoId")))
                .findFirst().orElseThrow(() -> fail("信息不存在")), "salesInfoId", "title", "detail", "photo", "creatTime"));
    }

    /** The signed query the partner shop's link carries: mobile, time and an MD5 over them and the shared key. */
    JSONObject fruitdayUrl(Map<String, String> p) {
        JSONObject account = auth(p);
        String mobile = s(p, "mobile").isEmpty() ? account.getString("accountUser") : s(p, "mobile");
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        try {
            // The key is appended after mobile and time with no separator. The sign is the
            // lowercase hex of the digest, two digits per byte.
            byte[] digest = MessageDigest.getInstance("MD5").digest((mobile + time + seed.getString("fruitdayKey")).getBytes(StandardCharsets.UTF_8));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                sign.append(String.format("%02x", b));
            }
            return ok("signStr", "mobile=" + mobile + "&time=" + time + "&sign=" + sign);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** common.ExitRequest's report that the app was closed: accountId (may be empty) and type. */
    JSONObject exitReport(Map<String, String> p) {
        record("exit", p, "accountId", "type");
        return ok();
    }
}
