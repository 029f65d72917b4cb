/*
 * Shows the app's version under a fixed title, with a back button that closes the screen. initData
 * and initOther use the views that initListener looks up, so they rely on it running first.
 */
package com.meltania.shimao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.util.AppInfo;

/**
 * 关于：应用名称和版本
 */
public class AboutActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleView;
	private TextView versionView;

	/**
	 * This screen sends no requests, so results are ignored.
	 */
	@Override
	public void onResult(Object result, int requestId) {
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_about);
	}

	@Override
	protected void initListener() {
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleView = (TextView) findViewById(R.id.txtv_top_title);
		versionView = (TextView) findViewById(R.id.txtv_about_version);
	}

	@Override
	protected void initData() {
		titleView.setText("关于");
		// The version name comes from AppInfo, with 版本 in front.
		versionView.setText("版本 " + AppInfo.getVersionName(this));
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgv_top_back:
			finish();
			break;
		default:
			break;
		}
	}
}
