/*
 * First registration step: the user enters an invitation code, which is trimmed and posted to the
 * server. Any non-error reply opens RegisterActivity with the same code in a "code" extra. Errors
 * are passed to handleError, and the user stays on this screen.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.ProgressDialogHelper;

public class InviteCodeActivity extends BaseActivity{
	
	private TextView titleView;
	private ImageView backButton;
	private EditText codeEdit;
	/**
	 * Kept from submitCode so onResult can forward exactly the code that was checked.
	 */
	private String code;
	private Button submitButton;

	private void openRegister(String code) {
		Bundle extras = new Bundle();
		extras.putString("code", code);
		openActivity(RegisterActivity.class, extras);
	}
    
    private void submitCode() {
    	code = codeEdit.getText().toString().trim();
    	ProgressDialogHelper.showProgress(this);
		executeTask(Task.POST_INVITECODE,ApiRequest.invitationCodeParams(code));
    }

	@Override
    public void onResult(Object result, int id) {
		if (!isError(result)) {
			// The task id is not checked here, because this screen only starts the invitation-code
			// task.
			openRegister(code);
		} else {
			handleError((ErrorMsg)result);
		}
    }

	@Override
	protected void initView() {
		setContentView(R.layout.activity_invitecode);
	}

	@Override
	protected void initListener() {
		titleView = (TextView) findViewById(R.id.txtv_top_title);
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		codeEdit = (EditText) findViewById(R.id.invite_et_code);
		submitButton = (Button) findViewById(R.id.invite_submit);
	}

	@Override
	protected void initData() {
		titleView.setText(getString(R.string.register));
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invite_submit:
			submitCode();
			break;
		case R.id.imgv_top_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	
}
