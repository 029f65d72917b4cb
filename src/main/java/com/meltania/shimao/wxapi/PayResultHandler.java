/*
 * Turns payment messages from the navigator into a result screen on WXPayEntryActivity. Each
 * message's obj is parsed as an AlipayResult string, and only what == 1 is acted on. Status "9000"
 * counts as success; any other status is recorded on the activity and reported before
 * PayResultActivity opens with the result flag.
 */
package com.meltania.shimao.wxapi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltania.pay.util.AlipayResult;
import com.meltania.shimao.activity.PayResultActivity;
import com.meltania.shimao.util.ToastUtil;

class PayResultHandler extends Handler {
	final WXPayEntryActivity activity;

	PayResultHandler(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// Parsing runs before the switch, so every message, whatever its what value, must carry a
		// String obj or the cast throws.
		AlipayResult payResult = new AlipayResult((String) message.obj);
		payResult.parseResult();
		ToastUtil.showToast(this.activity, message.toString());
		switch (message.what) {
		default:
			return;
		case 1:
			String resultStatus = payResult.getResultStatus();
			ToastUtil.showToast(this.activity, payResult.getStatusMessage(resultStatus));
			Bundle bundle = new Bundle();
			if ("9000".equals(resultStatus)) {
				bundle.putBoolean("result", true);
			} else {
				// Must be set before submitPayResult, which sends the activity's current
				// errorCode.
				activity.errorCode = resultStatus;
				bundle.putBoolean("result", false);
				activity.submitPayResult();
			}
			activity.openActivity(PayResultActivity.class, bundle);
		}
	}
}
