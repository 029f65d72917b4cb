/*
 * Static helpers that each build a new HashMap from fixed key names to the values passed in, one
 * helper per combination of fields. Nothing is checked or kept between calls. Each argument is
 * stored under its key as given, int arguments become decimal strings through String.valueOf, and
 * a null argument is stored as a null value, which HashMap allows. The caller owns the returned
 * map and may change it, and its iteration order does not follow the order of the put calls.
 */
package com.meltania.shimao.util;

import java.util.HashMap;
import java.util.Map;

public class ApiRequest {

    /**
     * Builds a single entry, invitationCode; a null code still creates the key, with a null value.
     */
    public static Map<String, String> invitationCodeParams(String invitationCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("invitationCode", invitationCode);
        return params;
    }

    /**
     * Paging values are ints here and are converted with String.valueOf, so size 10 and page 2
     * become pageSize "10" and pageNo "2"; a negative page such as -1 becomes "-1" unchanged.
     */
    public static Map<String, String> pagedTokenParams(String token, int size, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("pageSize", String.valueOf(size));
        params.put("pageNo", String.valueOf(page));
        return params;
    }

    /**
     * Stores the number under the key telephone, whereas mobileParams uses the key mobile.
     */
    public static Map<String, String> telephoneParams(String token, String telephone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("telephone", telephone);
        return params;
    }

    /**
     * Uses the same int-to-string paging as pagedTokenParams plus accountId, so sizes 20 and 1
     * become pageSize "20" and pageNo "1".
     */
    public static Map<String, String> accountPagedParams(String token, String accountId, int size, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("pageSize", String.valueOf(size));
        params.put("pageNo", String.valueOf(page));
        return params;
    }

    /**
     * Adds token and accountId to the invitationCode entry that invitationCodeParams builds on its
     * own.
     */
    public static Map<String, String> accountInvitationParams(String token, String accountId, String invitationCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("invitationCode", invitationCode);
        return params;
    }

    /**
     * Three ints are converted here: status 0, size 15 and page 3 become payStatus "0", pageSize
     * "15" and pageNo "3", while roomId passes through unchanged.
     */
    public static Map<String, String> roomPayStatusParams(String token, String accountId, String roomId, int status, int size, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("roomId", roomId);
        params.put("payStatus", String.valueOf(status));
        params.put("pageSize", String.valueOf(size));
        params.put("pageNo", String.valueOf(page));
        return params;
    }


    /**
     * Stores account as accountUser, password as accountPassword, name as realName and code as
     * invitationCode; gender is the only int and becomes a string, so 1 gives "1".
     */
    public static Map<String, String> registerParams(
            String account,
            String password,
            String name,
            int gender,
            String code,
            String deviceToken,
            String platform) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("accountUser", account);
        params.put("accountPassword", password);
        params.put("realName", name);
        params.put("gender", String.valueOf(gender));
        params.put("invitationCode", code);
        params.put("deviceToken", deviceToken);
        params.put("platform", platform);
        return params;
    }

    /**
     * Uses the same accountUser and accountPassword keys as registerParams plus deviceToken and
     * platform, and carries no token.
     */
    public static Map<String, String> loginParams(
            String account,
            String password,
            String deviceToken,
            String platform) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("accountUser", account);
        params.put("accountPassword", password);
        params.put("deviceToken", deviceToken);
        params.put("platform", platform);
        return params;
    }

    /**
     * Unlike registerParams, gender arrives as a String and is stored unchanged; mobile goes under
     * accountUser and id under accountId.
     */
    public static Map<String, String> accountProfileParams(
            String token,
            String id,
            String mobile,
            String name,
            String gender) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", id);
        params.put("accountUser", mobile);
        params.put("realName", name);
        params.put("gender", gender);
        return params;
    }

    /**
     * The id fills accountId.
     */
    public static Map<String, String> consigneeLocationParams(
            String token,
            String id,
            String name,
            String tel,
            String address,
            String defaultLocation) {
        // name, tel and address go under consigneeLocationName, consigneeTelephone and
        // consigneeLocationAddress, and defaultLocation is stored as given.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", id);
        params.put("consigneeLocationName", name);
        params.put("consigneeTelephone", tel);
        params.put("consigneeLocationAddress", address);
        params.put("defaultLocation", defaultLocation);
        return params;
    }

    /**
     * receiver fills consigneeName, tel fills consigneeTelephone, address fills consigneeAddress
     * and method fills payMethod; items is one string stored as given, whatever its format.
     */
    public static Map<String, String> orderSubmitParams(
            String token,
            String id,
            String locationId,
            String receiver,
            String tel,
            String address,
            String items,
            String method) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", id);
        params.put("consigneeLocationId", locationId);
        params.put("consigneeName", receiver);
        params.put("consigneeTelephone", tel);
        params.put("consigneeAddress", address);
        params.put("items", items);
        params.put("payMethod", method);
        return params;
    }

    /**
     * The only key is accountUser, and there is no token.
     */
    public static Map<String, String> accountUserParams(String accountUser) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("accountUser", accountUser);
        return params;
    }

    /**
     * Stores token and accountId only; accountOnlyParams builds the same two entries.
     */
    public static Map<String, String> accountParams(String token, String accountId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        return params;
    }

    /**
     * Paging ints are converted with String.valueOf, as in pagedTokenParams, and stored alongside
     * merchantId.
     */
    public static Map<String, String> merchantPagedParams(String token, String merchantId, int size, int pageNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("merchantId", merchantId);
        params.put("pageSize", String.valueOf(size));
        params.put("pageNo", String.valueOf(pageNo));
        return params;
    }

    /**
     * Stores token, accountId and roomId, each unchanged.
     */
    public static Map<String, String> roomParams(String token, String accountId, String roomId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("roomId", roomId);
        return params;
    }

    /**
     * The current password goes under accountPassword, the same key loginParams uses, and the new
     * one goes under newPassword.
     */
    public static Map<String, String> passwordChangeParams(String token, String accountId, String oldPassword, String newPassword) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("accountPassword", oldPassword);
        params.put("newPassword", newPassword);
        return params;
    }

    /**
     * Here pageSize and pageNo are Strings stored as given, so the caller formats them; no int
     * conversion takes place.
     */
    public static Map<String, String> itemCommentListParams(String token, String itemId, String commentLevel, String pageSize, String pageNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("itemId", itemId);
        params.put("commentLevel", commentLevel);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        return params;
    }

    /**
     * Keyed by consigneeLocationId with no accountId, unlike consigneeLocationParams; the other
     * four fields use the same keys.
     */
    public static Map<String, String> consigneeLocationUpdateParams(String token, String consigneeLocationId, String consigneeLocationName, String consigneeTelephone, String consigneeLocationAddress, String defaultLocation) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("consigneeLocationId", consigneeLocationId);
        params.put("consigneeLocationName", consigneeLocationName);
        params.put("consigneeTelephone", consigneeTelephone);
        params.put("consigneeLocationAddress", consigneeLocationAddress);
        params.put("defaultLocation", defaultLocation);
        return params;
    }

    /**
     * Paging values are Strings stored unchanged; the filter ids go under floorInterval,
     * monthlyRentIntervalId, housingModelId and housingAreaIntervalId.
     */
    public static Map<String, String> housingFilterParams(String token, String accountId, String floorInterval, String monthlyRentIntervalId, String housingModelId, String housingAreaIntervalId, String pageSize, String pageNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("floorInterval", floorInterval);
        params.put("monthlyRentIntervalId", monthlyRentIntervalId);
        params.put("housingModelId", housingModelId);
        params.put("housingAreaIntervalId", housingAreaIntervalId);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        return params;
    }

    /**
     * The only key is platform, and there is no token.
     */
    public static Map<String, String> platformParams(String platform) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("platform", platform);
        return params;
    }

    /**
     * Stores token and orderNo only.
     */
    public static Map<String, String> orderNoParams(String token, String orderNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("orderNo", orderNo);
        return params;
    }

    /**
     * Stores detail unchanged beside token and accountId.
     */
    public static Map<String, String> accountDetailParams(String token, String accountId, String detail) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("detail", detail);
        return params;
    }

    /**
     * Stores mark unchanged together with token, accountId and roomId.
     */
    public static Map<String, String> roomMarkParams(String token, String accountId, String roomId, String mark) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("roomId", roomId);
        params.put("mark", mark);
        return params;
    }

    /**
     * type is stored under the key payMethod, not under type as in typedPageParams; paging values
     * are Strings.
     */
    public static Map<String, String> payMethodListParams(String token, String accountId, String type, String pageSize, String pageNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("payMethod", type);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        return params;
    }

    /**
     * pack, sent and attitude fill the packaging, speeding and serving comment levels.
     */
    public static Map<String, String> orderCommentParams(String token, String orderNo, String merchantTradeSn, String pack, String sent, String attitude) {
        // orderNo and merchantTradeSn are stored alongside the three comment levels, which are
        // Strings kept unchanged.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("orderNo", orderNo);
        params.put("merchantTradeSn", merchantTradeSn);
        params.put("packagingCommentLevel", pack);
        params.put("speedingCommentLevel", sent);
        params.put("servingCommentLevel", attitude);
        return params;
    }

    /**
     * Matches housingFilterParams key for key, except that housingPriceIntervalId replaces
     * monthlyRentIntervalId.
     */
    public static Map<String, String> housingPriceFilterParams(String token, String accountId, String floorInterval, String housingPriceIntervalId, String housingModelId, String housingAreaIntervalId, String pageSize, String pageNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("floorInterval", floorInterval);
        params.put("housingPriceIntervalId", housingPriceIntervalId);
        params.put("housingModelId", housingModelId);
        params.put("housingAreaIntervalId", housingAreaIntervalId);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        return params;
    }

    /**
     * The only key is token.
     */
    public static Map<String, String> tokenParams(String token) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        return params;
    }

    /**
     * Stores token and salesInfoId only.
     */
    public static Map<String, String> salesInfoParams(String token, String salesInfoId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("salesInfoId", salesInfoId);
        return params;
    }

    /**
     * Stores charges unchanged as a String, together with token and accountId.
     */
    public static Map<String, String> chargesParams(String token, String accountId, String charges) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("charges", charges);
        return params;
    }

    /**
     * Carries both orderNo and merchantTradeSn, along with token and accountId.
     */
    public static Map<String, String> tradeQueryParams(String token, String accountId, String orderNo, String merchantTradeSn) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("orderNo", orderNo);
        params.put("merchantTradeSn", merchantTradeSn);
        return params;
    }

    /**
     * Has the same keys as orderPayParams, except that merchantTradeSn is absent.
     */
    public static Map<String, String> payParams(String token, String accountId, String orderNo, String payMethod, String payPlatform) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("orderNo", orderNo);
        params.put("payMethod", payMethod);
        params.put("payPlatform", payPlatform);
        return params;
    }

    /**
     * orderId goes under itemOrderId and comment under initComment; starLevel is a String stored
     * unchanged.
     */
    public static Map<String, String> itemStarCommentParams(String token, String accountId, String orderId, String itemId, String starLevel, String comment) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("itemOrderId", orderId);
        params.put("itemId", itemId);
        params.put("starLevel", starLevel);
        params.put("initComment", comment);
        return params;
    }

    /**
     * rent and sale are separate String entries stored unchanged, as are monthlyRent and
     * housingPrice.
     */
    public static Map<String, String> housingPublishParams(String token, String accountId, String rent, String sale, String monthlyRent, String housingPrice, String contactName, String contactMobile) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("rent", rent);
        params.put("sale", sale);
        params.put("monthlyRent", monthlyRent);
        params.put("housingPrice", housingPrice);
        params.put("contactName", contactName);
        params.put("contactMobile", contactMobile);
        return params;
    }

    /**
     * consigneeLocationIds is one String passed through as given; no list is split or joined here.
     */
    public static Map<String, String> consigneeLocationIdsParams(String token, String consigneeLocationIds) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("consigneeLocationIds", consigneeLocationIds);
        return params;
    }

    /**
     * orderId is stored under orderNo here, whereas itemOrderParams and accountItemOrderParams
     * store their orderId under itemOrderId.
     */
    public static Map<String, String> accountOrderParams(String token, String accountId, String orderId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("orderNo", orderId);
        return params;
    }

    /**
     * platform fills payPlatform and errcode fills errorCode.
     */
    public static Map<String, String> payErrorParams(String token, String orderNo, String platform, String errcode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("orderNo", orderNo);
        params.put("payPlatform", platform);
        params.put("errorCode", errcode);
        return params;
    }

    /**
     * type is stored under the key type; paging values are Strings.
     */
    public static Map<String, String> typedPageParams(String token, String accountId, String type, String pageSize, String pageNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("type", type);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        return params;
    }

    /**
     * Holds the keys of payParams plus merchantTradeSn.
     */
    public static Map<String, String> orderPayParams(String token, String accountId, String orderNo, String merchantTradeSn, String payMethod, String payPlatform) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("orderNo", orderNo);
        params.put("merchantTradeSn", merchantTradeSn);
        params.put("payMethod", payMethod);
        params.put("payPlatform", payPlatform);
        return params;
    }

    /**
     * orderId is stored under itemOrderId, not under orderNo.
     */
    public static Map<String, String> itemOrderParams(String token, String orderId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("itemOrderId", orderId);
        return params;
    }

    /**
     * Produces the same three keys as tradeSnParams: token, orderNo and merchantTradeSn.
     */
    public static Map<String, String> orderTradeParams(String token, String orderNo, String merchantTradeSn) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("orderNo", orderNo);
        params.put("merchantTradeSn", merchantTradeSn);
        return params;
    }

    /**
     * messageId fills propertyMessageId and readLabel fills the key readed.
     */
    public static Map<String, String> propertyMessageParams(String token, String accountId, String messageId, String readLabel) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("propertyMessageId", messageId);
        params.put("readed", readLabel);
        return params;
    }

    /**
     * Builds the same two entries as accountParams.
     */
    public static Map<String, String> accountOnlyParams(String token, String accountId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        return params;
    }

    /**
     * Works like accountOrderParams, but stores orderId under itemOrderId.
     */
    public static Map<String, String> accountItemOrderParams(String token, String accountId, String orderId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("itemOrderId", orderId);
        return params;
    }

    /**
     * housingIds is one String stored as given, beside type.
     */
    public static Map<String, String> housingIdsParams(String token, String accountId, String housingIds, String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("type", type);
        params.put("housingIds", housingIds);
        return params;
    }

    /**
     * Stores the number under mobile, whereas telephoneParams uses telephone.
     */
    public static Map<String, String> mobileParams(String token, String mobile) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("mobile", mobile);
        return params;
    }

    /**
     * Stores itemCommentId and appendComment with the token, and no accountId.
     */
    public static Map<String, String> itemAppendCommentParams(String token, String itemCommentId, String comment) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("itemCommentId", itemCommentId);
        params.put("appendComment", comment);
        return params;
    }

    /**
     * Takes a single housingId here, whereas housingIdsParams takes housingIds.
     */
    public static Map<String, String> housingTypeParams(String token, String accountId, String housingId, String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("housingId", housingId);
        params.put("type", type);
        return params;
    }

    /**
     * Adds accountId to the consigneeLocationId key that consigneeLocationUpdateParams also uses.
     */
    public static Map<String, String> consigneeLocationIdParams(String token, String accountId, String consigneeLocationId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("accountId", accountId);
        params.put("consigneeLocationId", consigneeLocationId);
        return params;
    }

    /**
     * tradeSn is stored under merchantTradeSn, so the result equals orderTradeParams for the same
     * values.
     */
    public static Map<String, String> tradeSnParams(String token, String orderNo, String tradeSn) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("orderNo", orderNo);
        params.put("merchantTradeSn", tradeSn);
        return params;
    }
}
