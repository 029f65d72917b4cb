package com.meltania.action.direct;

import android.app.Activity;

import com.meltania.a.c.UmPayLauncher;
import com.meltania.action.type.DirectAction;

/**
 * Starts a DirectAction through UMPay quick pay; the result comes back to the activity's
 * onActivityResult with request code 10000.
 */
public class DirectActionRunner {
    private Activity activity;
    private DirectAction action;

    public DirectActionRunner(Activity activity, DirectAction action) {
        this.activity = activity;
        this.action = action;
    }

    public void start() {
        new UmPayLauncher(activity, action.toPayRequest()).startPayment();
    }
}
