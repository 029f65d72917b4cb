/*
 * Rechecks the typed code on every edit. The code counts as verified only when the trimmed input
 * equals the code the activity holds and the countdown has not expired, and the check icon follows
 * that result.
 */
package com.meltania.shimao.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SendHouseCodeWatcher implements TextWatcher {

    final SendHouseActivity activity;

    SendHouseCodeWatcher(SendHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null code means none was sent, or it was cleared when the countdown ended or the phone
        // number changed.
        if (activity.verificationCode == null || !activity.codeEdit.getText().toString().trim().equals(activity.verificationCode)) {
            activity.codeVerified = false;
            activity.setCodeIconVisible(false);
        } else {
            if (!activity.codeExpired) {
                activity.codeVerified = true;
                activity.setCodeIconVisible(true);
            } else {
                // A match on an expired code hides the icon but leaves codeVerified as it was.
                activity.setCodeIconVisible(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // do nothing
    }
}
