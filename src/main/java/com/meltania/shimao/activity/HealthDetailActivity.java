/*
 * Shows the name, description, unit and price of a GoodsItem passed as the "item" extra. It closes
 * on a tap on the root view, or on any touch the activity itself receives.
 */
package com.meltania.shimao.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.GoodsItem;

public class HealthDetailActivity extends BaseActivity {
	private View rootLayout;
	private TextView nameText;
	private TextView detailText;
	private TextView unitText;
	private TextView moneyText;

	@Override
	public void onResult(Object result, int requestId) { }

	@Override
	protected void initView() {
		setContentView(R.layout.activity_healthdetail);
	}

	@Override
	protected void initListener() {
		rootLayout = findViewById(R.id.rl_root);
		nameText = (TextView)findViewById(R.id.goods_name);
		detailText = (TextView)findViewById(R.id.goods_detail);
		unitText = (TextView)findViewById(R.id.goods_unit);
		moneyText = (TextView)findViewById(R.id.goods_money);
	}

	@Override
	protected void initData() {
		// The listener is attached here rather than in initOther, and depends on rootLayout having
		// been found in initListener.
		rootLayout.setOnClickListener(this);
		// The extras are read without a null check, so the intent must carry the item.
		GoodsItem item = (GoodsItem)getIntent().getExtras().getSerializable("item");
		nameText.setText(item.getItemName());
		detailText.setText(item.getItemDescribe());
		unitText.setText(item.getItmeUnit());
		moneyText.setText(item.getItemPrice());
	}

	@Override
	protected void initOther() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_root:
				finish();
				break;
	
			default:
				break;
		}

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
