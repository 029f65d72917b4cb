/*
 * Watches the cart dialog's number field: on each change it copies the text into the dialog's
 * countText and refreshes the total, then clamps the field to the range 1 to 99 and moves the
 * caret to the end.
 */
package com.meltania.shimao.custom;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 类说明：文本变化监听器
 */

class NumberTextWatcher implements TextWatcher {

    final CartCountDialog dialog;

    NumberTextWatcher(CartCountDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        dialog.countText = dialog.numberEdit.getText().toString().trim();
        // A cleared field counts as 1, so the total shows one unit while the field is empty.
        if (TextUtils.isEmpty(dialog.countText)) {
            dialog.countText = "1";
        }
        dialog.updateTotal(dialog.unitPrice, dialog.countText);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = dialog.numberEdit.getText().toString();
        if (!str.equals("")) {
            int kindCounts = Integer.parseInt(str);
            // Rewriting the text calls this watcher again; the new value 1 or 99 is in range, so
            // the second pass changes nothing. Typing 150 becomes 99.
            if (kindCounts == 0) {
                dialog.numberEdit.setText("1");
            } else if (kindCounts > 99) {
                dialog.numberEdit.setText("99");
            }
            // Runs after every non-empty change, including the rewrites above, so the caret stays
            // after the last digit.
            dialog.moveCursorToEnd(dialog.numberEdit);
        }

    }
}
