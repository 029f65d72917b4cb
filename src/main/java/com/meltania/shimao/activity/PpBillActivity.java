/*
 * Shows one room's property bills in three tabs (paid, due and prepaid), each backed by its own
 * fragment, and creates an order from chosen charges. A radio button calls onCheckedChanged, which
 * calls switchTab. switchTab installs the tab's fragment, sets billType and feeState, and requests
 * page 0. Each bill-list reply in onResult is stored in fee and passed to showCharges, which casts
 * the fragment by billType and either sets or appends the rows. The pageIndex, appendMode and
 * needClear fields together control paging and the empty view. An order-creation reply opens
 * PpBillCommitActivity.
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
import com.meltania.shimao.fragment.PropertyFeePaidFragment;
import com.meltania.shimao.fragment.PropertyFeePrepayFragment;
import com.meltania.shimao.fragment.PropertyFeeUnpaidFragment;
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

public class PpBillActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, XListViewListener {

    private TextView titleView;
    private ImageView backButton;
    private RadioButton payedRadio, shouldPayRadio, prepayRadio;
    /**
     * The current tab's fragment. showCharges casts it by billType, so switchTab sets the two
     * together in each case.
     */
    private Fragment fragment;
    /**
     * Status filter sent with each bill request: -1 for the paid tab, 0 for due and 1 for prepaid,
     * as set in switchTab.
     */
    private int feeState;
    private int billType;

    private static final int STATE_PAYED = 1;
    private static final int STATE_SHOULDPAY = 2;
    private static final int STATE_PREPAY = 3;
    /**
     * Zero-based page sent with each 12-row request. It is reset to 0 on a tab switch and on later
     * starts, and only onLoadMore advances it.
     */
    private int pageIndex = 0;
    /**
     * True from a tab switch until a non-empty page arrives. While it is true, showCharges shows
     * the empty view. Paging does not reset it, so an empty later page leaves the earlier rows
     * showing.
     */
    private boolean needClear = true;
    private FeeVO fee;
    /**
     * Last chosen tab. It stays 0 until the first check, which lets onStart tell the first start
     * from later ones.
     */
    private int checkedType = 0;
    private boolean appendMode = false;
    private Bundle args;
    private TextView nameView, buildingView, roomView;
    private String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Rebuilds the tab with a new fragment, page 0 and the tab's filter, then requests the first
     * page. The request is issued before the transaction is committed.
     */
    private void switchTab(int which) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        fragment = null;
        pageIndex = 0;
        switch (which) {
            case STATE_PAYED:
                fragment = new PropertyFeePaidFragment();
                titleView.setText("已缴账单列表");
                billType = STATE_PAYED;
                feeState = -1;
                loadBills();
                break;
            case STATE_SHOULDPAY:
                fragment = new PropertyFeeUnpaidFragment();
                titleView.setText("应缴账单列表");
                billType = STATE_SHOULDPAY;
                feeState = 0;
                loadBills();
                break;
            case STATE_PREPAY:
                fragment = new PropertyFeePrepayFragment();
                titleView.setText("预缴账单列表");
                billType = STATE_PREPAY;
                feeState = 1;
                loadBills();
                break;
        }
        // Ids other than the three states leave fragment null, so nothing is committed and no
        // request is sent.
        if (null != fragment) {
            transaction.replace(R.id.rl_pbill_fragment, fragment);
            transaction.commit();
        }
    }

    /**
     * Example: after switching to the due tab, an empty first page keeps needClear true and shows
     * the empty view. A 12-row page sets it false, and setData fills the list.
     */
    private void showCharges(ArrayList<ChargesItem> list) {
        if (null != list && !list.isEmpty()) {
            needClear = false;
        }
        switch (billType) {
            case STATE_PAYED:
                if (needClear) {
                    ((PropertyFeePaidFragment) fragment).showEmptyView();
                }
                // appendMode is set by onLoadMore, and by onResult for an error. In that case the
                // page is appended rather than set. The flag is reset after one response.
                if (appendMode) {
                    ((PropertyFeePaidFragment) fragment).appendData(list);
                } else {
                    ((PropertyFeePaidFragment) fragment).setData(list);
                }
                appendMode = false;

                ((PropertyFeePaidFragment) fragment).stopLoadMore();
                break;
            case STATE_SHOULDPAY:
                if (needClear) {
                    ((PropertyFeeUnpaidFragment) fragment).showEmptyView();
                }
                if (appendMode) {
                    ((PropertyFeeUnpaidFragment) fragment).appendData(list);
                } else {
                    ((PropertyFeeUnpaidFragment) fragment).setData(list);
                }
                appendMode = false;

                ((PropertyFeeUnpaidFragment) fragment).stopLoadMore();
                break;
            case STATE_PREPAY:
                if (needClear) {
                    ((PropertyFeePrepayFragment) fragment).showEmptyView();
                }
                if (appendMode) {
                    ((PropertyFeePrepayFragment) fragment).appendData(list);
                } else {
                    ((PropertyFeePrepayFragment) fragment).setData(list);
                }
                appendMode = false;

                ((PropertyFeePrepayFragment) fragment).stopLoadMore();
                break;
        }
    }

    /**
     * Shows a toast and returns false when the charge ids are null or empty, so no order request is
     * sent.
     */
    private boolean checkNotEmpty(String chargeIds) {
        if (TextUtils.isEmpty(chargeIds)) {
            ToastUtil.showToast(this, getString(R.string.pp_bill_pay_not));
            return false;
        }
        return true;
    }

    /**
     * Requests page pageIndex (12 rows) for this room with the current feeState, showing the
     * progress dialog meanwhile.
     */
    private void loadBills() {
        ProgressDialogHelper.showProgress(this);
        // Task.POST_PPBILL routes the reply to the bill-list branch of onResult.
        executeTask(Task.POST_PPBILL, ApiRequest.roomPayStatusParams(
                AppPrefs.getToken(this), AppPrefs.getAccountIdOrEmpty(this),
                roomId, feeState, 12, pageIndex));
    }

    @Override
    public void onResult(Object result, int reqCode) {
        // Only a bill-list reply replaces fee, which onLoadMore reads. An order-creation reply
        // leaves the list as it is, and an error appends nothing to it.
        FeeVO page = new FeeVO();
        if (!isError(result)) {
            switch (reqCode) {
                case Task.POST_PPBILL:
                    fee = page = JSON.parseObject(result.toString(), FeeVO.class);
                    break;
                case Task.POST_CREATE_PPBILL:
                    OrderDetailVO detail = JSON.parseObject(result.toString(), OrderDetailVO.class);
                    // args is created once in initData and reused, so each new order replaces the
                    // previous "detail" entry.
                    args.putSerializable("detail", detail);
                    openActivity(PpBillCommitActivity.class, args);
                    return;
            }
        } else {
            handleError((ErrorMsg) result);
            appendMode = true;
        }
        showCharges(page.getCharges());
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ppbill);

    }

    /**
     * Creates an order from the given charge ids, which are passed on unchanged. Empty ids stop at
     * the toast in checkNotEmpty.
     */
    public void commitCharges(String chargeIds) {
        if (checkNotEmpty(chargeIds)) {
            ProgressDialogHelper.showProgress(this);
            executeTask(Task.POST_CREATE_PPBILL, ApiRequest.chargesParams(
                    AppPrefs.getToken(this), AppPrefs.getAccountIdOrEmpty(this),
                    chargeIds));
        }
    }

    @Override
    protected void initListener() {
        backButton = (ImageView) findViewById(R.id.imgv_top_back);
        titleView = (TextView) findViewById(R.id.txtv_top_title);
        nameView = (TextView) findViewById(R.id.txtv_ppbill_name);
        buildingView = (TextView) findViewById(R.id.txtv_ppbill_build);
        roomView = (TextView) findViewById(R.id.txtv_ppbill_number);
        payedRadio = (RadioButton) findViewById(R.id.rbtn_ppbill_payed);
        shouldPayRadio = (RadioButton) findViewById(R.id.rbtn_ppbill_shouldpay);
        prepayRadio = (RadioButton) findViewById(R.id.rbtn_ppbill_prepay);

    }

    @Override
    protected void initData() {
        args = new Bundle();
        // The intent extras must hold the HouseInfo under "house", as PpHouseListActivity puts it.
        // Its room id is sent with every bill request.
        HouseInfo house = (HouseInfo) getIntent().getExtras().getSerializable("house");

        nameView.setText(house.getRegionName());
        buildingView.setText(house.getBuildingName());
        roomView.setText(house.getRoomName());
        roomId = house.getRoomId();


    }

    @Override
    protected void initOther() {
        backButton.setOnClickListener(this);
        payedRadio.setOnCheckedChangeListener(this);
        shouldPayRadio.setOnCheckedChangeListener(this);
        prepayRadio.setOnCheckedChangeListener(this);
    }

    /**
     * Reads fee from the last bill-list reply. Example: page 0 returned rows, so pageIndex becomes
     * 1 and page 1 is appended. If page 1 comes back empty, the next call requests page 1 again.
     */
    @Override
    public void onLoadMore() {
        if (null == fee.getCharges() || fee.getCharges().isEmpty()) {
        } else {
            pageIndex++;
        }
        appendMode = true;
        loadBills();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first start checks the due-bills tab, which triggers switchTab through
        // onCheckedChanged. Later starts reload page 0 of the current tab in place of its rows.
        if (checkedType == 0) {
            shouldPayRadio.setChecked(true);
        } else {
            // Cleared so the reload replaces the rows instead of appending them.
            appendMode = false;
            pageIndex = 0;
            loadBills();
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a newly checked button acts, and a call for an unchecked button is ignored.
        // needClear is reset so the new tab can show its empty view.
        if (isChecked) {
            needClear = true;
            switch (buttonView.getId()) {
                case R.id.rbtn_ppbill_payed:
                    checkedType = STATE_PAYED;
                    switchTab(STATE_PAYED);
                    break;
                case R.id.rbtn_ppbill_shouldpay:
                    checkedType = STATE_SHOULDPAY;
                    switchTab(STATE_SHOULDPAY);
                    break;
                case R.id.rbtn_ppbill_prepay:
                    checkedType = STATE_PREPAY;
                    switchTab(STATE_PREPAY);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_top_back:
                this.finish();
                break;
        }
    }

}
