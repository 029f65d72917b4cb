/*
 * Requests help text with the stored token and shows its detail in the address view, under a fixed
 * title. The back arrow closes the screen, and tapping the phone text opens the dialer with a
 * number fixed in code.
 */
package com.meltania.shimao.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.vo.HelpInfoVO;

/**
 * 帮助信息
 *
 */
public class HelpInfoActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleText;
	private TextView addressText;
	private TextView telText;
	
	@Override
	public void onResult(Object result, int requestId) {
		if (!isError(result)) {
			switch (requestId) {
				case Task.POST_HELP:
					// The reply is parsed as HelpInfoVO, and only its detail field is displayed.
					addressText.setText(JSON.parseObject(result.toString(), HelpInfoVO.class).getDetail());
					break;
				default:
					break;
			}
		} else {
			handleError((ErrorMsg)result);
		}
	}
	
	/**
	 * Opens the dialer prefilled with the given number; ACTION_DIAL needs
	 * no call permission.
	 */
	private void dialPhone(String number) {
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_helpinfo);
	}
	
	@Override
	protected void initListener() {
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleText = (TextView) findViewById(R.id.txtv_top_title);
		addressText = (TextView) findViewById(R.id.tv_address);
		telText = (TextView) findViewById(R.id.tv_tel);
	}
	
	@Override
	protected void initData() {
		titleText.setText(R.string.title_help_info);
		// This is the only request the screen makes, and its reply arrives in onResult under
		// POST_HELP.
		executeTask(Task.POST_HELP, ApiRequest.tokenParams(AppPrefs.getToken(this)));
	}
	
	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		telText.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgv_top_back:
			finish();
			break;
		case R.id.tv_tel:
			dialPhone("021-55550100");
			
		default:
			break;
		}
	}
}
