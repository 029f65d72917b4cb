/*
 * Shows the parking-fee bills of one room, with two radio buttons switching between a paid and an
 * unpaid list, and starts payment for selected charges. Checking a radio replaces the fragment,
 * sets the status filter and loads page 0. onResult parses each page into feeInfo and hands its
 * charges to showCharges, which fills, appends to or empties the current fragment. loadMore,
 * needReset and pageIndex carry paging state between onLoadMore, onCheckedChanged, onStart and
 * showCharges. commitCharges sends the chosen charge ids, and the reply opens PkBillCommitActivity
 * with the order.
 */
package com.meltania.shimao.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.custom.XListViewListener;
import com.meltania.shimao.fragment.ParkingFeePaidFragment;
import com.meltania.shimao.fragment.ParkingFeeUnpaidFragment;
import com.meltania.shimao.model.ChargesItem;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.HouseInfo;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.util.ToastUtil;
import com.meltania.shimao.vo.FeeVO;
import com.meltania.shimao.vo.OrderDetailVO;

import java.util.ArrayList;

public class PkBillActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, XListViewListener{
	
	/**
	 * Status filter sent with each request: -1 on the paid tab, 0 on the unpaid tab.
	 */
	private int billStatus;							//账单状态
	/**
	 * 1 when currentFragment is a ParkingFeePaidFragment, 2 when it is a ParkingFeeUnpaidFragment;
	 * showCharges casts by this value, so it must change together with currentFragment.
	 */
	private int fragmentType;
	/**
	 * Latest bill-list reply; onLoadMore checks its charges to decide whether pageIndex advances.
	 */
	private FeeVO feeInfo;
	private String roomId;
	/**
	 * One Bundle reused for every commit; its "detail" entry is overwritten each time.
	 */
	private Bundle args;							//项目数据
	
	/**
	 * Set true on each tab change and cleared by the first non-empty page, so the empty view shows
	 * only while the tab has produced no rows.
	 */
	private boolean needReset = true;				//是否需要重新初始化列表
	/**
	 * When true the next result is appended; it is cleared after every bill-list result or error.
	 */
	private boolean loadMore;
	/**
	 * Reset to 0 on a tab change or a later onStart, and advanced by onLoadMore.
	 */
	private int pageIndex = 0;						//当前为第一页数据
	private int tabSelected = 0;					//0代表初始化，1代表已支付，2代表未支付，只有在该值不为0时才进行数据加载操作
	private Fragment currentFragment;				//当前显示的fragment
	
	private ImageView backButton;
	private TextView titleText;
	private TextView nameText;
	private TextView buildText;
	private TextView numberText;
	private RadioButton payedRadio;
	private RadioButton shouldPayRadio;
	
	//切换不同类型的订单对象
	private void switchFragment(int item) {
		// 开启Fragment事务
		FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
		// 替换当前Activity布局中显示的Fragment
		switch (item) {
		// currentFragment and fragmentType are set before loadBills, so the reply is shown in the
		// new fragment.
		case 1:
			// 实例化Fragment
			currentFragment = new ParkingFeePaidFragment();
			titleText.setText(getString(R.string.pk_bill_already));
			billStatus = -1;
			fragmentType = 1;
			loadBills();
			break;
		case 2:
			// 实例化Fragment
			currentFragment = new ParkingFeeUnpaidFragment();
			titleText.setText(getString(R.string.pk_bill_pay));
			billStatus = 0;
			fragmentType = 2;
			loadBills();
			break;
		// Any other item keeps the previous currentFragment and loads nothing.
		default:
			break;
		}
		
		 if(currentFragment != null){
			 transaction.replace(R.id.rl_pbill_fragment, currentFragment);
			 transaction.commit();  
	        }
	}
	
	private void showCharges(ArrayList<ChargesItem> charges){

		// A null or empty page leaves needReset unchanged; e.g. after a tab change with no bills
		// it stays true and the empty view is shown.
		if(charges!=null && !charges.isEmpty()){
			needReset = false;
		}
		
		switch(fragmentType){
		case 1:
			if(needReset){
				((ParkingFeePaidFragment)currentFragment).showEmptyView();
			}
			// Appends after a load-more, and also after an error because onResult sets the flag
			// first; otherwise the rows are replaced.
			if (loadMore) {
				((ParkingFeePaidFragment)currentFragment).appendData(charges);
			} else {
				((ParkingFeePaidFragment)currentFragment).setData(charges);
			}
			loadMore = false;
			((ParkingFeePaidFragment)currentFragment).stopLoadMore();
			break;
		case 2:
			if(needReset){
				((ParkingFeeUnpaidFragment)currentFragment).showEmptyView();
			}
			if (loadMore) {
				((ParkingFeeUnpaidFragment)currentFragment).appendData(charges);
			} else {
				((ParkingFeeUnpaidFragment)currentFragment).setData(charges);
			}
			loadMore = false;
			((ParkingFeeUnpaidFragment)currentFragment).stopLoadMore();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * TextUtils.isEmpty treats both null and "" as empty, so either one shows the not-payable
	 * toast.
	 */
	private boolean checkPayable(String chargeIds) {

		if (TextUtils.isEmpty(chargeIds)) {
			ToastUtil.showToast(this, getString(R.string.pp_bill_pay_not));
			return false;
		} 
		return true;
	}
	
	
	/**
	 * 加载账单
	 */
	private void loadBills() {
		// Page size is fixed at 12; onResult handles the reply as Task.POST_PKBILL.
		ProgressDialogHelper.showProgress(this);
		executeTask(Task.POST_PKBILL, ApiRequest.roomPayStatusParams(AppPrefs.getToken(this), AppPrefs.getAccountIdOrEmpty(this), roomId, billStatus, 12,pageIndex));
	}

	@Override
	public void onResult(Object result, int taskId) {
		// Only a bill-list reply replaces feeInfo, so onLoadMore reads the latest page; an error
		// appends nothing to the list.
		FeeVO page = new FeeVO();
		if (!isError(result)) {
			switch (taskId) {
			case Task.POST_PKBILL:
				feeInfo = page = JSON.parseObject(result.toString(), FeeVO.class);
				break;
			// Commit response: opens the confirmation page with the order under "detail", and
			// leaves the list as it is.
			case Task.POST_CREATE_PKBILL:
				OrderDetailVO order = JSON.parseObject(result.toString(), OrderDetailVO.class);
				args.putSerializable("detail", order);
				openActivity(PkBillCommitActivity.class, args);
				return;
			}
		}else{
			handleError((ErrorMsg)result);
			// Makes showCharges append the empty page rather than replace the rows already shown;
			// showCharges clears the flag again.
			loadMore = true;
		}
		showCharges(page.getCharges());
	}

	public void commitCharges(String chargeIds) {
		// Sends the commit only for non-empty charge ids; otherwise a toast is shown and nothing
		// is sent.
		if (checkPayable(chargeIds)) {
			ProgressDialogHelper.showProgress(this);
			executeTask(Task.POST_CREATE_PKBILL, ApiRequest.chargesParams(AppPrefs.getToken(this),AppPrefs.getAccountIdOrEmpty(this), chargeIds));
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_pkbill);
	}

	@Override
	protected void initListener() {
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleText = (TextView) findViewById(R.id.txtv_top_title);
		nameText = (TextView) findViewById(R.id.txtv_pkbill_name);
		buildText = (TextView) findViewById(R.id.txtv_pkbill_build);
		numberText = (TextView) findViewById(R.id.txtv_pkbill_number);
		payedRadio = (RadioButton) findViewById(R.id.rbtn_pkbill_payed);
		shouldPayRadio = (RadioButton) findViewById(R.id.rbtn_pkbill_shouldpay);
	}

	@Override
	protected void initData() {
		args = new Bundle();
		HouseInfo house = (HouseInfo) this.getIntent().getExtras().getSerializable("house");
		nameText.setText(house.getRegionName());
		buildText.setText(house.getBuildingName());
		numberText.setText(house.getRoomName());
		roomId = house.getRoomId();
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		payedRadio.setOnCheckedChangeListener(this);
		shouldPayRadio.setOnCheckedChangeListener(this);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	

	@Override
	protected void onStart() {
		super.onStart();
		// On the first start, checking the unpaid radio triggers onCheckedChanged, which does the
		// first load. On later starts, such as coming back from payment, the selected tab reloads
		// from page 0 in place of its rows.
		if(tabSelected==0){
			shouldPayRadio.setChecked(true);
		}else{
			loadMore = false;
			pageIndex = 0;
			loadBills();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgv_top_back:
			finish();
			break;
		}
	}

	@Override
	public void onLoadMore() {
		// Advances only if the last page held rows, so after an empty page the same index is asked
		// for again. feeInfo is read here, so a bill-list reply must already have arrived.
		if (feeInfo.getCharges() != null && !feeInfo.getCharges().isEmpty()) {
			pageIndex++;
		}
		loadMore = true;
		loadBills();
	}


	@Override
	public void onRefresh() {
		// just do nothing
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Unchecking also fires this callback; only the newly checked button acts. Each tab change
		// resets paging and marks the list for the empty view until rows arrive.
		if(isChecked){
			needReset=true;
			pageIndex=0;
		switch (button.getId()) {
		case R.id.rbtn_pkbill_payed:
			tabSelected=1;
			switchFragment(1);
			break;
		case R.id.rbtn_pkbill_shouldpay:
			tabSelected=2;
			switchFragment(2);
			break;
		}
		}
	}

	
}
