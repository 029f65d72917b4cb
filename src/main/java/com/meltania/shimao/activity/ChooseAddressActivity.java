/*
 * Lets the user pick a consignee address and make one the default. Each onStart runs
 * ChooseAddressLoadTask, whose reply fills the adapter. Setting the default sends the checked
 * item's location id; when that reply arrives, the item is stored locally as the default and the
 * list reloads. The toolbar back button returns the checked item to the caller as the result.
 */
package com.meltania.shimao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.adapter.AddressAdapter;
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

//选择收货地址
public class ChooseAddressActivity extends BaseActivity {
    private ImageView backButton;
    private TextView titleText;
    private ListView addressList;
    private AddressAdapter addressAdapter;
    private TextView createAddressView;
    private TextView defaultView;
    /**
     * Parses list replies and stores the default consignee after the server accepts a default
     * request.
     */
    ConsigneeRepository addressStore;

    void showAddresses(ArrayList<ConsigneeItem> list) {
        addressAdapter.setItems(list);
    }

    /**
     * With no address checked, getCheckedItem gives an empty item, so the request goes out without
     * an id and the server's refusal ends the progress dialog.
     */
    private void setDefaultAddress() {
        ProgressDialogHelper.showProgress(this);
        ConsigneeItem item = addressAdapter.getCheckedItem();
        // The request needs a non-null checked item. It sends that item's location id together
        // with the token and account id.
        if (item != null) {
            executeTask(
                    Task.POST_DEFAULT_RESRT,
                    ApiRequest.consigneeLocationIdParams(
                            AppPrefs.getToken(this),
                            AppPrefs.getAccountIdOrEmpty(this),
                            item.getConsigneeLocationId()));

        }
    }

    /**
     * The checked item is read again here, only after the server accepted it, and stored as the
     * local default. A new load task then reloads the list.
     */
    private void saveAndRefresh() {
        addressStore.setDefaultConsignee(addressAdapter.getCheckedItem());
        new ChooseAddressLoadTask(this).execute();
    }

    @Override
    public void onResult(Object result, int from) {
        if (!this.isError(result)) {
            switch (from) {
                // POST_LOAD_CONSIGNEE is the reply of the reload task; the raw result is parsed by the
                // repository.
                case Task.POST_LOAD_CONSIGNEE:
                    showAddresses(addressStore.parseConsignees(result.toString()));
                    break;
                // The local default changes only on a successful reply; an error reply leaves both
                // the stored default and the list as they were.
                case Task.POST_DEFAULT_RESRT:
                    saveAndRefresh();
                    ToastUtil.showToast(this, getString(R.string.edit_address_def_success));
                    break;
            }

        } else {
            handleError((ErrorMsg) result);
        }
    }

    @Override
    protected void initView() {
        this.setContentView(R.layout.activity_chooseaddress);
    }

    @Override
    protected void initListener() {
        backButton = (ImageView) findViewById(R.id.imgv_top_back);
        titleText = (TextView) findViewById(R.id.txtv_top_title);
        createAddressView = (TextView) findViewById(R.id.tv_createAddress);
        defaultView = (TextView) findViewById(R.id.tv_default);
        addressList = (ListView) findViewById(R.id.lv);
    }

    @Override
    protected void initData() {
        addressStore = new ConsigneeRepository(this);
        titleText.setText(getString(R.string.choose_title));
        addressAdapter = new AddressAdapter(this);
        addressList.setAdapter(addressAdapter);
    }

    @Override
    protected void initOther() {
        backButton.setOnClickListener(this);
        defaultView.setOnClickListener(this);
        createAddressView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_default:
                setDefaultAddress();
                break;
            case R.id.tv_createAddress:
                Bundle extras = new Bundle();
                // When ResetAddressActivity closes, onStart runs again here and reloads the list.
                extras.putInt("type", 0);
                openActivity(ResetAddressActivity.class, extras);
                break;
            case R.id.imgv_top_back:
                // The checked item goes back under "consignee" with RESULT_OK. It may be null,
                // since getCheckedItem can return null.
                Intent i = new Intent();
                Bundle b = new Bundle();
                b.putSerializable("consignee", addressAdapter.getCheckedItem());
                i.putExtras(b);
                setResult(RESULT_OK, i);
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the return from ResetAddressActivity, so the list reloads
        // from the server each time the screen comes into view.
        new ChooseAddressLoadTask(this).execute();
    }
}
