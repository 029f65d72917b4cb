/*
 * Pages through four inflated guide layouts in a ViewPager, and the button on the last page ends
 * the guide. Without the "setting" flag, that button opens LoginActivity and passes false to
 * AppPrefs.saveGuide before finishing. With the flag, it only closes.
 */
package com.meltania.shimao.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.adapter.GuidePagerAdapter;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.util.AppPrefs;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
	private GuidePagerAdapter pagerAdapter;
	private ViewPager pager;
	private ArrayList<View> pageViews;
	private TextView rightNowButton;
	private String flag;

	@Override
	public void onResult(Object result, int requestId) { }

	@Override
	protected void initView() {
		setContentView(R.layout.activity_guide);
	}

	@Override
	protected void initListener() {
		pager = (ViewPager)findViewById(R.id.pager_guide);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		pageViews = new ArrayList<>();
		pageViews.add(inflater.inflate(R.layout.page_guide1, null));
		pageViews.add(inflater.inflate(R.layout.page_guide2, null));
		pageViews.add(inflater.inflate(R.layout.page_guide3, null));
		pageViews.add(inflater.inflate(R.layout.page_guide4, null));
		
		// Index 3 is the fourth page, page_guide4. That layout must contain txtv_rightnow, or the
		// listener setup in initOther fails on a null view.
		rightNowButton = (TextView) pageViews.get(3).findViewById(R.id.txtv_rightnow);
	}

	@Override
	protected void initData() {
		pagerAdapter = new GuidePagerAdapter(pageViews);
		Intent intent = getIntent();
		// flag stays null when the intent lacks the extra, and null is handled as "not setting" in
		// onClick.
		if (intent != null) {
			flag = intent.getStringExtra("flag");
		}
		
		pager.setAdapter(pagerAdapter);
	}

	@Override
	protected void initOther() {
		rightNowButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The order matters: the login screen is started first, and this activity is finished
		// afterwards in both branches.
		if (!"setting".equals(flag)) {
			openActivity(LoginActivity.class);
			AppPrefs.saveGuide(this, false);
		}
		finish();

	}

}
