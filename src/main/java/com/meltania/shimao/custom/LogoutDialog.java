/*
 * Asks the user to confirm logging out: the yes view closes the dialog and then tells the
 * ActionListener to confirm, and the no view only closes it. Click listeners are attached in
 * onCreate once the layout is set.
 */
package com.meltania.shimao.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltania.shimao.Interface.ActionListener;
import com.meltania.shimao.R;

/**
 * 类说明：退出登录确认dialog
 */
public class LogoutDialog extends Dialog implements View.OnClickListener{

    private ActionListener callback;

    private TextView yesView;

    private TextView noView;

    public LogoutDialog(Context context, int theme,
                        ActionListener listener) {
        super(context, theme);
        this.callback = listener;
    }

    /**
     * A null listener is allowed; the dialog then just closes.
     */
    private void notifyConfirm(){
        if(callback != null){
            callback.onConfirm();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txtv_logout_yes:
                // Here cancel runs before the callback, so the dialog is already closing when
                // onConfirm runs.
                cancel();
                notifyConfirm();
                break;

            case R.id.txtv_logout_no:
                cancel();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logout_commit);
        yesView = (TextView) findViewById(R.id.txtv_logout_yes);
        noView = (TextView) findViewById(R.id.txtv_logout_no);
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);
    }


}
