/*
 * Splits the raw result on semicolons once parseResult is called; until then, and for a null raw
 * result, both getters return null.
 */
package com.meltania.pay.util;

/**
 * Reads the string the Alipay SDK returns: resultStatus={..};memo={..};result={..}.
 */
public class AlipayResult {

    private String rawResult;
    private String resultStatus;
    private String result;

    public AlipayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parseResult() {
        if (rawResult == null) {
            return;
        }
        // A value containing ';' is split apart and then read as null, since its first piece lacks
        // the closing brace.
        for (String part : rawResult.split(";")) {
            // resultStatus is tested first because it also starts with "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private String valueOf(String part, String key) {
        String prefix = key + "={";
        // Takes the last '}', so e.g. result={x}y} gives x}y; a part with no brace after the
        // prefix gives null.
        int end = part.lastIndexOf("}");
        if (!part.startsWith(prefix) || end < prefix.length()) {
            return null;
        }
        return part.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    /**
     * 支付宝结果码对应的提示
     */
    public String getStatusMessage(String status) {
        if ("9000".equals(status)) {
            return "支付成功";
        } else if ("8000".equals(status)) {
            return "正在处理中";
        } else if ("4000".equals(status)) {
            return "订单支付失败";
        } else if ("6001".equals(status)) {
            return "用户中途取消";
        } else if ("6002".equals(status)) {
            return "网络连接出错";
        }
        return "支付失败";
    }
}
