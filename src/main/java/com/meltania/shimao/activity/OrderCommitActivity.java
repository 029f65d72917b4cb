/*
 * Order confirmation screen. It reads cart ids and a 0/1 "flag" from the intent, loads the default
 * consignee and then the cart goods in background tasks, shows the total through TotalCallback,
 * and submits the order with the chosen address and pay method. A consignee without an id starts a
 * server fetch of the address list, whose reply comes back to onResult and is applied again. A
 * successful submit deletes each ordered id from the local cart, opens the result screen with the
 * order info and pay type, and closes this screen.
 */
package com.meltania.shimao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.localdb.LocalDataStore;
import com.meltania.shimao.Interface.TotalCallback;
import com.meltania.shimao.R;
import com.meltania.shimao.adapter.GoodsListAdapter;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ConsigneeItem;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.repository.ConsigneeRepository;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.DisplayUtil;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.util.ToastUtil;
import com.meltania.shimao.vo.GoodsOrderInfoVO;

import java.util.ArrayList;

/**
 * 填写订单：确认购物车中选中的商品（"ids"）和收货地址后提交订单
 */
public class OrderCommitActivity extends BaseActivity implements TotalCallback {
	private ImageView backButton;
	private TextView titleView;
	private View addressLayout;// 收货地址，点击选择其他地址
	private TextView nameView;
	private TextView phoneView;
	private TextView addressView;
	private TextView payMethodView;
	private TextView totalView;
	private TextView submitButton;
	private ListView listView;
	GoodsListAdapter goodsAdapter;
	// 商家和商品混合的列表，由CartGoodsLoadTask填充
	ArrayList<Object> goodsItems;
	LocalDataStore cartManager;
	ArrayList<String> cartIds;
	// 提交的商品JSON，由CartGoodsLoadTask生成
	String itemsJson;
	private ConsigneeItem consignee;
	private ConsigneeRepository addressStore;
	// 支付方式：1 货到付款，2 在线支付
	private String payMethod;

	/**
	 * 显示收货地址；没有默认地址时为null，或为没有id的空地址（本地还没有地址时先取服务器的地址列表）
	 */
	final void applyConsignee(ConsigneeItem item) {
		// An item with an empty id counts as no address. The prompt is shown now, and the
		// POST_LOAD_CONSIGNEE reply applies the server's default later.
		if (item != null && TextUtils.isEmpty(item.getConsigneeLocationId())) {
			item = null;
			addressStore.fetchConsignees(Task.POST_LOAD_CONSIGNEE);
		}
		// consignee stays null until an address with an id is applied; submitOrder checks exactly
		// that.
		consignee = item;
		if (item == null) {
			nameView.setText("请选择收货地址");
			phoneView.setText("");
			addressView.setText("");
		} else {
			nameView.setText(item.getConsigneeLocationName());
			phoneView.setText(item.getConsigneeTelephone());
			addressView.setText(item.getConsigneeLocationAddress());
		}
	}

	@Override
	public void showTotal(String total) {
		// The currency sign comes from a string resource, and the total is shown exactly as the
		// adapter passes it.
		totalView.setText(getString(R.string.yuan) + total);
	}

	private void submitOrder() {
		// Submitting is refused while no address is chosen, and no progress dialog appears in that
		// case.
		if (consignee == null) {
			ToastUtil.showToast(this, "请选择收货地址");
			return;
		}
		ProgressDialogHelper.showProgress(this);
		executeTask(Task.POST_SUBMIT_ORDER, ApiRequest.orderSubmitParams(AppPrefs.getToken(this),
				AppPrefs.getAccountIdOrEmpty(this), consignee.getConsigneeLocationId(),
				consignee.getConsigneeLocationName(), consignee.getConsigneeTelephone(),
				consignee.getConsigneeLocationAddress(), itemsJson, payMethod));
	}

	@Override
	public void onResult(Object result, int requestId) {
		if (!isError(result)) {
			switch (requestId) {
			case Task.POST_SUBMIT_ORDER:
				GoodsOrderInfoVO vo = JSON.parseObject(result.toString(), GoodsOrderInfoVO.class);
				// 已下单的商品从购物车中删除
				for (String id : cartIds) {
					cartManager.deleteBasketItem(id);
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("orderInfo", vo);
				// "type" carries the same "1" or "2" pay code that was submitted.
				bundle.putString("type", payMethod);
				openActivity(OrderCommitResultActivity.class, bundle);
				// Finishing after opening the result means back from the result screen does not
				// return to an already submitted form.
				finish();
				break;
			case Task.POST_LOAD_CONSIGNEE:
				// The list is parsed into the repository first so that getDefaultConsignee reads
				// the fresh data.
				addressStore.parseConsignees(result.toString());
				applyConsignee(addressStore.getDefaultConsignee());
				break;
			default:
				break;
			}
		} else {
			handleError((ErrorMsg) result);
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_ordercommit);
	}

	@Override
	protected void initListener() {
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleView = (TextView) findViewById(R.id.txtv_top_title);
		addressLayout = findViewById(R.id.ll_ordercommit_address);
		nameView = (TextView) findViewById(R.id.txtv_ordercommit_name);
		phoneView = (TextView) findViewById(R.id.txtv_ordercommit_phone);
		addressView = (TextView) findViewById(R.id.txtv_ordercommit_address);
		payMethodView = (TextView) findViewById(R.id.txtv_ordercommit_paymethod);
		listView = (ListView) findViewById(R.id.listv_ordercommit);
		totalView = (TextView) findViewById(R.id.txtv_ordercommit_total);
		submitButton = (TextView) findViewById(R.id.txtv_ordercommit_submit);
	}

	@Override
	protected void initData() {
		titleView.setText("填写订单");
		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras, because the next call would fail on a null bundle. A
		// missing "ids" leaves cartIds null.
		cartIds = bundle.getStringArrayList("ids");
		// "flag" 0 为货到付款的商品，1 为在线支付的商品
		payMethod = String.valueOf(bundle.getInt("flag") + 1);
		// payMethod is flag + 1: flag 0 gives "1" (cash on delivery) and flag 1 gives "2"
		// (online). A missing flag reads as 0, so it gives "1".
		payMethodView.setText(DisplayUtil.getPayMethodText(this, payMethod));
		goodsItems = new ArrayList<Object>();
		cartManager = new LocalDataStore(this, AppPrefs.getAccountIdOrEmpty(this), 1);
		addressStore = new ConsigneeRepository(this);
		goodsAdapter = new GoodsListAdapter(this, this);
		listView.setAdapter(goodsAdapter);
		// 先取默认收货地址，再加载商品
		new DefaultConsigneeLoadTask(this).execute();
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ChooseAddressActivity返回的地址可能为null或没有id（未勾选），此时保留原地址
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			ConsigneeItem item = (ConsigneeItem) data.getSerializableExtra("consignee");
			if (item != null && !TextUtils.isEmpty(item.getConsigneeLocationId())) {
				applyConsignee(item);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_ordercommit_address:
			// Request code 1 is the one onActivityResult checks for a chosen address.
			startActivityForResult(new Intent(this, ChooseAddressActivity.class), 1);
			break;
		case R.id.txtv_ordercommit_submit:
			submitOrder();
			break;
		case R.id.imgv_top_back:
			finish();
			break;
		default:
			break;
		}
	}
}
