/*
 * Shows a single-button confirmation; tapping it notifies the OrderPayListener, if one was set
 * through setCallback, and closes the dialog.
 */
package com.meltania.shimao.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltania.shimao.Interface.OrderPayListener;
import com.meltania.shimao.R;

/**
 * 类说明：签收确认dialog
 */

public class ShopCartDialog extends Dialog implements android.view.View.OnClickListener{

    private TextView commitView;

    private OrderPayListener callback;

    public ShopCartDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 设置回调
     */
    public void setCallback(OrderPayListener callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The commit view is the only view given this listener, so every click here confirms;
        // without a callback the dialog just closes.
        if(callback != null){
            callback.onComplete();
        }
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_receive_commit);
        commitView = (TextView) findViewById(R.id.txtv_fc_commit);
        commitView.setOnClickListener(this);
    }


}
