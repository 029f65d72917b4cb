/*
 * Password help screen that offers only a way back and a tappable customer service number that
 * opens the phone dialer.
 */
package com.meltania.shimao.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity{

	/**
	 * view
	 */
	private ImageView backButton;
	private TextView titleText;
	private TextView phoneText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_forgetpwd);
	}

	@Override
	protected void initListener() {
		backButton = (ImageView)findViewById(R.id.imgv_top_back);
		titleText = (TextView)findViewById(R.id.txtv_top_title);
		phoneText = (TextView)findViewById(R.id.txtv_forget_phone);
		// The title is set here during view lookup, so initData has nothing left to do.
		titleText.setText("忘记密码");
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		phoneText.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		// 返回键
		case R.id.imgv_top_back:
			finish();
			break;
		// 物业客服电话
		case R.id.txtv_forget_phone:
			// ACTION_DIAL only fills the dialer with the number from the wuyekefudianhua string
			// resource, and the user still places the call, so no call permission is needed.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.getResources().getString(R.string.wuyekefudianhua))));
			break;
		}
	}


	@Override
	public void onResult(Object result, int functionCode) {
		
	}
}
