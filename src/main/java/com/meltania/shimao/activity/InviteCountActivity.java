/*
 * Adds a room to the signed-in account by posting an invitation code together with the stored
 * token and account id. A successful reply is parsed as HouseInfo and saved through
 * HouseRepository, and then the screen closes; errors go to handleError. The screen reuses the
 * invitation-code layout under a different title. Both the top back button and the device back key
 * call goToLogin instead of simply finishing.
 */
package com.meltania.shimao.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.HouseInfo;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.repository.HouseRepository;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ProgressDialogHelper;

public class InviteCountActivity extends BaseActivity{
	
	private TextView titleView;
	private ImageView backButton;
	private EditText codeEdit;
	private Button submitButton;

    private void submitCode() {
    	String code = codeEdit.getText().toString().trim();
    	ProgressDialogHelper.showProgress(this);
		// The trimmed code is sent without a local empty check, together with the stored token and
		// account id.
		executeTask(Task.POST_ADDROOM_COUNT,ApiRequest.accountInvitationParams(AppPrefs.getToken(this), AppPrefs.getAccountIdOrEmpty(this), code));
    }

	@Override
    public void onResult(Object result, int id) {
		if (!isError(result)) {
			switch (id) {
			case Task.POST_ADDROOM_COUNT:
                HouseInfo info = JSON.parseObject(result.toString(), HouseInfo.class);
                // The house is saved before finish(); this activity keeps no other copy of the
                // returned info.
                new HouseRepository(this).saveHouse(info);
                finish();
                break;
			}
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
		titleView.setText(getString(R.string.inv_count_title));
	}

	@Override
	protected void initOther() {
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invite_submit:
			submitCode();
			break;
		case R.id.imgv_top_back:
			goToLogin();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goToLogin();
			// Returning true consumes the back key, so the default finish does not also run; other
			// keys return false and are not handled here.
			return true;
		}
		return false;
	}
	
}
