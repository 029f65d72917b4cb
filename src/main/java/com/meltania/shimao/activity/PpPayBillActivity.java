/*
 * Lists the account's paid-order bills, for property fees or for parking depending on the boolean
 * "type" extra, and lets the user open or cancel one. Each load requests 10 rows of page pageNum.
 * onResult appends each page to BillListAdapter and advances pageNum. Tapping a row marks it in
 * the adapter, fetches its detail and opens PpPkBillDetailActivity for a result. A cancel arriving
 * through onOrderAction, or RESULT_OK from the detail screen, removes the adapter's selected row.
 */
package com.meltania.shimao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.Interface.PayActionListener;
import com.meltania.shimao.adapter.BillListAdapter;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.custom.XListView;
import com.meltania.shimao.custom.XListViewListener;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.OrderListChargesItem;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.vo.OrderDetailVO;
import com.meltania.shimao.vo.OrderListVO;

import java.util.ArrayList;

public class PpPayBillActivity extends BaseActivity implements AdapterView.OnItemClickListener, PayActionListener, XListViewListener {

    private TextView titleView;
    private ImageView backButton;
    private XListView listView;
    private BillListAdapter billAdapter;
    /**
     * Read once from the "type" extra. It picks the title, the list and detail task ids, and the
     * adapter's mode.
     */
    private boolean propertyMode;
    private LinearLayout emptyLayout;

    /**
     * Zero-based page for the next request. It advances only after a non-empty page, so loading
     * more after an empty page asks for the same page again.
     */
    private int pageNum = 0;
    /**
     * True until the first list reply. Example: an empty first reply shows the empty layout, while
     * an empty reply later hides it and shows the list.
     */
    private boolean firstPage = true;
    /**
     * Passed to startActivityForResult and matched again in onActivityResult.
     */
    private int requestCode = 1000;
    private Bundle args;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Appends the rows. Nothing in this class clears the adapter, so pages accumulate.
     */
    private void showCharges(ArrayList<OrderListChargesItem> charges) {
        billAdapter.addCharges(charges);
        billAdapter.notifyDataSetChanged();
    }

    private void cancelPropertyOrder(String orderNo) {
        ProgressDialogHelper.showProgress(this);
        // Property orders and parking orders share the same onOrderAction call. Only the task id
        // differs, and both ids are handled the same way in onResult.
        executeTask(Task.POST_DELETE_PP_BILL_ITEM, ApiRequest.orderNoParams(
                AppPrefs.getToken(this), orderNo));
    }

    private void cancelParkingOrder(String billNo) {
        ProgressDialogHelper.showProgress(this);
        executeTask(Task.POST_DELETE_PK_BILL_ITEM, ApiRequest.orderNoParams(
                AppPrefs.getToken(this), billNo));
    }

    private void showPropertyDetail(String billNo) {
        ProgressDialogHelper.showProgress(this);
        // Task.POST_BILL_PAY_PP_DETAIL and Task.POST_BILL_PAY_PK_DETAIL both open
        // PpPkBillDetailActivity. The detail's type comes from propertyMode, not from the task id.
        executeTask(Task.POST_BILL_PAY_PP_DETAIL, ApiRequest.accountOrderParams(
                AppPrefs.getToken(this), AppPrefs.getAccountIdOrEmpty(this),
                billNo));
    }

    private void showParkingDetail(String billNo) {
        ProgressDialogHelper.showProgress(this);
        executeTask(Task.POST_BILL_PAY_PK_DETAIL, ApiRequest.accountOrderParams(
                AppPrefs.getToken(this), AppPrefs.getAccountIdOrEmpty(this),
                billNo));
    }

    private void loadPropertyBills() {
        ProgressDialogHelper.showProgress(this);
        executeTask(Task.POST_BILL_PAY_PP, ApiRequest.accountPagedParams(
                AppPrefs.getToken(this), AppPrefs.getAccountIdOrEmpty(this),
                10, pageNum));
    }

    private void loadParkingBills() {
        ProgressDialogHelper.showProgress(this);
        executeTask(Task.POST_BILL_PAY_PK, ApiRequest.accountPagedParams(
                AppPrefs.getToken(this), AppPrefs.getAccountIdOrEmpty(this),
                10, pageNum));
    }

    private void loadBills() {
        if (propertyMode) {
            titleView.setText(getString(R.string.wuyefeizhifudan));
            loadPropertyBills();
        } else {
            titleView.setText(getString(R.string.tingchefeizhifudan));
            loadParkingBills();
        }
    }

    /**
     * Removes the adapter's selected row, which onItemClick sets through setPosition.
     */
    private void reloadAdapter() {
        billAdapter.removeSelected();
    }

    /**
     * Called only for an empty page. firstPage decides whether that means there are no bills at
     * all or just the end of the list.
     */
    private void toggleEmptyView() {
        if (firstPage) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void stopRefresh() {
        listView.stopLoadMore();
    }

    @Override
    public void onResult(Object result, int reqCode) {
        if (!isError(result)) {
            switch (reqCode) {
                case Task.POST_BILL_PAY_PP:
                    OrderListVO list = JSON.parseObject(result.toString(),
                            OrderListVO.class);

                    // Both empty and non-empty pages reach showCharges, but only a non-empty one
                    // moves pageNum on.
                    if (!list.getCharges().isEmpty()) {
                        pageNum++;
                    } else {
                        toggleEmptyView();
                    }

                    firstPage = false;
                    showCharges(list.getCharges());
                    break;
                case Task.POST_BILL_PAY_PK:
                    OrderListVO parking = JSON.parseObject(result.toString(),
                            OrderListVO.class);

                    if (!parking.getCharges().isEmpty()) {
                        pageNum++;
                    } else {
                        toggleEmptyView();
                    }

                    firstPage = false;
                    showCharges(parking.getCharges());
                    break;

                case Task.POST_DELETE_PP_BILL_ITEM:
                    reloadAdapter();
                    break;
                case Task.POST_DELETE_PK_BILL_ITEM:
                    reloadAdapter();
                    break;

                // The detail goes into the reused args bundle along with propertyMode, so the
                // detail screen learns the bill kind from "type".
                case Task.POST_BILL_PAY_PP_DETAIL:
                    OrderDetailVO detail = JSON.parseObject(result.toString(), OrderDetailVO.class);
                    args.putSerializable("detail", detail);
                    args.putBoolean("type", propertyMode);
                    Intent intent = new Intent(PpPayBillActivity.this,
                            PpPkBillDetailActivity.class);
                    intent.putExtras(args);
                    startActivityForResult(intent, requestCode);
                    break;

                case Task.POST_BILL_PAY_PK_DETAIL:
                    OrderDetailVO parkingDetail = JSON.parseObject(result.toString(), OrderDetailVO.class);
                    args.putSerializable("detail", parkingDetail);
                    args.putBoolean("type", propertyMode);
                    Intent parkingIntent = new Intent(PpPayBillActivity.this,
                            PpPkBillDetailActivity.class);
                    parkingIntent.putExtras(args);
                    startActivityForResult(parkingIntent, requestCode);
                    break;
            }
        } else {
            handleError((ErrorMsg) result);
        }
        // Runs after every reply, errors included, so the load-more footer stops each time.
        stopRefresh();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pppaybill);
    }

    @Override
    protected void initListener() {
        backButton = (ImageView) findViewById(R.id.imgv_top_back);
        titleView = (TextView) findViewById(R.id.txtv_top_title);

        listView = (XListView) findViewById(R.id.listv_pppaybill);

        emptyLayout = (LinearLayout) findViewById(R.id.bill_null_layout);
    }

    @Override
    protected void initData() {
        propertyMode = this.getIntent().getExtras().getBoolean("type");

        billAdapter = new BillListAdapter(this, this, propertyMode);
        // Pull-to-refresh is off, matching the empty onRefresh, so pages are fetched only through
        // load-more.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setAdapter(billAdapter);

        args = new Bundle();

        loadBills();
    }

    @Override
    protected void initOther() {
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_top_back:
                this.finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.listv_pppaybill:
                billAdapter.setPosition(position);
                if (propertyMode) {
                    showPropertyDetail(billAdapter.getOrderNoAt(position));
                } else {
                    showParkingDetail(billAdapter.getOrderNoAt(position));
                }
                break;
        }
    }

    @Override
    public void onOrderAction(String orderNo) {
        if (propertyMode) {
            cancelPropertyOrder(orderNo);
        } else {
            cancelParkingOrder(orderNo);
        }
    }

    @Override
    public void onLoadMore() {
        loadBills();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both checks must pass: a different request code or a result other than RESULT_OK leaves
        // the list unchanged.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            reloadAdapter();
        }
    }

}
