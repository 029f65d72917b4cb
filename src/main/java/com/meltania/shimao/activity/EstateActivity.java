/*
 * Lists agency housing for rent or for sale with four filter tabs (floor, area, layout, price)
 * that drop a condition list down over the house list. Tapping a tab highlights it, records its
 * tab code in the ConditionsRepository and shows that tab's choices, first fetching all conditions
 * through POST_GET_CONDITIONS when none are saved. Choosing a condition stores its id in one of
 * the four filter fields, resets the page counter, clears the adapter and reloads page 0 with the
 * rent or sale request that mode selects. Replies arrive in onResult, which appends houses,
 * advances pageIndex and updates the total count, while load-more at the list bottom asks for the
 * next page with the same filters.
 */
package com.meltania.shimao.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.adapter.ConditionAdapter;
import com.meltania.shimao.adapter.HouseAdapter;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.custom.XListView;
import com.meltania.shimao.custom.XListViewListener;
import com.meltania.shimao.model.ConditionsItem;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.HouseItem;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.repository.ConditionsRepository;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.vo.HouseCollectVO;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

// 房产中介
public class EstateActivity extends BaseActivity implements XListViewListener {
	/**
	 * view
	 */
	private ImageView backButton;
	private TextView titleText;
	private TextView rightText;
	/**
	 * Wraps the condition list. selectTab tests its visibility, VISIBLE or GONE, to decide whether
	 * to slide the list in, and tapping the panel itself hides it.
	 */
	LinearLayout conditionPanel;
	private RelativeLayout floorLayout;
	private RelativeLayout priceLayout;
	private RelativeLayout houseLayout;
	private RelativeLayout areaLayout;
	private XListView houseList;
	private TextView floorText;
	private TextView priceText;
	private TextView houseText;
	private TextView areaText;
	private TextView houseCountText;
	private ListView conditionList;
	private RadioButton rentRadio;
	private RadioButton payRadio;
	private ImageView floorArrow;
	private ImageView priceArrow;
	private ImageView houseArrow;
	private ImageView areaArrow;
	private View floorLine;
	private View priceLine;
	private View houseLine;
	private View areaLine;
	/**
	 * 中介条件，选择项ID变量
	 */
	private String floorId = "0";
	private String priceId = "0";
	private String houseId = "0";
	private String areaId = "0";
	/**
	 * 当前中介房源列表页码
	 */
	int pageIndex = 0;
	// 1 租房 2 出售
	int mode;
	private ConditionAdapter conditionAdapter;
	HouseAdapter houseAdapter;
	private ConditionsRepository conditionHelper;
	/**
	 * Half the screen height in pixels, set in initData. It is the condition list's fixed height
	 * and the slide distance of both panel animations; a 1920 px tall screen gives 960.
	 */
	private int listHeight;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_estate);
	}

	@Override
	protected void initListener() {
		// Looks up every view the activity uses. initView must have set the content view first,
		// because findViewById searches it.
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleText = (TextView) findViewById(R.id.txtv_top_title);
		rightText = (TextView) findViewById(R.id.txtv_top_right);
		conditionPanel = (LinearLayout) findViewById(R.id.estate_condition);
		floorLayout = (RelativeLayout) findViewById(R.id.estate_floor);
		priceLayout = (RelativeLayout) findViewById(R.id.estate_price);
		houseLayout = (RelativeLayout) findViewById(R.id.estate_house);
		areaLayout = (RelativeLayout) findViewById(R.id.estate_area);
		houseList = (XListView) findViewById(R.id.estate_list);
		floorText = (TextView) findViewById(R.id.estate_floor_tv);
		priceText = (TextView) findViewById(R.id.estate_perice_tv);
		houseText = (TextView) findViewById(R.id.estate_house_tv);
		areaText = (TextView) findViewById(R.id.estate_area_tv);
		houseCountText = (TextView) findViewById(R.id.houseCount);
		conditionList = (ListView) findViewById(R.id.estate_condition_list);
		rentRadio = (RadioButton) findViewById(R.id.estate_rent);
		payRadio = (RadioButton) findViewById(R.id.estate_pay);
		floorArrow = (ImageView) findViewById(R.id.estate_floor_iv);
		priceArrow = (ImageView) findViewById(R.id.estate_perice_iv);
		houseArrow = (ImageView) findViewById(R.id.estate_house_iv);
		areaArrow = (ImageView) findViewById(R.id.estate_area_iv);
		floorLine = findViewById(R.id.estate_floor_vw);
		priceLine = findViewById(R.id.estate_price_vw);
		houseLine = findViewById(R.id.estate_house_vw);
		areaLine = findViewById(R.id.estate_area_vw);
	}

	@Override
	protected void initData() {
		// The repository keeps the fetched conditions and the currently selected tab code for the
		// life of the activity.
		conditionHelper = new ConditionsRepository(this);
		titleText.setText(R.string.estateAgency);
		rightText.setText(R.string.estate_info_publish);
		rightText.setVisibility(View.VISIBLE);
		// 初始化房源信息列表
		houseAdapter = new HouseAdapter(this);
		houseAdapter.setImageLoader(imageLoader);
		houseList.setAdapter(houseAdapter);
		// 初始化中介条件适配器
		conditionAdapter = new ConditionAdapter(this);
		conditionList.setAdapter(conditionAdapter);
		// 该案列表视图的高度为屏幕的一半
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) conditionList.getLayoutParams();
		listHeight = this.getResources().getDisplayMetrics().heightPixels / 2;
		params.height = listHeight;
		conditionList.setLayoutParams(params);
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		floorLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		priceLayout.setOnClickListener(this);
		houseLayout.setOnClickListener(this);
		conditionPanel.setOnClickListener(this);
		rightText.setOnClickListener(this);
		houseList.setXListViewListener(this);
		houseList.setOnItemClickListener(itemClickListener);
		// Only loading at the bottom is enabled; onLoadMore fetches the next page.
		houseList.setPullRefreshEnable(false);
		houseList.setPullLoadEnable(true);
		conditionList.setOnItemClickListener(itemClickListener);
		rentRadio.setOnCheckedChangeListener(checkChangeListener);
		payRadio.setOnCheckedChangeListener(checkChangeListener);
		// setChecked only notifies a listener when the state actually changes, so both radio
		// listeners are attached before this call.
		rentRadio.setChecked(true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 房源楼层
		case R.id.estate_floor:
			selectTab(1);
			break;
		// 房源价格
		case R.id.estate_price:
			// The price tab has two condition sets: rent mode uses tab code 5 and sale mode uses
			// tab code 4. With any other mode value the tap does nothing.
			if (mode == 1)
				selectTab(5);
			else if (mode == 2)
				selectTab(4);
			break;
		// 房源户型
		case R.id.estate_house:
			selectTab(3);
			break;
		// 房源面积
		case R.id.estate_area:
			selectTab(2);
			break;
		// 中介条件
		case R.id.estate_condition:
			hideConditionPanel();
			break;
		// 返回键
		case R.id.imgv_top_back:
			finish();
			break;
		// 发布中介信息
		case R.id.txtv_top_right:
			openActivity(SendHouseActivity.class);
			break;
		}
	}

	/**
	 * 选择中介条件 1 楼层 2 面积 3 户型 4 出售价格 5 出租价格
	 * 
	 * @param tab
	 *            [IN]
	 */
	private void selectTab(int tab) {
		// Slides the panel in only when it is hidden, so switching tabs while it is open just
		// swaps the list contents.
		if (View.GONE == conditionPanel.getVisibility())
			showConditionPanel();
		highlightTab(tab);
		// Stored before any request so that onResult can show this tab's conditions once
		// POST_GET_CONDITIONS returns.
		conditionHelper.setSelectedType(tab);
		// Conditions are fetched once; after the POST_GET_CONDITIONS reply is saved, every later tab switch is
		// served from the repository with no request.
		if (!conditionHelper.hasConditions())
			requestConditions();
		else
			showConditions(tab);
	}

	/**
	 * 获取中介楼盘条件
	 */
	private void requestConditions() {
		// The condition request carries only the login token.
		ProgressDialogHelper.showProgress(this);
		executeTask(Task.POST_GET_CONDITIONS, ApiRequest.tokenParams(AppPrefs.getToken(this)));
	}

	/**
	 * 显示中介房源条件列表
	 * 
	 * @param tab
	 *            [IN]
	 */
	private void showConditions(int tab) {
		// Replaces the adapter contents with the saved choices for the given tab code.
		conditionAdapter.setConditions(conditionHelper.getConditions(tab));
	}

	/**
	 * 显示中介条件列表
	 */
	private void showConditionPanel() {
		// Slides the list down into place in 300 ms, starting listHeight pixels above its resting
		// position.
		TranslateAnimation animation = new TranslateAnimation(0, 0, -listHeight, 0);
		AccelerateInterpolator interpolator = new AccelerateInterpolator();
		animation.setDuration(300);
		animation.setAnimationListener(new ConditionPanelAnimationListener(this));
		animation.setInterpolator(interpolator);
		conditionList.startAnimation(animation);
		conditionPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏中介条件列表
	 */
	private void hideConditionPanel() {
		// Reverses the slide in showConditionPanel, from the resting position to listHeight pixels
		// up, and attaches no animation listener.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -listHeight);
		animation.setDuration(300);
		animation.setInterpolator(new AccelerateInterpolator());
		conditionList.startAnimation(animation);
		conditionPanel.setVisibility(View.GONE);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object result, int functionCode) {
		// Errors go to handleError. stopLoading runs after either branch, so the list footer
		// leaves its loading state on success and on failure.
		if (!isError(result)) {
			switch (functionCode) {
			// 查询中介条件成功
			case Task.POST_GET_CONDITIONS:
				// Saves the raw reply so later tab switches are served by hasConditions and
				// getConditions without another request, then shows the tab that selectTab
				// recorded.
				conditionHelper.saveConditionsJson(result.toString());
				showConditions(conditionHelper.getSelectedType());
				break;
			// 租房列表查询成功
			case Task.POST_RENT_HOUDINGON:
				HouseCollectVO rentHouses = JSON.parseObject(result.toString(), HouseCollectVO.class);
				// The page counter moves only when this page had houses. A first reply of 10
				// houses for page 0 makes the next load-more ask for page 1, while an empty reply
				// leaves the counter so the same page is asked again.
				if (!rentHouses.getHousingList().isEmpty())
					pageIndex++;
				setHouseList(rentHouses.getHousingList());
				showHouseCount(rentHouses.getHousingCount());
				break;
			// 二手房列表查询成功
			case Task.POST_SALE_HOUDINGON:
				// Handled the same way as the rent reply; both share pageIndex and the adapter.
				HouseCollectVO payHouses = JSON.parseObject(result.toString(), HouseCollectVO.class);
				if (!payHouses.getHousingList().isEmpty())
					pageIndex++;
				setHouseList(payHouses.getHousingList());
				showHouseCount(payHouses.getHousingCount());
				break;
			default:
				break;
			}
		} else
			handleError((ErrorMsg) result);
		stopLoading();
	}

	/**
	 * 显示中介房源列表
	 * 
	 * @param houses
	 */
	private void setHouseList(ArrayList<HouseItem> houses) {
		// Appends rather than replaces, so paging grows the list; applyCondition clears it before
		// a new filter.
		houseAdapter.addHouses(houses);
	}

	/**
	 * 加载中介房源列表
	 */
	final void loadHouses() {
		// Chooses the request from mode, 1 for rent and 2 for sale; any other value sends nothing.
		if (mode == 1)
			requestRentHouses();
		else if (mode == 2)
			requestSaleHouses();
	}

	@Override
	public void onRefresh() {
	}

	/**
	 * XListView calls this when the bottom loader is pulled. Pull-to-refresh is turned off in
	 * initOther, which is why onRefresh is empty.
	 */
	@Override
	public void onLoadMore() {
		loadHouses();
	}

	/**
	 * 获取租房
	 */
	private void requestRentHouses() {
		ProgressDialogHelper.showProgress(this);
		// Sends the token, the account id (or empty), the four filter ids, a page size of 10 and
		// the current pageIndex.
		executeTask(Task.POST_RENT_HOUDINGON,
				ApiRequest.housingFilterParams(AppPrefs.getToken(this),
						AppPrefs.getAccountIdOrEmpty(this), floorId, priceId,
						houseId, areaId, String.valueOf(10),
								String.valueOf(pageIndex)));
	}

	/**
	 * 获取出售
	 */
	private void requestSaleHouses() {
		ProgressDialogHelper.showProgress(this);
		// Takes the same parameters as the rent request but builds them with
		// housingPriceFilterParams for the sale list.
		executeTask(Task.POST_SALE_HOUDINGON,
				ApiRequest.housingPriceFilterParams(AppPrefs.getToken(this),
						AppPrefs.getAccountIdOrEmpty(this), floorId, priceId,
						houseId, areaId, String.valueOf(10),
								String.valueOf(pageIndex)));
	}

	/**
	 * 中介条件点击链接
	 */
	private AdapterView.OnItemClickListener itemClickListener = new EstateItemClickListener(this);

	/**
	 * Reads the condition at the tapped position from the adapter, so the adapter must still hold
	 * the selected tab's list. The selected tab code decides which label and id field change, and
	 * codes 4 and 5 both write priceId. The search then restarts from page 0 with an emptied list.
	 */
	void applyCondition(int position) {
		ConditionsItem item = (ConditionsItem) conditionAdapter.getItem(position);
		switch (conditionHelper.getSelectedType()) {
		case 3:
			houseText.setText(item.getInterval());
			houseId = item.getId();
			break;
		case 2:
			areaText.setText(item.getInterval());
			areaId = item.getId();
			break;
		case 1:
			floorText.setText(item.getInterval());
			floorId = item.getId();
			break;
		case 5:
			priceText.setText(item.getInterval());
			priceId = item.getId();
			break;
		case 4:
			priceText.setText(item.getInterval());
			priceId = item.getId();
			break;
		}
		hideConditionPanel();
		pageIndex = 0;
		houseAdapter.clearHouses();
		loadHouses();
	}

	/**
	 * 显示中介房源总数
	 * 
	 * @param houseCount
	 */
	private void showHouseCount(String houseCount) {
		// With a count of "25", the label reads "> " followed by estate_common, 25 and
		// estate_count_hint.
		houseCountText.setText("> " + getString(R.string.estate_common) + houseCount + getString(R.string.estate_count_hint));
	}

	/**
	 * 停止列表的刷新和加载
	 */
	private void stopLoading() {
		// Calls both stop methods whichever of refresh or load-more was active.
		houseList.stopRefresh();
		houseList.stopLoadMore();
	}

	/**
	 * 快租快卖选择
	 */
	private CompoundButton.OnCheckedChangeListener checkChangeListener = new EstateTypeCheckListener(
			this);

	/**
	 * 设置楼层选择的箭头和下划线
	 * 
	 * @param selected
	 *            [IN]
	 */
	private void setFloorArrow(boolean selected) {
		if (selected) {
			floorArrow.setImageDrawable(this.getResources().getDrawable(
				R.drawable.estate_down));
			floorLine.setBackgroundColor(this.getResources().getColor(
				R.color.common_green));
		} else {
			floorArrow.setImageDrawable(this.getResources().getDrawable(
				R.drawable.estate_up));
			floorLine.setBackgroundColor(this.getResources().getColor(
				R.color.white));
		}
	}

	/**
	 * 设置价格选择的箭头和下划线
	 * 
	 * @param selected
	 */
	private void setPriceArrow(boolean selected) {
		if (selected) {
			priceArrow.setImageDrawable(this.getResources().getDrawable(
				R.drawable.estate_down));
			priceLine.setBackgroundColor(this.getResources().getColor(
				R.color.common_green));
		} else {
			priceArrow.setImageDrawable(this.getResources().getDrawable(
				R.drawable.estate_up));
			priceLine.setBackgroundColor(this.getResources().getColor(
				R.color.white));
		}
	}

	/**
	 * Resets all four tabs to the up arrow and a white underline, then gives only the given tab
	 * the down arrow and green line. Codes 4 and 5 both mark the price tab, and an unknown code
	 * leaves every tab plain.
	 */
	private void highlightTab(int tab) {
		// reset arrows
		setFloorArrow(false);
		setPriceArrow(false);
		setHouseArrow(false);
		setAreaArrow(false);
		// highlight selected tab
		switch (tab) {
		case 2:
			setAreaArrow(true);
			break;
		case 1:
			setFloorArrow(true);
			break;
		case 3:
			setHouseArrow(true);
			break;
		case 5:
			setPriceArrow(true);
			break;
		case 4:
			setPriceArrow(true);
			break;
		}
	}

	/**
	 * 设置户型选择的箭头和下划线
	 * 
	 * @param selected
	 *            [IN]
	 */
	private void setHouseArrow(boolean selected) {
		if (selected) {
			houseArrow.setImageDrawable(this.getResources().getDrawable(
				R.drawable.estate_down));
			houseLine.setBackgroundColor(this.getResources().getColor(
				R.color.common_green));
		} else {
			houseArrow.setImageDrawable(this.getResources().getDrawable(
				R.drawable.estate_up));
			houseLine.setBackgroundColor(this.getResources().getColor(
				R.color.white));
		}
	}

	/**
	 * 设置面积选择的箭头和下划线
	 * 
	 * @param selected
	 *            [IN]
	 */
	private void setAreaArrow(boolean selected) {
		if (selected) {
			areaArrow.setImageDrawable(this.getResources().getDrawable(
				R.drawable.estate_down));
			areaLine.setBackgroundColor(this.getResources().getColor(
				R.color.common_green));
		} else {
			areaArrow.setImageDrawable(this.getResources().getDrawable(
				R.drawable.estate_up));
			areaLine.setBackgroundColor(this.getResources().getColor(
				R.color.white));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only results from the detail screen. Its back action returns the house id and
		// collect flag so the matching row can show the new state.
		if (resultCode == EstateInfoActivity.resultCode) {
			// This local houseId shadows the layout filter field, so the filter is left untouched.
			String houseId = data.getStringExtra("houseId");
			String isCollect = data.getStringExtra("isCollect");
			houseAdapter.updateCollectStatus(houseId, isCollect);
		}
	}
}
