/*
 * Maps the register screen's sex choice to the gender field.
 */
package com.meltania.shimao.activity;

import android.widget.RadioGroup;

import com.meltania.shimao.R;

class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final RegisterActivity activity;

    SexCheckedListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only sex_woman gives 0. Any other id, including -1 when the group is cleared, gives 1.
        if (checkedId == R.id.sex_woman) {
            activity.gender = 0;
        } else {
            activity.gender = 1;
        }
    }
}
