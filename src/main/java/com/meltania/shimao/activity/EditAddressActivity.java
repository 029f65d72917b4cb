/*
 * Manages the user's consignee addresses through a checkable list, a button to create a new
 * address, and actions that set the default or delete the checked ones. On every start an
 * AddressLoadTask loads the list, and its parsed result arrives in onResult and goes through
 * refreshList. Setting the default and deleting first call the server. Only on success does
 * onResult update the local ConsigneeRepository and the adapter, and it reads the checked items
 * again at that point. Deletion is reached through a confirmation dialog.
 */
package com.meltania.shimao.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.adapter.ConsigneeAdapter;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ConsigneeItem;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.repository.ConsigneeRepository;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.util.ToastUtil;

import java.util.ArrayList;

/**
 * @标题 收货人信息管理
 */
public class EditAddressActivity extends BaseActivity {

	/**
	 * Local store of consignees: it parses the load response and takes the same deletes and
	 * default changes that the server accepted.
	 */
	ConsigneeRepository consigneeDao;
	private TextView defaultText, createButton, checkAllText, titleText, rightText;
	private ConsigneeAdapter consigneeAdapter;
	private ListView listView;

	private ImageView backButton;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_editaddress);
	}

	@Override
	protected void initListener() {
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleText = (TextView) findViewById(R.id.txtv_top_title);
		createButton = (TextView) findViewById(R.id.tv_editaddress_createAddress);
		defaultText = (TextView) findViewById(R.id.tv_editaddress_default);
		checkAllText = (TextView) findViewById(R.id.tv_editaddress_check_all);
		listView = (ListView) findViewById(R.id.lv);
		rightText = (TextView) findViewById(R.id.txtv_top_right);
		titleText.setText("收货信息管理");
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(getString(R.string.delete));
	}

	@Override
	protected void initData() {
		consigneeDao = new ConsigneeRepository(this);

		consigneeAdapter = new ConsigneeAdapter(this);
		listView.setAdapter(consigneeAdapter);

	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		createButton.setOnClickListener(this);
		checkAllText.setOnClickListener(this);

		defaultText.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_editaddress_default:
			setDefaultAddress();
			break;
		case R.id.tv_editaddress_check_all:
			consigneeAdapter.checkAll();
			break;
		case R.id.tv_editaddress_createAddress:
			// The new-address screen is opened without waiting for a result; the list still
			// updates because onStart reloads it on return.
			Intent intent = new Intent(EditAddressActivity.this, ResetAddressActivity.class);
			intent.putExtra("title", "新建收货信息");
			startActivity(intent);
			break;
		case R.id.imgv_top_back:
			finish();
			break;
		case R.id.txtv_top_right:
			 showDeleteDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResult(Object o, int taskType) {
		if (isError(o)) {
			handleError((ErrorMsg) o);
		} else {
			switch (taskType) {
			case Task.POST_DELETE_RESRT_EDIT:
				// The adapter's checked set is read again here, so it must still hold the rows
				// that were sent in the delete request.
				removeSelectedFromDb();
				break;
			case Task.POST_DEFAULT_RESRT_EDIT:
				updateDefaultAddress();
                ToastUtil.showToast(this, getString(R.string.edit_address_def_success));
				break;
			case Task.POST_LOAD_CONSIGNEE_EDIT:
				refreshList(consigneeDao.parseConsignees(o.toString()));
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The reload runs on every start, so addresses added on ResetAddressActivity show up when
		// the user comes back.
		new AddressLoadTask(this).execute();
	}

	/*
	 * 下面自定义一些方法
	 */
	/**
	 * @标题 设置默认地址
	 */
	private void setDefaultAddress() {
		ArrayList<ConsigneeItem> items = consigneeAdapter.getCheckedItems();
		// A request is sent only when exactly one address is checked; none, and more than one,
		// each show their own toast.
		if (!items.isEmpty() && items.size() == 1) {
			ProgressDialogHelper.showProgress(this);
			executeTask(Task.POST_DEFAULT_RESRT_EDIT, ApiRequest.consigneeLocationIdParams(
					AppPrefs.getToken(this), AppPrefs.getAccountIdOrEmpty(this), items.get(0).getConsigneeLocationId()));
		} else if (items.isEmpty()) {
			ToastUtil.showToast(this, getString(R.string.edit_address_def_null));
		} else if (items.size() != 1) {
			ToastUtil.showToast(this, getString(R.string.edit_address_def_error));
		}
	}

	/**
	 * @标题 刷新列表
	 *
	 * @param items
	 */
	final void refreshList(ArrayList<ConsigneeItem> items) {
		consigneeAdapter.setItems(items);
	}

	/**
	 * @标题 删除收货地址
	 */
	final void deleteSelected() {
		ArrayList<ConsigneeItem> items = consigneeAdapter.getCheckedItems();
		if (!items.isEmpty()) {
			ProgressDialogHelper.showProgress(this);
			// All checked addresses go in one request as a single joined id string.
			executeTask(Task.POST_DELETE_RESRT_EDIT,
					ApiRequest.consigneeLocationIdsParams(AppPrefs.getToken(this), joinLocationIds(items)));
		} else {
			ToastUtil.showToast(this, getString(R.string.delete_address_error));
		}
	}

	/**
	 * @标题 将地址id逗号分隔
	 *
	 * @param items
	 */
	private String joinLocationIds(ArrayList<ConsigneeItem> items) {
		// Each id is followed by a comma, the last one included: ids 12 and 15 become "12,15,".
		StringBuilder locationIds = new StringBuilder();
		for (ConsigneeItem item : items) {
			locationIds.append(item.getConsigneeLocationId()).append(",");
		}
		return locationIds.toString();
	}

	/**
	 * @标题 删除数据库里收货地址
	 */
	private void removeSelectedFromDb() {
		// getCheckedItems is read before removeChecked, so the local store receives the rows that
		// are about to leave the list.
		consigneeDao.deleteConsignees(consigneeAdapter.getCheckedItems());
		consigneeAdapter.removeChecked();
	}

	/**
	 * @标题 将列表选择的地址设为默认地址
	 */
	private void updateDefaultAddress() {
		ArrayList<ConsigneeItem> items = consigneeAdapter.getCheckedItems();
		// The first checked item becomes the new default, since setDefaultAddress sends a request
		// only when exactly one is checked. The list is then reloaded to show the change.
		consigneeDao.setDefaultConsignee(items.get(0));
		new AddressLoadTask(this).execute();
	}
	
	private void showDeleteDialog() {
		// 提示是否删除
		AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
		mAlertDialog.setTitle(getString(R.string.dialog_title));
		mAlertDialog.setMessage(getString(R.string.delete_dialog_message));
		// Confirming goes to ConfirmClickListener and cancelling to NoopClickListener, both built
		// with this activity. The top-right delete text only opens this dialog.
		mAlertDialog.setPositiveButton(getString(R.string.confirm), new ConfirmClickListener(this));
		mAlertDialog.setNegativeButton(getString(R.string.cancel), new NoopClickListener(this));
		mAlertDialog.create().show();
	}

}
