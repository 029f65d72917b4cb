/*
 * Enables the register submit button only while the protocol box is checked.
 */
package com.meltania.shimao.activity;

import android.widget.CompoundButton;

class ProtocolCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final RegisterActivity activity;

    ProtocolCheckedListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.submitButton.setEnabled(isChecked);
    }
}
