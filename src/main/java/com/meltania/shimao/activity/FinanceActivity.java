/*
 * Menu screen with a back button and two entries, each opening EdWebActivity with a title string
 * and a fixed web address passed in a Bundle. It runs no server tasks, so onResult is empty.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;

/**
 * 金融理财
 */
public class FinanceActivity extends BaseActivity {
	/**
	 * view
	 */
	private ImageView backButton;
	private TextView titleText;
	private LinearLayout bankLayout;
	private LinearLayout eBankLayout;

	/**
	 * Only forwards to BaseActivity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_finance);
	}

	@Override
	protected void initListener() {
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleText = (TextView) findViewById(R.id.txtv_top_title);
		bankLayout = (LinearLayout) findViewById(R.id.ms_bank);
		eBankLayout = (LinearLayout) findViewById(R.id.ms_e);
	}

	@Override
	protected void initData() {
		titleText.setText("金融理财");
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		bankLayout.setOnClickListener(this);
		eBankLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// A new bundle is made on each click and carries the "title" and "url" keys EdWebActivity
		// is opened with; the back case leaves it unused.
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		// 民生手机个人银行
		case R.id.ms_bank:
			bundle.putString("title", this.getString(R.string.ms_e_bank));
			bundle.putString("url", "https://m1.cmbc.com.cn/wap");
			openActivity(EdWebActivity.class, bundle);
			break;
		// 民生手机直销银行专区
		case R.id.ms_e:
			bundle.putString("title", this.getString(R.string.ms_zhixiao_bank));
			bundle.putString("url", "https://www.mszxyh.com:443/CMBC_DSBServer/svt/AdvertisementDownload.shtml");
			openActivity(EdWebActivity.class, bundle);
			break;
		case R.id.imgv_top_back:
			finish();
			break;
		}
	}

	@Override
	public void onResult(Object result, int functionCode) {
	}

}
