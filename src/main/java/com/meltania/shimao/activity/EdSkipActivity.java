/*
 * Shows a plain layout, keeps the intent extras in a field, and starts a SplashDelayTask with this
 * activity each time it resumes.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.view.View;

import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;

public class EdSkipActivity extends BaseActivity {

	Bundle bundle;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_skip);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
		bundle = getIntent().getExtras();
	}

	@Override
	protected void initOther() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResult(Object o, int taskType) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because this runs in onResume, a new delay task starts on every return to the
		// foreground, not only on first launch.
		startSplashDelay();
	}

	/*
	 * 下面自定义一些方法
	 */
	private void startSplashDelay() {
		new SplashDelayTask(this).execute();
	}
}
