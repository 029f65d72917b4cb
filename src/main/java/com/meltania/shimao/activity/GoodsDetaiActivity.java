/*
 * Shows one shop item passed in the launching intent. For a virtual item on a placed order, it
 * also fetches and shows that item's virtual serial number, status and validity time. initData
 * reads the extras, fills the text views and, when needed, starts the request. The reply comes
 * back through onResult, and showVirtualInfo then reveals the extra section. Any tap on the root
 * view closes the screen.
 */
package com.meltania.shimao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.GoodsShopItem;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.DisplayUtil;
import com.meltania.shimao.vo.VirtualVO;

public class GoodsDetaiActivity extends BaseActivity {
	
	private GoodsShopItem goodsItem;
	private View rootLayout;
	private TextView nameText;
	private TextView describeText;
	private TextView unitText;
	private TextView singleMoneyText;
	private LinearLayout virtualLayout;
	private TextView virtualNumberText;
	private TextView virtualStatusText;
	private TextView virtualLimitText;
	private int type;//2已经下单
	
	@Override
	public void onResult(Object result, int requestId) {
		if (!isError(result)) {
			switch (requestId) {
				// POST_VIRTUAL is the id passed to executeTask in loadVirtualInfo; the two must stay equal
				// or the reply is dropped by the default branch.
				case Task.POST_VIRTUAL:
					showVirtualInfo(JSON.parseObject(result.toString(), VirtualVO.class));
					break;

				default:
					break;
			}
		} else {
			handleError((ErrorMsg)result);
		}
	}
	
	/**
	 * The virtual section becomes visible only here, once a successful reply has been parsed. The
	 * raw status value is turned into display text by DisplayUtil, using this activity as the
	 * context.
	 */
	private void showVirtualInfo(VirtualVO item) {
		virtualLayout.setVisibility(View.VISIBLE);
		virtualNumberText.setText(item.getVirtualSerialNumber());
		virtualStatusText.setText(DisplayUtil.getVirtualStatusText(this, item.getVirtualStatus()));
		virtualLimitText.setText(item.getVirtualInvlidityTime());
	}
	
	/**
	 * Requests the virtual info for the order under task id POST_VIRTUAL.
	 */
	private void loadVirtualInfo(String orderId) {
		executeTask(Task.POST_VIRTUAL, ApiRequest.itemOrderParams(AppPrefs.getToken(this), orderId));
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_goods_detail);
	}

	@Override
	protected void initListener() {
		rootLayout = findViewById(R.id.ll_root);
		nameText = (TextView)findViewById(R.id.txtv_goodsdetail_name);
		describeText = (TextView)findViewById(R.id.txtv_goodsdetail_discribe);
		unitText = (TextView)findViewById(R.id.txtv_goodsdetail_unit);
		singleMoneyText = (TextView)findViewById(R.id.txtv_goodsdetail_singlemoney);
		virtualLayout = (LinearLayout) findViewById(R.id.goods_virtual_ll);
		virtualNumberText = (TextView) findViewById(R.id.txtv_virtual_number);
		virtualStatusText = (TextView) findViewById(R.id.txtv_virtual_status);
		virtualLimitText = (TextView) findViewById(R.id.txtv_virtual_limite);
	}

	@Override
	protected void initData() {
		// Both extras are read without a null check, so the intent must carry a Bundle holding a
		// GoodsShopItem under "shopItem". A missing "type" reads as 0.
		goodsItem = (GoodsShopItem) getIntent().getExtras().getSerializable("shopItem");
		type = getIntent().getExtras().getInt("type");
		// These TextViews come from initListener, so initListener must have run before this
		// method.
		nameText.setText(goodsItem.getItemName());
		describeText.setText(goodsItem.getItemDescribe());
		unitText.setText(goodsItem.getItmeUnit());
		singleMoneyText.setText(goodsItem.getItemPrice());
		// The virtual request is sent only when the item's virtual flag equals the string "1" and
		// type is 2. For example, type 0 or a null flag skips the request and leaves the section
		// as the layout defines it.
		if("1".equals(goodsItem.getVirtual()) && type == 2){
			loadVirtualInfo(goodsItem.getItemOrderId());
		}
	}

	@Override
	protected void initOther() {
		rootLayout.setOnClickListener(this);
	}

	/**
	 * Every click finishes the activity, whatever the view. Only rootLayout registers this
	 * listener.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
}
