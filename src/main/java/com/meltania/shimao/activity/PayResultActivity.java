/*
 * Shows a success or failure image based on the boolean "result" extra. Every exit goes through
 * backToMain to reopen MainActivity: the top back button, the back-to-main button and the hardware
 * back key.
 */
package com.meltania.shimao.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;

/**
 * 支付结果页面
 *
 */
public class PayResultActivity extends BaseActivity{
	
	//标题内容
	private TextView titleView;
	//返回按钮
	private ImageView backButton;
	//支付结果图片
	private ImageView resultImage;
	//回主页面
	private Button backToMainButton;

	/**
	 * 开启首页
	 */
	private void backToMain(){
		Intent intent = new Intent(PayResultActivity.this,MainActivity.class);
		// CLEAR_TOP drops any activities stacked above an existing MainActivity in the task, and
		// finish() then closes this screen as well.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public void onResult(Object result, int requestCode) {
		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_payresult);
	}

	@Override
	protected void initListener() {
		titleView = (TextView) findViewById(R.id.txtv_top_title);
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		resultImage = (ImageView) findViewById(R.id.pay_result_image);
		backToMainButton = (Button) findViewById(R.id.btn_payresult_backtomain);
	}

	@Override
	protected void initData() {
		titleView.setText(getString(R.string.payEntery_title));
		// A missing "result" key reads as false and shows the failure image. The extras bundle
		// itself must be present.
		if(getIntent().getExtras().getBoolean("result")){
			resultImage.setImageDrawable(getResources().getDrawable(R.drawable.pay_success));
		}else{
			resultImage.setImageDrawable(getResources().getDrawable(R.drawable.pay_fail));
		}
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		backToMainButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imgv_top_back:
			backToMain();
			break;
		case R.id.btn_payresult_backtomain:
			backToMain();
			break;
		}

	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	backToMain();
        }
        // false is returned even after backToMain, and super is not called, so the default back
        // handling never runs here.
        return false;
    }
}
