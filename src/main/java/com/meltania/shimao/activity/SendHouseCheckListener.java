/*
 * Three switches share this listener. Each one records its own state and enables or disables the
 * fields that belong to it.
 */
package com.meltania.shimao.activity;

import android.widget.CompoundButton;

import com.meltania.shimao.R;

class SendHouseCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SendHouseActivity activity;

    SendHouseCheckListener(SendHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // An id other than these three switches changes nothing.
        switch (buttonView.getId()) {
            case R.id.sw_sh_price: // 出售
                // A checked switch enables the price label, field and hint; an unchecked one
                // disables them.
                activity.saleEnabled = isChecked;
                activity.priceLabel.setEnabled(isChecked);
                activity.priceEdit.setEnabled(isChecked);
                activity.priceHint.setEnabled(isChecked);
                break;

            case R.id.sw_sh_rent: // 出租
                // Works like the price switch: checked enables the rent field, label and hint.
                activity.rentEnabled = isChecked;
                activity.rentEdit.setEnabled(isChecked);
                activity.rentLabel.setEnabled(isChecked);
                activity.rentHint.setEnabled(isChecked);
                break;

            case R.id.sw_sh_phone: // 手机号
                // Inverted: a checked switch means the account phone is used, so the phone, code
                // and get-code controls are disabled.
                activity.useAccountPhone = isChecked;
                activity.phoneLabel.setEnabled(!isChecked);
                activity.phoneEdit.setEnabled(!isChecked);
                activity.codeLabel.setEnabled(!isChecked);
                activity.codeEdit.setEnabled(!isChecked);
                activity.getCodeButton.setEnabled(!isChecked);
                break;
        }
    }
}
