/*
 * Shows one order's goods and its three service ratings (packaging, speed, attitude), and lets the
 * user submit those ratings. The order arrives as a serialized ShopInfoVO under "detail", and its
 * order number and merchant trade number are kept. Each time the screen becomes visible, onStart
 * sends a load request built from them. Responses come back through onResult by task type. A load
 * replaces shopInfo and redraws through showOrder. A successful submit locks the rating bars and
 * hides the submit text. Tapping a goods row opens a comment screen for that item.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.adapter.GoodsCommentAdapter;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.GoodsShopItem;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.util.ToastUtil;
import com.meltania.shimao.vo.ShopInfoVO;

/**
 * @标题 订单评论管理
 *
 */
public class CmMainActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		RatingBar.OnRatingBarChangeListener {

	
	private ImageView imgvBack;
	private TextView txtvTitle;
	private ListView listvGoods;
	private RatingBar rtbPack, rtbSpeed, rtbAttitude;
	private GoodsCommentAdapter adapter;
	private ShopInfoVO shopInfo;
	/**
	 * The three scores stay null until each rating bar reports a change, and checkScores refuses
	 * to submit while any of them is null.
	 */
	private String orderNo, merchantTradeSn, pack, speed, attitude;
	private TextView txtvRight;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_comment_main);
	}

	@Override
	protected void initListener() {
		imgvBack = (ImageView) findViewById(R.id.imgv_top_back);
		txtvTitle = (TextView) findViewById(R.id.txtv_top_title);
		listvGoods = (ListView) findViewById(R.id.listv_comment_main);
		rtbPack = (RatingBar) findViewById(R.id.rtb_comment_main_pack);
		rtbSpeed = (RatingBar) findViewById(R.id.rtb_comment_main_speed);
		rtbAttitude = (RatingBar) findViewById(R.id.rtb_comment_main_attitude);
		txtvRight = (TextView) findViewById(R.id.txtv_top_right);
		txtvTitle.setText(getString(R.string.cm_title));
		
		txtvRight.setVisibility(View.VISIBLE);
		txtvRight.setText(getString(R.string.tv_response));
	}

	@Override
	protected void initData() {
		adapter = new GoodsCommentAdapter(this);
		listvGoods.setAdapter(adapter);
		Bundle bundle = getIntent().getExtras();
		// The extras must carry a ShopInfoVO under "detail"; only its two identifiers are used
		// before the first load response replaces shopInfo.
		shopInfo = (ShopInfoVO) bundle.getSerializable("detail");
		orderNo = shopInfo.getOrderNo();
		merchantTradeSn = shopInfo.getMerchantTradeSn();
	}

	
	@Override
	protected void initOther() {
		// The activity itself is the click, rating and row listener; onClick, onRatingChanged and
		// onItemClick tell the sources apart by view id.
		imgvBack.setOnClickListener(this);
		rtbPack.setOnRatingBarChangeListener(this);
		rtbSpeed.setOnRatingBarChangeListener(this);
		rtbAttitude.setOnRatingBarChangeListener(this);
		listvGoods.setOnItemClickListener(this);
		txtvRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgv_top_back:
			finish();
			break;
		case R.id.txtv_top_right:
			submitComment();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onResult(Object o, int taskType) {
		if (isError(o)) {
			handleError((ErrorMsg) o);
		} else {
			switch (taskType) {
			case Task.POST_LOAD_ORDER_CM:
				// The load response replaces the shopInfo taken from the intent, so later submits
				// use the identifiers returned by the server.
				shopInfo = JSON.parseObject(o.toString(), ShopInfoVO.class);
				showOrder();
				break;
			case Task.POST_ORDER_COMMENT:
				// After a successful submit the ratings are frozen and the submit text is hidden,
				// the same read-only state that showOrder sets for status "2".
				setScoreEnabled(false);
				txtvRight.setVisibility(View.GONE);
				ToastUtil.showToast(this, getString(R.string.cm_submit_success));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.listv_comment_main:
			GoodsShopItem item = (GoodsShopItem) parent.getAdapter().getItem(position);
			Bundle bundle = new Bundle();
			bundle.putSerializable("item", item);
			// Comment status "1" opens CommentActivity and any other value opens AddCmActivity;
			// both receive the row's GoodsShopItem under "item".
			if ("1".equals(item.getCommentStatus())) {
				openActivity(CommentActivity.class, bundle);
			} else {
				openActivity(AddCmActivity.class, bundle);
			}

			break;

		default:
			break;
		}
	}

	
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		switch (ratingBar.getId()) {
		case R.id.rtb_comment_main_pack:
			pack = String.valueOf((int) rating);
			break;
		case R.id.rtb_comment_main_speed:
			speed = String.valueOf((int) rating);
			break;
		case R.id.rtb_comment_main_attitude:
			attitude = String.valueOf((int) rating);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// This runs on every start, not only the first, so the list and ratings are refreshed
		// after returning from a child comment screen.
		loadComments(orderNo, merchantTradeSn);
	}

	/*
	 * 下面自定义一些方法
	 */

	private void setScoreEnabled(boolean enabled) {
		rtbPack.setEnabled(enabled);
		rtbSpeed.setEnabled(enabled);
		rtbAttitude.setEnabled(enabled);
	}
	
	private void loadComments(String orderNo, String merchantTradeSn) {
		// 显示对话框
		ProgressDialogHelper.showProgress(this);
		// 发起异步请求
		executeTask(Task.POST_LOAD_ORDER_CM,
				ApiRequest.tradeSnParams(AppPrefs.getToken(this), orderNo, merchantTradeSn));
	}

	private void showOrder() {
		// The list height is recomputed after new goods are set, because the row heights depend on
		// that data.
		adapter.setGoods(shopInfo.getItems());
		setListHeight(listvGoods);
		// Service comment status "1" leaves the bars editable and the submit text shown. "2" shows
		// the stored levels read-only. Any other value only hides the submit text.
		if ("1".equals(shopInfo.getServiceCommentStatus())) {//等于1表示可以评
			//可以评论
		}else if("2".equals(shopInfo.getServiceCommentStatus())){//已评论
			txtvRight.setVisibility(View.GONE);
			// Each stored level is a numeric string parsed with Float.valueOf; a non-numeric value
			// throws NumberFormatException.
			rtbPack.setRating(Float.valueOf(shopInfo.getPackagingCommentLevel()));
			rtbSpeed.setRating(Float.valueOf(shopInfo.getSpeedingCommentLevel()));
			rtbAttitude.setRating(Float.valueOf(shopInfo.getServingCommentLevel()));
			setScoreEnabled(false);
		}else{//3表示不可以评论
			txtvRight.setVisibility(View.GONE);
		}
		

	}
	
	private void submitComment() {
		// Nothing is sent unless all three scores are set. The request takes its identifiers from
		// shopInfo, which after a load holds the server's response.
		if (checkScores()) {
			// 显示对话框
			ProgressDialogHelper.showProgress(this);
			// 发起异步请求
			executeTask(Task.POST_ORDER_COMMENT,
					ApiRequest.orderCommentParams(AppPrefs.getToken(this), shopInfo.getOrderNo(), shopInfo.getMerchantTradeSn(), pack,
							speed, attitude));
		}
	}
	
	/**
	 * Checks the scores in the order packaging, speed, attitude, and toasts only the first one
	 * that is missing.
	 */
	private boolean checkScores() {
		if (pack == null) {
			ToastUtil.showToast(this, getString(R.string.cm_submit_pack_null));
			return false;
		}

		if (speed == null) {
			ToastUtil.showToast(this, getString(R.string.cm_submit_speed_null));
			return false;
		}

		if (attitude == null) {
			ToastUtil.showToast(this, getString(R.string.cm_submit_attribute_null));
			return false;
		}

		return true;
	}

	/**
	 * 重置ListView高度
	 * 
	 * @param listView
	 */
	public void setListHeight(ListView listView) {
		// Sizes the ListView so that every row shows at once: each row is built and measured at
		// its natural size, and the heights are summed. Example: three rows of 100 px with a 2 px
		// divider give 300 + 2 × 2 = 304 px.
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			// measure(0, 0) passes an unspecified spec in both directions, so each row reports its
			// natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, hence count − 1 of them.
		params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	
}
