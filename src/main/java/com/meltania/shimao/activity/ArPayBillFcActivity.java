/*
 * Shows a paged list of bill orders and opens the detail of one order. onStart resets paging and
 * requests page 0. onLoadMore asks for the page at pageIndex. onResult parses each list reply,
 * moves pageIndex forward only when rows came back, and switches between the list and the empty
 * layout. A tapped order arrives through onOrderAction, which records where the tap came from and
 * requests the order detail; that reply opens the next screen. Every reply, whether it succeeds or
 * fails, ends by stopping the list's load-more state.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.Interface.OrderActionListener;
import com.meltania.shimao.adapter.ShopListAdapter;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.custom.XListView;
import com.meltania.shimao.custom.XListViewListener;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.ShopListItem;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.vo.ShopInfoVO;
import com.meltania.shimao.vo.ShopOrderListVO;

import java.util.ArrayList;

/**
 * Lists bill orders ten per page, with "type" extra 1 selecting task POST_LOAD_FC_BILL and
 * any other value POST_LOAD_OL_BILL; both send the same request.
 */
public class ArPayBillFcActivity extends BaseActivity implements OrderActionListener, XListViewListener {
    private ImageView backButton;
    private TextView titleText;
    private XListView listView;
    private ShopListAdapter adapter;
    /**
     * Read once from the launching intent's int extra "type". The value 1 selects the FC task and
     * title; any other value selects the OL ones, including the 0 that getInt returns when the key
     * is absent. The same value is also sent as the type parameter of every list request.
     */
    private int billType;
    /**
     * Holds the from value of the latest onOrderAction call. It is read only when the detail reply
     * arrives, to choose which screen opens.
     */
    private int sourceType;
    private LinearLayout emptyLayout;

    /**
     * Page number for the next list request. It starts at 0 and is reset to 0 in onStart. Only a
     * reply that contains rows moves it forward, so a page that came back empty is requested again
     * on the next load-more.
     */
    private int pageIndex = 0;
    /**
     * True until the first list reply after onStart. That reply passes true to appendItems as
     * reset, and every later reply passes false.
     */
    private boolean firstPage = true;
    /**
     * Starts true so the first empty response can show the empty layout; cleared after every list
     * response, so only a first-ever empty result switches to it, and a later page with rows
     * switches back to the list.
     */
    private boolean showEmpty = true;

    /**
     * Requests one page of 10 orders for billType under task POST_LOAD_FC_BILL. The progress
     * dialog is shown before the request goes out.
     */
    private void loadFcBills(int page) {
        ProgressDialogHelper.showProgress(this);
        executeTask(
                Task.POST_LOAD_FC_BILL,
                ApiRequest.payMethodListParams(
                        AppPrefs.getToken(this),
                        AppPrefs.getAccountIdOrEmpty(this),
                        String.valueOf(billType),
                        String.valueOf(10),
                        String.valueOf(page)));
    }

    /**
     * Puts the parsed detail under "detail". Only the bill detail screen also receives billType as
     * "type".
     */
    private void openBillDetail(ShopInfoVO vo) {
        Bundle b = new Bundle();
        b.putSerializable("detail", vo);
        if (sourceType == 0) {
            b.putInt("type", billType);
            openActivity(ArPayBillDetailActivity.class, b);
        } else {
            openActivity(CmMainActivity.class, b);
        }
    }

    private void appendItems(ArrayList<ShopListItem> list, boolean reset) {
        adapter.addItems(list, reset);
    }

    /**
     * Sends the same request as loadFcBills, but under task POST_LOAD_OL_BILL, so the reply
     * reaches the OL case in onResult.
     */
    private void loadOlBills(int page) {
        ProgressDialogHelper.showProgress(this);
        executeTask(
                Task.POST_LOAD_OL_BILL,
                ApiRequest.payMethodListParams(
                        AppPrefs.getToken(this),
                        AppPrefs.getAccountIdOrEmpty(this),
                        String.valueOf(billType),
                        String.valueOf(10),
                        String.valueOf(page)));
    }

    /**
     * The reply arrives under POST_LOAD_ORDER_DETAIL and opens the detail screen chosen by sourceType.
     */
    private void loadBillDetail(String orderId, String orderCode) {
        ProgressDialogHelper.showProgress(this);
        executeTask(
                Task.POST_LOAD_ORDER_DETAIL,
                ApiRequest.orderTradeParams(AppPrefs.getToken(this), orderId, orderCode));
    }

    /**
     * Called at the end of every onResult, including error replies and the detail reply, so the
     * list's load-more indicator is stopped after each request.
     */
    private void finishLoading() {
        listView.stopLoadMore();
    }

    private void updateEmptyView() {
        if (showEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(Object result, int from) {
        if (!this.isError(result)) {
            switch (from) {
                case Task.POST_LOAD_FC_BILL:
                    ShopOrderListVO vo = JSON.parseObject(result.toString(), ShopOrderListVO.class);
                    // Worked example: page 0 returns 10 rows, so pageIndex becomes 1, the list is
                    // shown, and the rows go in with reset true. If page 1 then returns no rows,
                    // pageIndex stays at 1. Because showEmpty is already false, updateEmptyView
                    // keeps the list visible.
                    if (!vo.getOrders().isEmpty()) {
                        pageIndex++;
                        showEmpty = false;
                        updateEmptyView();
                    } else {
                        updateEmptyView();
                    }
                    showEmpty = false;
                    appendItems(vo.getOrders(), firstPage);
                    firstPage = false;
                    break;
                case Task.POST_LOAD_OL_BILL:
                    // Handled the same way as the FC case; only the task id differs.
                    ShopOrderListVO ol_vo = JSON.parseObject(result.toString(), ShopOrderListVO.class);
                    if (!ol_vo.getOrders().isEmpty()) {
                        pageIndex++;
                        showEmpty = false;
                        updateEmptyView();
                    } else {
                        updateEmptyView();
                    }
                    showEmpty = false;
                    appendItems(ol_vo.getOrders(), firstPage);
                    firstPage = false;
                    break;
                case Task.POST_LOAD_ORDER_DETAIL:
                    // sourceType was set in onOrderAction before this request went out; 0 opens the
                    // bill detail screen, anything else the CmMainActivity screen.
                    openBillDetail(JSON.parseObject(result.toString(), ShopInfoVO.class));
                    break;
            }
        } else {
            handleError((ErrorMsg) result);
        }
        finishLoading();
    }

    @Override
    public void onOrderAction(String orderId, String orderCode, int from) {
        // sourceType must be stored before the request goes out, because the detail reply does not
        // carry the source and openBillDetail reads this field instead.
        sourceType = from;
        loadBillDetail(orderId, orderCode);
    }

    @Override
    protected void initView() {
        this.setContentView(R.layout.activity_arpaybill_fc);
    }

    @Override
    protected void initListener() {
        // Binds the views. initData and initOther use listView and backButton, and onStart uses
        // titleText, so this binding must come before them.
        backButton = (ImageView) findViewById(R.id.imgv_top_back);
        titleText = (TextView) findViewById(R.id.txtv_top_title);
        listView = (XListView) findViewById(R.id.listv_arpaybill_fc);
        emptyLayout = (LinearLayout) findViewById(R.id.bill_null_layout);
        // Only pull-up loading is turned on; it calls onLoadMore. onRefresh is left empty.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
    }

    @Override
    protected void initData() {
        Bundle b = getIntent().getExtras();
        // The screen must be started with extras, since getExtras is dereferenced here directly.
        billType = b.getInt("type");
        adapter = new ShopListAdapter(this, this, imageLoader, billType);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initOther() {
        backButton.setOnClickListener(this);
        listView.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Uses the same task choice as onStart, and requests whatever page pageIndex holds. For
        // example, after page 0 returned rows, this asks for page 1.
        if (billType == 1) {
            loadFcBills(pageIndex);
        } else {
            loadOlBills(pageIndex);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_top_back:
                finish();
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
        // Every time the screen becomes visible, paging restarts from page 0, and the first reply
        // goes in with reset true.
        firstPage = true;
        pageIndex = 0; //参数从0开始
        if (billType == 1) {
            titleText.setText(getString(R.string.arpay_fc_title));
            loadFcBills(pageIndex);
        } else {
            titleText.setText(getString(R.string.arpay_ol_title));
            loadOlBills(pageIndex);
        }
    }
}
