/*
 * Manages the houses linked to the account. Houses arrive from the server into a list shown
 * through HouseManageAdapter, a typed invite code adds a house, and the adapter's delete callback
 * removes one. Each server call goes through executeTask with the saved token and account id.
 * onResult applies each reply to both the in-memory houseList and the local HouseRepository before
 * redrawing the list. Deleting works on the row the adapter reports as selected, and emptying the
 * list opens InviteCountActivity. A new HouseLoadTask is started on every onStart.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.Interface.OnDeleteClickListener;
import com.meltania.shimao.R;
import com.meltania.shimao.adapter.HouseManageAdapter;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.repository.HouseRepository;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.HouseInfo;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.util.ToastUtil;

import java.util.ArrayList;

public class PManageActivity extends BaseActivity implements
		OnDeleteClickListener {
	// 返回按钮
	private ImageView backButton;
	// 标题内容
	private TextView titleView;
	// 楼盘名称：楼盘
	private TextView buildingNameView;
	// 已添加的房屋
	private ListView listView;
	// 邀请码输入框
	private EditText inviteCodeEdit;
	// 添加按钮
	private Button addButton;
	// 保存新输入的邀请码
	private String inviteCode;

	// 已添加房屋的适配器
	private HouseManageAdapter houseAdapter;
	// 从本地取出的房屋列表传给适配器
	ArrayList<HouseInfo> houseList;
	// 房屋数据库操作
	HouseRepository houseStore;

	/**
	 * 提交删除房屋请求
	 */
	private void requestRemoveHouse(String houseId) {
		ProgressDialogHelper.showProgress(this);
		executeTask(Task.POST_REMOVEROOM, ApiRequest.roomParams(
				AppPrefs.getToken(this), AppPrefs.getAccountIdOrEmpty(this),
				houseId));
	}

	/**
	 * 提交房源邀请码
	 */
	private void submitInviteCode() {
		if (checkInviteCode()) {
			ProgressDialogHelper.showProgress(this);
			executeTask(Task.POST_ADDROOM, ApiRequest.accountInvitationParams(
					AppPrefs.getToken(this), AppPrefs.getAccountIdOrEmpty(this),
					inviteCode));
		}
	}

	/**
	 * 验证输入的邀请码
	 */
	private boolean checkInviteCode() {
		// Stores the input in the inviteCode field as a side effect. submitInviteCode sends that
		// field, so this check must run before the request is built.
		inviteCode = inviteCodeEdit.getText().toString();
		// Empty input shows a toast and stops the request. Whitespace-only text is not empty here
		// and is still sent as a code.
		if (TextUtils.isEmpty(inviteCode)) {
			ToastUtil.showToast(this,
					getString(R.string.invite_code_null));
			return false;
		}
		return true;
	}

	/**
	 * 更新列表信息
	 */
	final void refreshList() {
		houseAdapter.setHouses(houseList);
	}

	/**
	 * 将选中的item从列表中移除
	 */
	private void removeHouse() {
		// Removes by the adapter's selected index, so it must run after anything else that reads
		// houseList at that index.
		houseList.remove(getSelectedPosition());
		refreshList();
		openInviteIfEmpty();
	}

	/**
	 * 获取选中删除的房屋项
	 */
	private int getSelectedPosition() {
		return houseAdapter.getSelectedPosition();
	}

	/**
	 * 没有房屋时打开邀请码页面
	 */
	private void openInviteIfEmpty() {
		// Checked after each removal. Deleting the last house opens InviteCountActivity without
		// finishing this screen.
		if (houseList.size() == 0) {
			openActivity(InviteCountActivity.class);
		}
	}

	@Override
	public void onResult(Object result, int requestCode) {
		if (!isError(result)) {
			switch (requestCode) {
			case Task.POST_PM_LOADDATUM:// 已添加房源列表接口返回数据
				// Replaces the whole in-memory list with the parsed reply rather than merging it
				// with houses already held.
				houseList = houseStore.parseHouses(result
						.toString());
				refreshList();
				// 房屋加载完成后，重置account设置
				app
						.setFlag("account",
								false);
				break;
			case Task.POST_ADDROOM:// 提交邀请码
				// The add reply is parsed as a single HouseInfo. It is appended to the list and
				// saved to the local store, so both stay in step.
				HouseInfo newHouse = JSON.parseObject(
						result.toString(), HouseInfo.class);

				houseList.add(newHouse);
				houseStore.saveHouse(newHouse);
				refreshList();
				// Clearing the box means a second tap on add hits the empty-code check instead of
				// resending the same code.
				inviteCodeEdit.setText(null);
				ToastUtil.showToast(this, getString(R.string.pmanage_add_success));
				break;
			case Task.POST_REMOVEROOM:// 删除房屋接口返回数据
				ToastUtil.showToast(this, getString(R.string.delte_room_success));
				// 删除本地数据库的房屋信息
				houseStore.deleteHouse(houseList
						.get(getSelectedPosition()));
				removeHouse();
				break;
			default:
				break;
			}
		} else {
			handleError((ErrorMsg) result);
		}
	}

	@Override
	public void onDeleteClick(String houseId) {
		// 删除房屋
		requestRemoveHouse(houseId);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_property_manage);
	}

	@Override
	protected void initListener() {
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleView = (TextView) findViewById(R.id.txtv_top_title);
		buildingNameView = (TextView) findViewById(R.id.txtv_property_manage_buildingname);
		listView = (ListView) findViewById(R.id.listv_property_manage);
		inviteCodeEdit = (EditText) findViewById(R.id.edit_property_manage_invitecode);
		addButton = (Button) findViewById(R.id.btn_property_manage_add);
		titleView.setText(getString(R.string.pmanage_title));
	}

	@Override
	protected void initData() {
		houseStore = new HouseRepository(this);
		houseAdapter = new HouseManageAdapter(this);
		// Registering this activity as the delete listener routes row deletions from the adapter
		// into onDeleteClick.
		houseAdapter.setOnDeleteListener(this);
		buildingNameView
				.setText(getString(R.string.estate));
		listView.setAdapter(houseAdapter);
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgv_top_back:// 返回按钮
			finish();
			break;
		case R.id.btn_property_manage_add:// 添加房源
			submitInviteCode();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts a new HouseLoadTask each time the activity starts, including after returning from
		// InviteCountActivity.
		new HouseLoadTask(this).execute();

	}

}
