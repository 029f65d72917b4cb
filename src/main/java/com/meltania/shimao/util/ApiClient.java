/*
 * Sends a request through HttpClient when the device has a network connection and returns either
 * the raw response text or an ErrorMsg, so callers must check the result's type. A body whose
 * errorCode is "0" is returned as the original String. No network, an empty reply, another error
 * code, or an I/O or JSON failure becomes an ErrorMsg. Each normal return also dismisses the
 * shared ProgressDialogHelper dialog.
 */
package com.meltania.shimao.util;

import android.content.Context;

import com.meltania.shimao.Interface.Constant;
import com.meltania.shimao.model.ErrorMsg;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient implements Constant {

    public static Object request(String apiUrl, Map<String, String> params, Context context) {
        Object result = null;
        try {
            if (NetworkUtil.isNetworkAvailable(context)) {
                result = HttpClient.execute(apiUrl, params);
                // The literal text "null" is treated like a null reply and gives the "数据为空" error.
                if (result != null && !"null".equals(result)) {
                    JSONObject obj = new JSONObject((String) result);
                    // getString throws JSONException when errorCode is absent, and the catch below
                    // turns that into the "数据出错了" error.
                    if (!"0".equals(obj.getString("errorCode"))) {
                        String errorTip = obj.optString("errorTip");
                        String errorCode = obj.optString("errorCode");
                        // 这两个错误码的提示信息是URL编码的
                        if ("110".equals(errorCode) || "999".equals(errorCode)) {
                            errorTip = URLDecoder.decode(errorTip, "utf-8");
                        }
                        result = new ErrorMsg(errorCode, errorTip);
                    }
                } else {
                    result = new ErrorMsg("-1", "数据为空");
                }
            } else {
                result = new ErrorMsg("-1", "网络不可用");
            }
        } catch (ConnectTimeoutException e) {
            result = new ErrorMsg("-1", "连接服务器超时");
        } catch (SocketTimeoutException e) {
            result = new ErrorMsg("-1", "连接服务器超时");
        } catch (HttpHostConnectException e) {
            result = new ErrorMsg("-1", "连接服务器超时");
        } catch (SocketException e) {
            result = new ErrorMsg("-1", "连接服务器失败");
        } catch (JSONException e) {
            result = new ErrorMsg("-1", "数据出错了");
        } catch (IOException e) {
            result = new ErrorMsg("-1", "连接中断");
        }
        ProgressDialogHelper.dismissProgress();
        return result;
    }
}
