/*
 * Shopping cart screen: ShopCartAdapter lists goods from a GoodsRepository, and a radio group with
 * ShopCartSortListener controls the sort. The activity implements TotalCallback, and showTotal
 * writes the price text it receives into the total label. Checkout collects the adapter's checked
 * ids and opens OrderCommitActivity with them and a sort flag. No network request is made here, so
 * onResult is empty. The items list and updateEmptyView switch between the list and an empty-cart
 * layout.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meltania.localdb.LocalDataStore;
import com.meltania.shimao.Interface.TotalCallback;
import com.meltania.shimao.R;
import com.meltania.shimao.adapter.ShopCartAdapter;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.repository.GoodsRepository;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ToastUtil;

import java.util.ArrayList;

public class ShopCartActivity extends BaseActivity implements TotalCallback{
	private TextView titleView;
	private ImageView backButton;
	private ListView listView;
	ShopCartAdapter cartAdapter;
	private RadioGroup sortGroup;
	String processId;
	LocalDataStore cartLoader;
	private GoodsRepository cartDb;
	private TextView checkAllText,checkoutText,totalPriceText;
	private LinearLayout emptyLayout;
	
	private RadioGroup.OnCheckedChangeListener sortListener=new ShopCartSortListener(this);
	private AdapterView.OnItemClickListener itemClickListener=new ShopCartItemClickListener(this);
	/**
	 * updateEmptyView reads this list; it is filled outside this class.
	 */
	ArrayList<Object> items;

	@Override
	public void onResult(Object result, int reqId) {
	}
	
	private void startOrder(int sortFlag){
		// With nothing checked a toast is shown and the screen stays put.
		if(cartAdapter.getCheckedIds().isEmpty()){
			ToastUtil.showToast(this, getString(R.string.shop_jiesuan_error));
		}else{
			//跳转到填写订单
			Bundle bundle=new Bundle();
			bundle.putStringArrayList("ids", cartAdapter.getCheckedIds());
			bundle.putInt("flag", sortFlag);
			openActivity(OrderCommitActivity.class, bundle);
		}
	}
	
	@Override
	public void showTotal(String totalPrice){
		totalPriceText.setText(totalPrice);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_shopcart);
	}

	@Override
	protected void initListener() {
		// The list is created here rather than at declaration.
		items=new ArrayList<Object>();
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleView = (TextView) findViewById(R.id.txtv_top_title);
		sortGroup = (RadioGroup) findViewById(R.id.radio_group);
		listView = (ListView) findViewById(R.id.lv);
		checkAllText=(TextView) findViewById(R.id.tv_check_all);
		checkoutText=(TextView) findViewById(R.id.tv_jiesuan);
		totalPriceText=(TextView) findViewById(R.id.tv_total_price);
		// The label shows the currency sign plus the default price until showTotal replaces it.
		totalPriceText.setText(getString(R.string.yuan)+getString(R.string.price_default));
		emptyLayout=(LinearLayout) findViewById(R.id.shopcart_null_layout);
	}

	@Override
	protected void initData() {
		cartDb=new GoodsRepository(this, null);
		cartLoader=new LocalDataStore(this, AppPrefs.getAccountIdOrEmpty(this), 1);
		titleView.setText(getString(R.string.shop_title));
		// The activity is passed twice; it is both a context and a TotalCallback.
		cartAdapter=new ShopCartAdapter(this, this, cartDb);
		listView.setAdapter(cartAdapter);
		sortGroup.setOnCheckedChangeListener(sortListener);
		// The listener is attached before rb_last is checked, so if the selection changes the
		// listener receives it.
		sortGroup.check(R.id.rb_last);
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		checkAllText.setOnClickListener(this);
		checkoutText.setOnClickListener(this);
		
		// Row taps go to ShopCartItemClickListener, built with this activity.
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * An empty items list hides the ListView and shows the empty layout instead; otherwise the
	 * reverse.
	 */
	final void updateEmptyView(){
		if(items.isEmpty()){
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgv_top_back:
			finish();
			break;
		case R.id.tv_check_all:
			cartAdapter.applySelectAll();
			break;
		case R.id.tv_jiesuan:
			// Sort flag is 1 when rb_last is selected and 0 for any other button, and is sent as
			// "flag" to the order screen.
			int index=0;
			switch (sortGroup.getCheckedRadioButtonId()) {
			case R.id.rb_last:
				index=1;
				break;
			default:
				break;
			}
			startOrder(index);
			break;
		default:
			break;
		}
	}
}
