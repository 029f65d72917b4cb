package com.meltania.shimao.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The account's own number needs no code; any other number shows the code row and must be
 * verified.
 */
class UserInfoPhoneWatcher implements TextWatcher {

    final UserInfoActivity activity;

    UserInfoPhoneWatcher(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().trim().equals(activity.accountPhone)) {
            activity.codeLayout.setVisibility(View.GONE);
            activity.codeVerified = true;
        } else {
            activity.codeLayout.setVisibility(View.VISIBLE);
            activity.codeVerified = false;
            activity.setCodeIconVisible(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // do nothing
    }
}
