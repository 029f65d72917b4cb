/*
 * Handles payment result messages. It parses the result string and, for message type 1, shows a
 * toast with the status message.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltania.security.PayResult;
import com.meltania.shimao.util.ToastUtil;

class PayResultHandler extends Handler {

    final PayWaitActivity activity;

    PayResultHandler(PayWaitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a String. Parsing runs for every message, before what is checked.
        PayResult payResult = new PayResult((String) msg.obj);
        payResult.parse();
        switch (msg.what) {
            case 1:
                String resultStatus = payResult.getResultStatus();

                ToastUtil.showToast(activity, payResult.getStatusMessage(resultStatus));

                // Only the status "9000" opens the result screen with result set to true; any
                // other status only shows the toast.
                if ("9000".equals(resultStatus)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", true);
                    activity.openActivity(PayResultActivity.class, bundle);
                }
                break;

            default:
                break;
        }
    }
}
