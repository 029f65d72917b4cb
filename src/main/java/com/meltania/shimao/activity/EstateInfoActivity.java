/*
 * Shows the details of one house passed in the launching intent: a serialized HouseItem under
 * "item" and a "type" of 1 for rent or 2 for sale, which picks the title and price unit. initData
 * fills the text views and requests the picture list. The reply builds one image view and one dot
 * per picture and starts a carousel driven by mHandler, which onPause stops and onResume restarts.
 * The collect text toggles the favourite state through POST_COLLECT_HOUSE or POST_CANCEL_COLLECT,
 * and the back button or back key returns the house id and current collect flag with resultCode.
 */
package com.meltania.shimao.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.application.MyApplication;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.drawable.carousel.CarouselPagerAdapter;
import com.meltania.shimao.drawable.carousel.InfiniteLoopViewPager;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.HouseItem;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.DisplayUtil;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.util.ToastUtil;
import com.meltania.shimao.vo.HousingonImgVO;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

// 房源信息详情
public class EstateInfoActivity extends BaseActivity{
	/**
	 * The result code that EstateActivity compares against in onActivityResult.
	 */
	public static int resultCode = 1000;
	/**
	 * view
	 */
	private ImageView backButton;
	private TextView titleText;
	private LinearLayout dotLayout;
	private TextView nameText;
	private TextView timeText;
	private TextView priceText;
	private TextView typeText;
	private TextView areaText;
	private TextView floorText;
	private TextView otherText;
	private TextView collectText;
	private TextView phoneText;
	private LinearLayout telephoneLayout;
	private LinearLayout mobileLayout;
	/**
	 * Looked up only in showImages, so it stays null until pictures arrive.
	 */
	InfiniteLoopViewPager bannerPager;

	/**
	 * Filled in the same order as imageViews, one dot per picture, so a page position indexes both
	 * lists.
	 */
	ArrayList<ImageView> dotViews = new ArrayList<ImageView>();
	ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	private HouseItem house;
	private String houseId;
	private int houseType;
	private CarouselPagerAdapter carouselAdapter;
	// 每隔两秒切换一张图片
	int delayMillis = 2000;
	MyApplication application;
	/**
	 * Carousel messages with what 0 are posted here; onPause clears them.
	 */
	private Handler mHandler = new CarouselHandler(this);

	@Override
	protected void initView() {
		setContentView(R.layout.activity_estateinfo);
		// The application object holds the isRefreshing flag that onPause and onResume switch.
		application = (MyApplication) getApplicationContext();
	}

	@Override
	protected void initListener() {
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleText = (TextView) findViewById(R.id.txtv_top_title);
		dotLayout = (LinearLayout) findViewById(R.id.dot_ll);
		nameText = (TextView) findViewById(R.id.ei_name);
		timeText = (TextView) findViewById(R.id.ei_time);
		priceText = (TextView) findViewById(R.id.ei_publish_price);
		typeText = (TextView) findViewById(R.id.ei_publish_type);
		areaText = (TextView) findViewById(R.id.ei_publish_area);
		floorText = (TextView) findViewById(R.id.ei_publish_floor);
		otherText = (TextView) findViewById(R.id.ei_publish_other);
		collectText = (TextView) findViewById(R.id.ei_publish_collect);
		phoneText = (TextView) findViewById(R.id.ei_publish_phone);
		telephoneLayout = (LinearLayout) findViewById(R.id.ei_publish_telephone);
		mobileLayout = (LinearLayout) findViewById(R.id.ei_publish_mobilephone);
	}

	@Override
	protected void initData() {
		// Needs an extras bundle carrying "item"; without it, getExtras() or the cast fails before
		// anything is shown.
		house = (HouseItem) getIntent().getExtras().getSerializable("item");
		houseType = getIntent().getExtras().getInt("type");
		nameText.setText(house.getTitle());
		timeText.setText(house.getShowTime());
		// A type other than 1 or 2 leaves the title and price empty.
		if (houseType == 1) {
			titleText.setText(this.getString(R.string.ei_rent_title));
			priceText.setText(house.getMonthlyRent() + this.getString(R.string.estate_rent_pirce));
		} else if (houseType == 2) {
			titleText.setText(this.getString(R.string.ei_sale_title));
			priceText.setText(house.getHousingPrice() + this.getString(R.string.estate_price_pirce));
		}
		houseId = house.getHousingId();
		typeText.setText(house.getHousingModel());
		areaText.setText(house.getArea() + this.getString(R.string.area_hint));
		floorText.setText(house.getFloorInterval());
		otherText.setText(house.getIntro());
		// Puts both numbers on two lines of one view; the two layouts wired in initOther dial them
		// separately.
		phoneText.setText(house.getMediumContactTelephone() + "\n" + house.getMediumContactMobile());
		// The collect label follows the "1"/"0" flag; any other value keeps the layout's default
		// text.
		if ("1".equals(house.getIsCollect()))
			collectText.setText(this.getString(R.string.ei_publish_cancel_collect));
		else if ("0".equals(house.getIsCollect()))
			collectText.setText(this.getString(R.string.ei_publish_collect));
		requestImages();
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		collectText.setOnClickListener(this);
		telephoneLayout.setOnClickListener(this);
		mobileLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgv_top_back:
			// Returns the collect flag, which may have changed, so the list screen can update its
			// row.
			Intent intent = new Intent();
			intent.putExtra("houseId", houseId);
			intent.putExtra("isCollect", house.getIsCollect());
			this.setResult(EstateInfoActivity.resultCode, intent);
			finish();
			break;
		case R.id.ei_publish_mobilephone:
			DisplayUtil.dialPhone(house.getMediumContactMobile(), this);
			break;
		case R.id.ei_publish_telephone:
			DisplayUtil.dialPhone(house.getMediumContactTelephone(),this);
			break;
		case R.id.ei_publish_collect:
			// The current flag decides which request is sent. The flag itself changes only after
			// the server confirms, in onResult.
			if ("0".equals(house.getIsCollect()))
				collectHouse();
			else if ("1".equals(house.getIsCollect()))
				cancelCollect();
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object result, int functionCode) {
		if (!isError(result)) {
			switch (functionCode) {
			// 房源图片
			case Task.POST_GET_PICTURE:
				HousingonImgVO housingImg = JSON.parseObject(result.toString(), HousingonImgVO.class);
				showImages(housingImg.getHousingImgArray());
				break;
			// 收藏房源
			case Task.POST_COLLECT_HOUSE:
				ToastUtil.showToast(this, this.getString(R.string.collect_success));
				collectText.setText(this.getString(R.string.ei_publish_cancel_collect));
				// Updating the model here is what lets the back action report the new state to the
				// caller.
				house.setIsCollect("1");
				break;
			// 取消收藏
			case Task.POST_CANCEL_COLLECT:
				ToastUtil.showToast(this, this.getString(R.string.cancel_collect_success));
				collectText.setText(this.getString(R.string.ei_publish_collect));
				house.setIsCollect("0");
				break;
			default:
				break;
			}
		} else
			handleError((ErrorMsg) result);
	}

	/**
	 * 显示房源图片轮播
	 * 
	 * @param images
	 *            [IN]
	 */
	private void showImages(String images) {
		// A null or empty string shows no carousel and posts no message.
		if (!TextUtils.isEmpty(images)) {
			// Names are comma separated. "a.jpg,b.jpg" makes two image views and two dots, and
			// each image URL is the ecom.url system property (or its built-in default) followed by
			// the name.
			String[] imageNames = images.split(",");
			for (int i = 0; i < imageNames.length; i++) {
				ImageView imageView = new ImageView(this);
				imageView.setAdjustViewBounds(true);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageLoader.displayImage(System.getProperty("ecom.url", "http://203.0.113.1:8999/ecom/") + imageNames[i], imageView);
				imageViews.add(imageView);
				ImageView dot = new ImageView(this);
				dot.setEnabled(false);
				dot.setImageDrawable(this.getResources().getDrawable(R.drawable.drawable_dot_ground));
				dotLayout.addView(dot);
				dotViews.add(dot);
			}
			bannerPager = (InfiniteLoopViewPager) findViewById(R.id.viewpager);
			bannerPager.setVisibility(View.VISIBLE);
			carouselAdapter = new CarouselPagerAdapter(new CarouselImageAdapter(
					this));
			bannerPager.setHandlerAndAdapter(mHandler, carouselAdapter);
			bannerPager.setOnPageChangeListener(new CarouselPageListener(
					this));
			// 开始轮播
			mHandler.sendEmptyMessageDelayed(0, delayMillis);
		}
	}

	/**
	 * 选中指定位置的圆点
	 * 
	 * @param position
	 *            [IN]
	 *            当前页面的位置。
	 */
	void selectDot(int position) {
		// 先全部设为未选中，再选中指定位置的圆点
		for (ImageView view : dotViews)
			view.setEnabled(false);
		// position must lie within the dot count, or get throws IndexOutOfBoundsException.
		dotViews.get(position).setEnabled(true);
	}

	/**
	 * 收藏房源
	 */
	private void collectHouse() {
		// Uses the same token, account, house id and type parameters as the picture request.
		executeTask(Task.POST_COLLECT_HOUSE,
				ApiRequest.housingTypeParams(AppPrefs.getToken(this),
						AppPrefs.getAccountIdOrEmpty(this), houseId,
						String.valueOf(houseType)));
	}

	/**
	 * 取消收藏房源
	 */
	private void cancelCollect() {
		// Builds its parameters with housingIdsParams from the same values.
		executeTask(Task.POST_CANCEL_COLLECT,
				ApiRequest.housingIdsParams(AppPrefs.getToken(this),
						AppPrefs.getAccountIdOrEmpty(this), houseId,
						String.valueOf(houseType)));
	}


	/**
	 * 获取房源图片
	 */
	private void requestImages() {
		ProgressDialogHelper.showProgress(this);
		executeTask(
				Task.POST_GET_PICTURE,
				ApiRequest.housingTypeParams(AppPrefs.getToken(this),
						AppPrefs.getAccountIdOrEmpty(this), houseId,
						String.valueOf(houseType)));
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs the back button's handler so the result intent is set before the default key
		// handling closes the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			backButton.performClick();
		}
		return super.onKeyDown(keyCode,event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// 停止轮播
		application.isRefreshing = false;
		// Passing null drops every pending carousel message, so none fire while the activity is
		// paused.
		mHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 允许轮播
		application.isRefreshing = true;
		// 重新开始轮播
		if (!imageViews.isEmpty()) {
			// Restarts only once pictures exist. On the first resume the list is still empty, and
			// showImages starts the carousel itself.
			mHandler.sendEmptyMessageDelayed(0, delayMillis);
		}
	}
}
