/*
 * Lists the user's saved houses for the type chosen by the rent and pay radios, paged 10 at a time
 * inside a pull-to-refresh scroll view, with an edit mode for deleting several at once. Edit mode
 * slides the list sideways and fills a side column with one CheckBox per adapter row. CheckBox
 * index i stands for adapter position i, which is how deleteSelected maps checks to housing ids
 * and onDeleteSuccess knows which positions to drop. pageIndex, houseType and appending are
 * package-visible for the listener objects built with this activity. When EstateInfoActivity
 * reports back, the matching house is removed from the adapter.
 */
package com.meltania.shimao.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.adapter.HouseAdapter;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.custom.scrollView.PullToRefreshScrollView;
import com.meltania.shimao.custom.scrollView.ScrollListener;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.HouseItem;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.util.ToastUtil;
import com.meltania.shimao.vo.HouseCollectVO;

import java.util.ArrayList;

public class HouseCollectActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleText;
	private TextView editText;
	private ListView listView;
	private LinearLayout selectLayout;
	private LinearLayout deleteLayout;
	private RadioButton rentRadio, payRadio;
	private TextView selectAllText, deleteText;
	HouseAdapter houseAdapter;
	private boolean allUnselected;
	private float density;
	/**
	 * Rebuilt on every entry to edit mode and after each delete, so its size always equals the
	 * adapter count at that moment.
	 */
	private ArrayList<CheckBox> checkBoxes = new ArrayList<>();
	/**
	 * Filled by deleteSelected and read by onDeleteSuccess once the server confirms the delete.
	 */
	private ArrayList<Integer> selectedPositions = new ArrayList<>();
	private LinearLayout emptyLayout;
	private PullToRefreshScrollView refreshScrollView;
	private ScrollView scrollView;
	private View contentView;
	
	int deleteLayoutHeight;
	int pageIndex = 0;
	int houseType;
	
	private CompoundButton.OnCheckedChangeListener checkedListener = new HouseCollectCheckListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new HouseCollectItemClickListener(this);
	private ScrollListener<ScrollView> refreshListener = new HouseRefreshListener(this);
	boolean appending;
	
	/**
	 * Emptiness is judged only for the first page. At pageIndex 0 an empty reply shows the empty
	 * layout and hides the scroll view, while later pages never change either one.
	 */
	private void updateEmptyState(ArrayList<HouseItem> houseList) {
		if (pageIndex == 0) {
			if (houseList.isEmpty()) {
				emptyLayout.setVisibility(View.VISIBLE);
				refreshScrollView.setVisibility(View.GONE);
			} else {
				emptyLayout.setVisibility(View.GONE);
				refreshScrollView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Measures only row 0 with unspecified specs, returning 0 when there is no adapter or no rows.
	 * showCheckBoxes uses this height for every checkbox cell, so it lines up only while rows are
	 * equally tall.
	 */
	private int getFirstItemHeight(ListView listView){
		ListAdapter listAdapter = listView.getAdapter();    
		if (listAdapter == null || listAdapter.getCount() <= 0) {  
			return 0;
		}
		View listItem = listAdapter.getView(0, null, listView);
		listItem.measure(0, 0);
		return listItem.getMeasuredHeight();
	}
	
	/**
	 * Sends the delete request (POST_CANCEL_COLLECT) with a comma-joined id list.
	 */
	private void deleteCollects(String housingIds){
		ProgressDialogHelper.showProgress(this);
		// deleteSelected builds housingIds with a trailing comma, for example "12,34,". The house
		// type is sent as text.
		executeTask(Task.POST_CANCEL_COLLECT, 
				ApiRequest.housingIdsParams(AppPrefs.getToken(this), AppPrefs.getAccountIdOrEmpty(this), housingIds, String.valueOf(houseType)));
	}
	
	private void showHouses(ArrayList<HouseItem> houses) {
		// When appending is false, the list is replaced rather than extended.
		if (!appending) {
			houseAdapter.clearHouses();
		}
		houseAdapter.addHouses(houses);
		
		fitListViewHeight(listView);
	}
	
	/**
	 * Pull-to-refresh and load-more are switched together.
	 */
	private void setRefreshEnabled(boolean b) {
		refreshScrollView.setPullLoadEnabled(b);
		refreshScrollView.setPullRefreshEnabled(b);
	}

	/**
	 * Toggles edit mode: entering turns off pull refresh, item clicks and
	 * the radio filters so the list cannot change under the checkbox positions.
	 */
	private void toggleEditMode() {
		// The select-all state and label are reset on both entry and exit, since any checkboxes
		// are either new and unchecked or about to be discarded.
		allUnselected = true;
		selectAllText.setText(getString(R.string.hc_all_select));
		
		// The delete bar's visibility serves as the edit-mode flag: GONE means not editing.
		if (deleteLayout.getVisibility() == View.GONE) {
			editText.setText(getString(R.string.hc_finish));
			setRefreshEnabled(false);
			showDeleteLayout();
			slideOutItems();
			listView.setOnItemClickListener(null);
			rentRadio.setEnabled(false);
			payRadio.setEnabled(false);
		} else {
			editText.setText(getString(R.string.hc_edit));
			setRefreshEnabled(true);
			hideDeleteLayout();
			slideInItems();
			listView.setOnItemClickListener(itemClickListener);
			rentRadio.setEnabled(true);
			payRadio.setEnabled(true);
		}
	}
	
	/**
	 * The page size is fixed at 10. Token, account id, type, size and page are all sent as
	 * strings.
	 */
	final void loadCollects() {
		ProgressDialogHelper.showProgress(this);
		executeTask(Task.POST_COLLECT_LIST, 
				ApiRequest.typedPageParams(AppPrefs.getToken(this), AppPrefs.getAccountIdOrEmpty(this), 
						String.valueOf(houseType), String.valueOf(10), String.valueOf(pageIndex)));
	}
	
	@Override
	public void onResult(Object result, int requestId) {
		if (!isError(result)) {
			switch (requestId) {
				case Task.POST_COLLECT_LIST:
					HouseCollectVO collectVO = JSON.parseObject(result.toString(), HouseCollectVO.class);
					updateEmptyState(collectVO.getHousingList());
					showHouses(collectVO.getHousingList());
					break;
				case Task.POST_CANCEL_COLLECT:
					ToastUtil.showToast(this, getString(R.string.hc_delete_success));
					// The deletion is applied locally only after this success reply, so a failed
					// request leaves the list and checkboxes untouched.
					onDeleteSuccess();
					break;

				default:
					break;
			}
		} else {
			handleError((ErrorMsg)result);
		}
		
		// Both indicators are stopped on every outcome.
		refreshScrollView.stopLoadMore();
		refreshScrollView.stopRefresh();
	}
	
	/**
	 * Passes the positions recorded by deleteSelected to the adapter, then rebuilds all checkboxes
	 * so the indexes match the adapter again. For example, with 5 rows and positions 1 and 3
	 * selected, the rebuild creates boxes only for the rows the adapter still holds.
	 */
	private void onDeleteSuccess() {
		houseAdapter.removeHousesAt(selectedPositions);
		fitListViewHeight(listView);
		checkBoxes.clear();
		selectLayout.removeAllViewsInLayout();
		showCheckBoxes();
		allUnselected = true;
		selectAllText.setText(getString(R.string.hc_all_select));
	}
	
	private void hideDeleteLayout() {
		int height = deleteLayout.getHeight();
		// The bar slides down by its own current height over 300 ms.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, height);
		AccelerateInterpolator interpolator = new AccelerateInterpolator();
		animation.setDuration(300);
		animation.setInterpolator(interpolator);
		deleteLayout.startAnimation(animation);
		deleteLayout.setVisibility(View.GONE);
	}
	
	private void showDeleteLayout() {
		// The height is recorded before the bar slides up from that offset to its place.
		deleteLayoutHeight = deleteLayout.getHeight();
		TranslateAnimation animation = new TranslateAnimation(0, 0, deleteLayoutHeight, 0);
		AccelerateInterpolator interpolator = new AccelerateInterpolator();
		animation.setDuration(300);
		animation.setInterpolator(interpolator);
		deleteLayout.startAnimation(animation);
		deleteLayout.setVisibility(View.VISIBLE);
	}
	
	private void slideOutItems() {
		ViewPropertyAnimator va = listView.animate();
		// Moves 60dp, converted to pixels with the screen density, so density 2 gives 120px.
		// slideInItems moves back by the same amount, so the two calls must alternate for the list
		// to return to its start.
		va.translationXBy(density * 60);
		va.setDuration(500);
		va.setInterpolator(new BounceInterpolator());
		va.start();
		
		showCheckBoxes();
	}
	
	private void slideInItems() {
		ViewPropertyAnimator va = listView.animate();
		va.translationXBy(density * (-60));
		va.setDuration(500);
		va.setInterpolator(new BounceInterpolator());
		va.start();
		
		hideCheckBoxes();
	}
	
	private void showCheckBoxes() {
		selectLayout.setVisibility(View.VISIBLE);
		int height;
		// With an empty adapter, the column is shown but no boxes are added.
		if (houseAdapter.getCount() != 0) {
			height = getFirstItemHeight(listView);
			for (int i = 0; i < houseAdapter.getCount(); i++) {
				CheckBox checkBox = new CheckBox(this);
				checkBox.setButtonDrawable(R.drawable.selector_shopcart_item_cb);
				LinearLayout ll = new LinearLayout(this);
				// Each checkbox sits in its own vertical wrapper as tall as the first row,
				// centred, with 10dp margins on each side.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
				lp.leftMargin = (int) (density * 10);
				lp.rightMargin = (int) (density * 10);
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setLayoutParams(lp);
				ll.addView(checkBox);
				ll.setGravity(Gravity.CENTER);
				
				checkBoxes.add(checkBox);
				selectLayout.addView(ll);
			}
		}
	}
	
	private void hideCheckBoxes() {
		// Clearing the list and the column together keeps the indexes of checkBoxes in step with
		// the views.
		checkBoxes.clear();
		selectLayout.removeAllViewsInLayout();
		selectLayout.setVisibility(View.GONE);
	}
	
	private void deleteSelected() {
		StringBuilder sb = new StringBuilder();
		selectedPositions.clear();
		// The index is used directly as the adapter position to look up the item. Checked
		// positions are stored in order for onDeleteSuccess.
		for (int i = 0; i < checkBoxes.size(); i++) {
			CheckBox checkBox = checkBoxes.get(i);
			if (checkBox.isChecked()) {
				selectedPositions.add(i);
				HouseItem item = (HouseItem) houseAdapter.getItem(i);
				sb.append(item.getHousingId()).append(",");
			}
		}
		
		// An empty builder means nothing was checked, so a toast is shown and no request is sent.
		if (TextUtils.isEmpty(sb)) {
			ToastUtil.showToast(this, getString(R.string.hc_delete_null_toast));
		} else {
			deleteCollects(sb.toString());
		}
	}
	
	private void toggleSelectAll() {
		// allUnselected drives both the label and the direction of the toggle. Every box is set to
		// the same new state.
		if (allUnselected) {
			allUnselected = false;
			selectAllText.setText(getString(R.string.hc_all_cancel));
			for (CheckBox checkBox : checkBoxes) {
				checkBox.setChecked(true);
			}
		} else {
			allUnselected = true;
			selectAllText.setText(getString(R.string.hc_all_select));
			for (CheckBox checkBox : checkBoxes) {
				checkBox.setChecked(false);
			}
		}
	}
	
	/**
	 * Same full-height measuring as in the other list screens. Math.max keeps the divider term at
	 * 0 for an empty list, so an empty adapter yields height 0.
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
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
                //listView.getDividerHeight()获取子项间分隔符占用的高度  
                //params.height最后得到整个ListView完整显示需要的高度  
        listView.setLayoutParams(params);  
    }  

	@Override
	protected void initView() {
		// Density is read before the layout is set and is used later for slide distances and
		// margins.
		density = getResources().getDisplayMetrics().density;
		setContentView(R.layout.activity_housecollect);
	}

	@Override
	protected void initListener() {
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.hc_scrollview);
		refreshScrollView.setPullRefreshEnabled(true);
		refreshScrollView.setPullLoadEnabled(true);
		scrollView = refreshScrollView.getRefreshableView();
		
		contentView =View.inflate(this,R.layout.housrcollect_scroll,null);
		scrollView.addView(contentView);
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleText = (TextView) findViewById(R.id.txtv_top_title);
		listView = (ListView) contentView.findViewById(R.id.hc_lv);
		deleteLayout = (LinearLayout) findViewById(R.id.hc_ll_delete);
		editText = (TextView) findViewById(R.id.txtv_top_right);
		selectLayout = (LinearLayout) contentView.findViewById(R.id.hc_select_ll);
		deleteText = (TextView) findViewById(R.id.hc_delete);
		selectAllText = (TextView) findViewById(R.id.hc_collect);
		rentRadio = (RadioButton) findViewById(R.id.hc_group_rent);
		payRadio = (RadioButton) findViewById(R.id.hc_group_pay);
		emptyLayout = (LinearLayout) findViewById(R.id.hc_null_layout);
	}

	@Override
	protected void initData() {
		editText.setText(getString(R.string.hc_edit));
		editText.setVisibility(View.VISIBLE);
		
		houseAdapter = new HouseAdapter(this);
		houseAdapter.setImageLoader(imageLoader);
		
		titleText.setText(getString(R.string.hc_title));
		
		listView.setAdapter(houseAdapter);
		// The adapter is still empty here, so this sets the list height from zero rows.
		fitListViewHeight(listView);
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		editText.setOnClickListener(this);
		rentRadio.setOnCheckedChangeListener(checkedListener);
		payRadio.setOnCheckedChangeListener(checkedListener);
		// The radio is checked after its listener is attached, so if it started unchecked,
		// checkedListener sees this initial selection. No collect request is issued elsewhere
		// during setup.
		rentRadio.setChecked(true);
		listView.setOnItemClickListener(itemClickListener);
		deleteText.setOnClickListener(this);
		selectAllText.setOnClickListener(this);
		
		refreshScrollView.setOnRefreshListener(refreshListener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only results carrying EstateInfoActivity.resultCode are handled. data is read without a
		// null check, so that result must include "houseId" and "isCollect".
		if(resultCode == EstateInfoActivity.resultCode){
			String houseId = data.getStringExtra("houseId");
			String isCollect = data.getStringExtra("isCollect");
			houseAdapter.removeHouse(houseId, isCollect);
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hc_delete:
			deleteSelected();
			break;
		case R.id.hc_collect:
			toggleSelectAll();
			break;
		case R.id.imgv_top_back:
			finish();
			break;
		case R.id.txtv_top_right:
			toggleEditMode();
			break;
	
		default:
			break;
		}
	}

}
