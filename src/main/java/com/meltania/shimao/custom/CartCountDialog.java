/*
 * Shows a dialog for changing a cart item's quantity: minus and plus views and a number field keep
 * the count between 1 and 99, and a total is shown as unit price times count. onCreate fills the
 * views, then binds the click listeners and a NumberTextWatcher, which writes each edit back into
 * countText and refreshes the total. Closing hands the item's position and the latest countText to
 * the ResultListener and dismisses the dialog.
 */
package com.meltania.shimao.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.repository.ResultListener;
import com.meltania.shimao.util.DisplayUtil;

/**
 * 类说明：购物车数量变化dialog
 */

public class CartCountDialog extends Dialog implements android.view.View.OnClickListener {

    private TextView increaseView;

    private TextView reduceView;

    private TextView closeView;

    /**
     * Package-private, as are countText and unitPrice, so NumberTextWatcher can read the field and
     * keep countText current.
     */
    EditText numberEdit;

    private TextView priceView;

    private TextView totalPriceView;

    private int position;

    /**
     * Starts as the count passed in and is overwritten on each text change; this is the value
     * reported on close.
     */
    String countText;

    String unitPrice;

    private ResultListener callback;

    public CartCountDialog(Context context, int themeResId, ResultListener listener,
                           int position, String count, String unitPrice) {
        super(context, themeResId);
        this.countText = count;
        this.position = position;
        this.callback = listener;
        this.unitPrice = unitPrice;
    }

    /**
     * Puts the caret after the last character; an EditText's text is normally Editable, which is
     * Spannable, so the check passes.
     */
    final void moveCursorToEnd(EditText et) {
        CharSequence text = et.getText();
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            Selection.setSelection(spannable, text.length());
        }
    }

    /**
     * Both values stay strings; the product comes from DisplayUtil.multiplyToFloat and is shown
     * through String.valueOf.
     */
    final void updateTotal(String unitPrice, String countText) {
        totalPriceView.setText(String.valueOf(DisplayUtil.multiplyToFloat(unitPrice, countText)));
    }

    public void bindListeners() {
        increaseView.setOnClickListener(this);
        reduceView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        //数字输入变化监听器
        numberEdit.addTextChangedListener(new NumberTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        String countText;
        int kindCount;
        // An empty field counts as 1, so pressing plus on an empty field gives 2.
        countText = numberEdit.getText().toString();
        if (!countText.equals("")) {
            kindCount = Integer.parseInt(countText);
        } else {
            kindCount = 1;
        }
        switch (v.getId()) {

            case R.id.tv_reduce:
                // Never goes below 1: at 1, minus does nothing.
                if (kindCount > 1) {
                    kindCount = kindCount - 1;
                    numberEdit.setText(kindCount + "");
                }
                break;

            case R.id.tv_increase:
                kindCount = kindCount + 1;
                // Caps at 99: from 98, plus gives 99, which is not below 99, so "99" is written;
                // from 99 it stays 99.
                if (kindCount < 99) {
                    numberEdit.setText(kindCount + "");
                } else {
                    numberEdit.setText("99");
                }
                break;

            case R.id.tv_close:
                // Uses the field, not the local countText above, because the watcher keeps the
                // field in step with the edit box.
                callback.onResult(position, this.countText);
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shopcart);
        increaseView = (TextView) findViewById(R.id.tv_increase);
        reduceView = (TextView) findViewById(R.id.tv_reduce);
        numberEdit = (EditText) findViewById(R.id.tv_num);
        // Text is set before bindListeners, so the watcher does not fire here; updateTotal below
        // computes the first total instead.
        numberEdit.setText(this.countText);
        closeView = (TextView) findViewById(R.id.tv_close);
        priceView = (TextView) findViewById(R.id.tv_price);
        priceView.setText(this.unitPrice);
        totalPriceView = (TextView) findViewById(R.id.tv_total_price);
        updateTotal(this.unitPrice, this.countText);
        bindListeners();
    }

}
