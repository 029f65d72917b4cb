/*
 * Shows one order from the "detail" extra at once, then lets the user cancel it, confirm receipt
 * through ShopCartDialog, or pay it. Cancel and receive both go through sendTradeTask and, on
 * success, reload the order with POST_LOAD_ORDER_DETAIL_INDETAIL. That reply goes back through
 * showDetail, so detail holds the order last shown and each button is shown or hidden again from
 * the fresh status.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.Interface.OrderPayListener;
import com.meltania.shimao.R;
import com.meltania.shimao.adapter.GoodsShopAdapter;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.custom.ShopCartDialog;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.GoodsShopItem;
import com.meltania.shimao.model.PayMessage;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.DisplayUtil;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.util.ToastUtil;
import com.meltania.shimao.vo.ShopInfoVO;

/**
 * 周边订单详情（"detail"，"type" 1 为货到付款）：商品、收货人、金额和状态；可取消订单、确认收货，
 * 在线支付的订单可单独支付这一商家的部分
 */
public class ArPayBillDetailActivity extends BaseActivity implements OrderPayListener, AdapterView.OnItemClickListener {
	private ImageView backButton;
	private TextView titleView;
	ScrollView scrollView;
	private TextView sellerNumberView;
	private TextView billNumberView;
	private TextView timeView;
	private TextView statusView;
	private TextView distributionView;
	private TextView payMethodView;
	private TextView nameView;
	private TextView phoneView;
	private TextView addressView;
	private TextView moneyView;
	private TextView cancelButton;
	private TextView receiveButton;
	private TextView payButton;
	private ListView listView;
	private GoodsShopAdapter adapter;
	private ShopInfoVO detail;
	/**
	 * Read from the "type" extra; 1 means cash on delivery, which picks the logistics status text
	 * and never offers the pay button.
	 */
	private int billType;

	private void showDetail(ShopInfoVO vo) {
		detail = vo;
		sellerNumberView.setText(vo.getMerchantTradeSn());
		billNumberView.setText(vo.getOrderNo());
		timeView.setText(vo.getCreateTime());
		// 状态文字与订单列表（ShopListAdapter）一致
		if (billType == 1) {
			statusView.setText(DisplayUtil.getBillLogisticsText(this, vo.getOrderStatus()));
		} else {
			statusView.setText(DisplayUtil.getPayBillStateText(this, vo.getOrderStatus()));
		}
		distributionView.setText(DisplayUtil.getShipmentStatusText(this, vo.getShipStatus()));
		payMethodView.setText(DisplayUtil.getPayMethodText(this, vo.getPayMethod()));
		nameView.setText(vo.getConsigneeName());
		phoneView.setText(vo.getConsigneeTelephone());
		addressView.setText(vo.getConsigneeAddress());
		moneyView.setText(getString(R.string.yuan) + vo.getTradeAmount());
		adapter.setItems(vo.getItems());

		String status = vo.getOrderStatus();
		// Statuses "2" and "3" hide the receive button whatever the ship status.
		boolean closed = "2".equals(status) || "3".equals(status);
		// 未支付（已提交）的订单可取消，在线支付的还可支付；配送中的订单可确认收货
		showButton(cancelButton, "0".equals(status));
		// Pay needs both an online-paid order (type not 1) and status "0"; e.g. type 1 with status
		// "0" shows cancel only.
		showButton(payButton, billType != 1 && "0".equals(status));
		// E.g. ship status "1" with order status "0" shows all three buttons for an online order.
		showButton(receiveButton, !closed && ("1".equals(vo.getShipStatus()) || "2".equals(vo.getShipStatus())));
		// 列表填充后界面会滚到下方，回到顶部
		scrollView.post(new ArPayBillScrollTask(this));
	}

	private void showButton(View button, boolean show) {
		// GONE, not INVISIBLE, so hidden buttons take no space.
		button.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void sendTradeTask(int id) {
		ProgressDialogHelper.showProgress(this);
		// Cancel and receive send the same parameters and differ only by task id, which onResult
		// uses to pick the toast.
		executeTask(id, ApiRequest.tradeQueryParams(AppPrefs.getToken(this), AppPrefs.getAccountIdOrEmpty(this),
				detail.getOrderNo(), detail.getMerchantTradeSn()));
	}

	private void reloadDetail() {
		ProgressDialogHelper.showProgress(this);
		// The reload is keyed by order number and merchant trade number, without the account id
		// that the trade tasks send.
		executeTask(Task.POST_LOAD_ORDER_DETAIL_INDETAIL, ApiRequest.tradeSnParams(AppPrefs.getToken(this), detail.getOrderNo(),
				detail.getMerchantTradeSn()));
	}

	/**
	 * 只支付这一商家的部分，merchantTradeSn即支付的订单号
	 */
	private void pay() {
		// The order's whole trade amount is charged, and WeChat Pay is preset as the pay type
		// passed to PayWayActivity.
		PayMessage message = new PayMessage();
		message.setOrderNo(detail.getOrderNo());
		message.setMerchantTradeSn(detail.getMerchantTradeSn());
		message.setPrice(detail.getTradeAmount());
		message.setSubject("商品支付");
		message.setBody("商品支付");
		message.setPayType(PayWayActivity.TYPE_WXPAY);
		Bundle bundle = new Bundle();
		bundle.putSerializable("message", message);
		openActivity(PayWayActivity.class, bundle);
	}

	@Override
	public void onComplete() {
		// ShopCartDialog calls this once the user confirms receipt.
		sendTradeTask(Task.POST_RECEIVE);
	}

	@Override
	public void onResult(Object result, int requestId) {
		// Any error leaves the shown detail as it was.
		if (!isError(result)) {
			switch (requestId) {
			case Task.POST_CANCEL_ORDER:
				ToastUtil.showToast(this, "订单已取消");
				// Reloading, rather than editing the status locally, lets the server's new status
				// decide which buttons show.
				reloadDetail();
				break;
			case Task.POST_RECEIVE:
				ToastUtil.showToast(this, "已确认收货");
				reloadDetail();
				break;
			case Task.POST_LOAD_ORDER_DETAIL_INDETAIL:
				showDetail(JSON.parseObject(result.toString(), ShopInfoVO.class));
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
		setContentView(R.layout.activity_arpaybill_detail);
	}

	@Override
	protected void initListener() {
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleView = (TextView) findViewById(R.id.txtv_top_title);
		scrollView = (ScrollView) findViewById(R.id.scr_arpaybilldetail);
		sellerNumberView = (TextView) findViewById(R.id.txtv_arpaybilldetail_sellernumber);
		billNumberView = (TextView) findViewById(R.id.txtv_arpaybilldetail_billnumber);
		timeView = (TextView) findViewById(R.id.txtv_arpaybilldetail_time);
		statusView = (TextView) findViewById(R.id.txtv_arpaybilldetail_billstatus);
		distributionView = (TextView) findViewById(R.id.txtv_arpaybilldetail_distributionstatus);
		payMethodView = (TextView) findViewById(R.id.txtv_arpaybilldetail_paymethod);
		nameView = (TextView) findViewById(R.id.txtv_arpaybilldetail_name);
		phoneView = (TextView) findViewById(R.id.txtv_arpaybilldetail_phone);
		addressView = (TextView) findViewById(R.id.txtv_arpaybilldetail_address);
		moneyView = (TextView) findViewById(R.id.txtv_arpaybilldetail_money);
		listView = (ListView) findViewById(R.id.listv_arpaybilldetail);
		cancelButton = (TextView) findViewById(R.id.txtv_arpaybilldetail_cancel);
		receiveButton = (TextView) findViewById(R.id.txtv_arpaybilldetail_receive);
		payButton = (TextView) findViewById(R.id.txtv_arpaybilldetail_pay);
	}

	@Override
	protected void initData() {
		titleView.setText("订单详情");
		adapter = new GoodsShopAdapter(this);
		listView.setAdapter(adapter);
		Bundle bundle = getIntent().getExtras();
		// This must be read before showDetail, which picks the status text and pay button by it; a
		// missing "type" gives 0, which counts as online payment.
		billType = bundle.getInt("type");
		// Requires a ShopInfoVO under "detail"; it is shown right away without a request, so the
		// screen starts from the caller's copy.
		showDetail((ShopInfoVO) bundle.getSerializable("detail"));
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		receiveButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The row's GoodsShopItem comes straight from the adapter that showDetail filled.
		bundle.putSerializable("shopItem", (GoodsShopItem) parent.getAdapter().getItem(position));
		// 2：已下单的商品，虚拟商品显示券号
		bundle.putInt("type", 2);
		openActivity(GoodsDetaiActivity.class, bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtv_arpaybilldetail_cancel:
			// Cancel is sent without a confirm dialog.
			sendTradeTask(Task.POST_CANCEL_ORDER);
			break;
		case R.id.txtv_arpaybilldetail_receive:
			// Receipt is sent only after the dialog's confirm calls onComplete.
			ShopCartDialog dialog = new ShopCartDialog(this, R.style.ShopCartDialog);
			dialog.setCallback(this);
			dialog.show();
			break;
		case R.id.txtv_arpaybilldetail_pay:
			pay();
			break;
		case R.id.imgv_top_back:
			finish();
			break;
		default:
			break;
		}
	}
}
