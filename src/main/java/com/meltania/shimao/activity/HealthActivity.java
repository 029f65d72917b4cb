/*
 * Shows one merchant's header details and a paged list of its goods inside a pull-to-refresh
 * scroll view. initData reads the merchant from the intent, loads the header photo and requests
 * the first page. Each POST_HEALTH reply appends its items to the adapter and advances pageIndex
 * only when the page was non-empty. Refresh, image-loading, item-click and repository callbacks
 * are separate classes constructed with this activity, so loadGoods, topImage and shopNumText are
 * left package-visible. onStart also asks the goods repository to load asynchronously each time
 * the screen starts.
 */
package com.meltania.shimao.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.meltania.shimao.R;
import com.meltania.shimao.adapter.HealthGoodsAdapter;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.custom.scrollView.PullToRefreshScrollView;
import com.meltania.shimao.custom.scrollView.ScrollListener;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.GoodsItem;
import com.meltania.shimao.model.MerchantItem;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.repository.CountListener;
import com.meltania.shimao.repository.GoodsRepository;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.vo.ItemListVO;

import java.util.ArrayList;

public class HealthActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleText;
	private ListView listView;
	private HealthGoodsAdapter goodsAdapter;
	private String merchantId;
	ImageView topImage;
	private TextView nameText;
	private TextView addressText;
	private TextView phoneText;
	private TextView mobileText;
	private RelativeLayout cartLayout;
	TextView shopNumText;
	private GoodsRepository dataRequester;
	/**
	 * This is the next page number to request. It starts at 0, grows by one per non-empty reply,
	 * and is never reset in this file.
	 */
	private int pageIndex = 0;
	private CountListener dataCallback = new HealthDataCallback(this);
	private ImageLoadingListener imageCallback = new HealthImageCallback(this);
	private ScrollListener<ScrollView> refreshListener = new HealthRefreshListener(this);
	private PullToRefreshScrollView refreshScrollView;
	private ScrollView scrollView;
	private View contentView;
	
	/**
	 * The adapter appends rather than replaces. The list is re-measured because it lives inside a
	 * ScrollView and must be tall enough to show every row.
	 */
	private void showGoods(ArrayList<GoodsItem> items){
		goodsAdapter.addGoods(items);
		
		fitListViewHeight(listView);
	}
	
	/**
	 * Measures every row with unspecified specs and sets the ListView height to the row total plus
	 * the dividers between rows. For example, 3 rows of 100px with a 2px divider give 300 + 2*2 =
	 * 304. Each call builds every row view anew, so the cost grows with the list size.
	 */
	public void fitListViewHeight(ListView listView){
        ListAdapter listAdapter = listView.getAdapter();    
        if (listAdapter == null) {  
            return;  
        }  
        int totalHeight = 0;  
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {  
            View listItem = listAdapter.getView(i, null, listView);  
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();  
        }  
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
                //listView.getDividerHeight()获取子项间分隔符占用的高度  
                //params.height最后得到整个ListView完整显示需要的高度  
        listView.setLayoutParams(params);  
    }  
	
	/**
	 * With showProgress false, no dialog is shown, for example for a pull refresh where the header
	 * indicator already shows progress.
	 */
	final void loadGoods(boolean showProgress) {
		if (showProgress) {
			ProgressDialogHelper.showProgress(this);
		}
		// The task id must match the onResult case; pageIndex is the page number, page size is
		// 10.
		executeTask(Task.POST_HEALTH, ApiRequest.merchantPagedParams(AppPrefs.getToken(this), merchantId, 10, pageIndex));
	}
	
	/**
	 * Only ends the refresh and load-more indicators.
	 */
	private void stopLoading(){
		refreshScrollView.stopRefresh();
		refreshScrollView.stopLoadMore();
	}

	@Override
	public void onResult(Object result, int requestId) {
		if (!isError(result)) {
			switch (requestId) {
				case Task.POST_HEALTH:
					ItemListVO items = JSON.parseObject(result.toString(), ItemListVO.class);
					// An empty page leaves pageIndex as it was, so the next load asks for the same
					// page again.
					if(!items.getItems().isEmpty()){
						pageIndex++;
					}
					showGoods(items.getItems());
					break;
	
				default:
					break;
			}
		} else {
			handleError((ErrorMsg)result);
		}
		// This runs after both success and error, so the pull indicators are always released.
		stopLoading();
	}
	

	@Override
	protected void initView() {
		setContentView(R.layout.activity_health_scrollview);
	}

	@Override
	protected void initListener() {
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.health_scrollview);
		refreshScrollView.setPullRefreshEnabled(true);
		refreshScrollView.setPullLoadEnabled(true);
		refreshScrollView.setPadding(0, 10, 0, 0);
		scrollView = refreshScrollView.getRefreshableView();
		
		// The inflated content becomes the scroll view's child. Body views are looked up in
		// contentView, while the title bar and cart come from the activity layout.
		contentView =View.inflate(this,R.layout.activity_health,null);
		scrollView.addView(contentView);
		backButton = (ImageView)findViewById(R.id.imgv_top_back);
		titleText = (TextView)findViewById(R.id.txtv_top_title);
		
		topImage = (ImageView) contentView.findViewById(R.id.iv_top);
		
		nameText = (TextView) contentView.findViewById(R.id.tv_name);
		addressText = (TextView) contentView.findViewById(R.id.tv_address);
		phoneText = (TextView) contentView.findViewById(R.id.tv_phone);
		mobileText = (TextView) contentView.findViewById(R.id.tv_moblie);
		
		shopNumText = (TextView) findViewById(R.id.tv_shop_num);
		cartLayout = (RelativeLayout) findViewById(R.id.rl_shopcart);
		
		listView = (ListView) contentView.findViewById(R.id.xlv);
	}

	@Override
	protected void initData() {
		dataRequester = new GoodsRepository(this, dataCallback);
		MerchantItem item = (MerchantItem) getIntent().getExtras().getSerializable("merchant");
		titleText.setText(item.getAlias());
		// The photo URL is the base taken from the "ecom.url" system property, or the built-in
		// default when it is unset, followed by the merchant's photo path. The result is delivered
		// to imageCallback.
		imageLoader.loadImage(System.getProperty("ecom.url", "http://203.0.113.10:8999/ecom/") + item.getMainPhoto(), imageCallback);
		nameText.setText(item.getTitle());
		addressText.setText(item.getAddress());
		phoneText.setText(item.getTelephone());
		mobileText.setText(item.getMobile());
		merchantId = item.getMerchantId();
		// The adapter is given the same repository, so rows and the repository's CountListener
		// share one data source.
		goodsAdapter = new HealthGoodsAdapter(this, dataRequester);
		listView.setAdapter(goodsAdapter);
		
		// The first request goes out with a progress dialog, at pageIndex 0.
		loadGoods(true);
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		cartLayout.setOnClickListener(this);
		listView.setOnItemClickListener(new HealthItemClickListener(this));
		refreshScrollView.setOnRefreshListener(refreshListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgv_top_back:
			finish();
			break;
		case R.id.rl_shopcart:
			openActivity(ShopCartActivity.class);
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onStart() {
		// onStart runs on the first display and again on every return to this screen, so the
		// repository reload repeats each time.
		super.onStart();
		dataRequester.loadGoodsAsync();
	}

}
