/*
 * Stand-in for the Baidu push SDK's PushManager (not served by Maven Central).
 * startWork binds at once: it answers, as the push service would, with a bind broadcast to the
 * app's own receiver (a FrontiaPushMessageReceiver), errorCode 0 and ids made here.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.Random;

public class PushManager {

    private static final Random random = new Random();

    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(FrontiaPushMessageReceiver.EXTRA_METHOD, FrontiaPushMessageReceiver.METHOD_BIND);
        intent.putExtra("errorCode", 0);
        intent.putExtra("appid", String.valueOf(Math.abs(apiKey.hashCode())));
        intent.putExtra("userId", newId());
        intent.putExtra("channelId", newId());
        intent.putExtra("requestId", newId());
        context.sendBroadcast(intent);
    }

    private static String newId() {
        return String.valueOf(Math.abs(random.nextLong() % 1000000000000000000L));
    }
}
