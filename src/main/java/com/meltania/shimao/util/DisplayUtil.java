/*
 * Turns server status codes into labels from string resources, and offers small helpers for exact
 * decimal arithmetic on numeric strings, the current timestamp, opening the dialer and input
 * length checks. The status mappers compare codes as strings with the literal on the left, so a
 * null or unknown code never throws. Such a code falls through to null, to "", or in
 * getCommentAgentText to the comment_over label.
 */
package com.meltania.shimao.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meltania.shimao.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DisplayUtil {

    @SuppressLint("SimpleDateFormat")
    public static String currentDateTime() {
        // A new formatter is built on each call, using the device's default locale and time zone,
        // and gives a year-month-day date with a 24-hour time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String getAccountBillStateText(Context context, String stateCode) {
        if ("0".equals(stateCode)) {
            return context.getString(R.string.account_bill_state_no);
        } else if ("1".equals(stateCode)) {
            return context.getString(R.string.account_bill_state_yes);
        } else if ("2".equals(stateCode)) {
            return context.getString(R.string.account_bill_state_new);
        } else if ("3".equals(stateCode)) {
            return context.getString(R.string.account_bill_state_stop);
        }
        // Any code outside 0 to 3, null included, gives null, so callers must handle that before
        // showing the text.
        return null;
    }

    public static String getShipmentStatusText(Context context, String stateCode) {
        if ("1".equals(stateCode)) {
            return context.getString(R.string.shipmentStatus_hold);
        } else if ("2".equals(stateCode)) {
            return context.getString(R.string.shipmentStatus_run);
        } else if ("3".equals(stateCode)) {
            return context.getString(R.string.shipmentStatus_over);
        }
        return null;
    }

    /**
     * Uses the same 0 to 3 codes as getAccountBillStateText but maps them differently: 1 is
     * pay_bill_over, 2 the stop label and 3 the yes label.
     */
    public static String getPayBillStateText(Context context, String stateCode) {
        if ("0".equals(stateCode)) {
            return context.getString(R.string.account_bill_state_no);
        } else if ("1".equals(stateCode)) {
            return context.getString(R.string.pay_bill_over);
        } else if ("2".equals(stateCode)) {
            return context.getString(R.string.account_bill_state_stop);
        } else if ("3".equals(stateCode)) {
            return context.getString(R.string.account_bill_state_yes);
        }
        return null;
    }

    /**
     * Code 1 has no branch here and returns null like any unknown code.
     */
    public static String getBillLogisticsText(Context context, String stateCode) {
        if ("0".equals(stateCode)) {
            return context.getString(R.string.pay_bill_By_Logistics_submit);
        } else if ("2".equals(stateCode)) {
            return context.getString(R.string.account_bill_state_stop);
        } else if ("3".equals(stateCode)) {
            return context.getString(R.string.account_bill_state_yes);
        }
        return null;
    }

    public static String getVirtualStatusText(Context context, String stateCode) {
        if ("0".equals(stateCode)) {
            return context.getString(R.string.virtual_status_one);
        } else if ("1".equals(stateCode)) {
            return context.getString(R.string.virtual_status_two);
        } else if ("2".equals(stateCode)) {
            return context.getString(R.string.virtual_status_three);
        }
        return null;
    }

    public static String getPayMethodText(Context context, String stateCode) {
        if ("1".equals(stateCode)) {
            return context.getString(R.string.payMethod_fc);
        } else if ("2".equals(stateCode)) {
            return context.getString(R.string.payMethod_ol);
        }
        // Unknown codes return "" rather than null, unlike the bill and status mappers above.
        return "";
    }

    public static String getCommentStatusText(Context context, String stateCode) {
        if ("1".equals(stateCode)) {
            return context.getString(R.string.comment_hold);
        } else if ("2".equals(stateCode)) {
            return context.getString(R.string.comment_over);
        }
        return "";
    }

    public static String getCommentAgentText(Context context, String stateCode) {
        if ("1".equals(stateCode)) {
            return context.getString(R.string.comment_hold);
        } else if ("2".equals(stateCode)) {
            return context.getString(R.string.comment_agen);
        } else {
            return context.getString(R.string.comment_over);
        }
    }

    /**
     * Both strings are parsed as exact decimals, so "0.1" plus "0.2" gives "0.3". Non-numeric text
     * throws NumberFormatException and null throws NullPointerException.
     */
    public static String addDecimals(String d1, String d2) {
        return new BigDecimal(d1).add(new BigDecimal(d2)).toString();
    }

    /**
     * Multiplies exactly and rounds only once, when converting to float: "19.99" times "3" is
     * exactly 59.97 before it becomes the nearest float.
     */
    public static float multiplyToFloat(String d1, String d2) {
        return new BigDecimal(d1).multiply(new BigDecimal(d2)).floatValue();
    }

    public static void dialPhone(String phone, Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in, and the user still places the
        // call.
        intent.setData(Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * 长度不在6-12位之间时返回true
     */
    public static boolean isInvalidLength(String text) {
        // Both bounds are inclusive, so 6 and 12 characters pass and 5 or 13 fail; a null text
        // throws NullPointerException.
        return text.length() > 12 || text.length() < 6;
    }

    /**
     * 长度不在2-10位之间时返回true
     */
    public static boolean isInvalidNameLength(String text) {
        // A 2-character or 10-character name passes; a null text throws NullPointerException.
        return text.length() > 10 || text.length() < 2;
    }

    /**
     * 长度超过50个字时返回true
     */
    public static boolean isTooLong(String text) {
        return text.length() > 50;
    }
}
