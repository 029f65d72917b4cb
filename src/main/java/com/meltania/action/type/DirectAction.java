package com.meltania.action.type;

import com.meltania.a.a.PayRequest;

/**
 * An action started at once from the calling activity, whose result comes back to that activity's
 * onActivityResult (UMPay, request code 10000).
 */
public interface DirectAction {
    PayRequest toPayRequest();
}
