package com.meltania.shimao.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The code was sent to the number as it was; a changed number must be verified again.
 */
class SendHousePhoneWatcher implements TextWatcher {

    final SendHouseActivity activity;

    SendHousePhoneWatcher(SendHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.codeVerified = false;
        activity.verificationCode = null;
        activity.setCodeIconVisible(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // do nothing
    }
}
