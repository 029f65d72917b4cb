/*
 * Shows a single image. Tapping it forwards the extras this screen was started with, unchanged, to
 * EdWebActivity and then finishes, so going back does not return here.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;

public class HaiErWaitActivity extends BaseActivity{
	private ImageView haierImage;
	private Bundle extras;
	
	@Override
	public void onResult(Object result, int requestId) {
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_haier);
	}
	
	@Override
	protected void initListener() {
		haierImage = (ImageView) findViewById(R.id.haier);
	}
	
	@Override
	protected void initData() {
		// The extras are kept so onClick can pass the same Bundle on. The value may be null if the
		// intent had no extras.
		extras = getIntent().getExtras();
	}
	
	@Override
	protected void initOther() {
		haierImage.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.haier:
			openActivity(EdWebActivity.class,extras);
			finish();
			break;
		default:
			break;
		}
	}
}
