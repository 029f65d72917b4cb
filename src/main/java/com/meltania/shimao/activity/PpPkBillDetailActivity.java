/*
 * Shows one property-fee or parking-fee bill passed in through the Intent and lets the user cancel
 * or pay it. The boolean "type" extra picks the mode once in initData. That mode then decides the
 * title, the adapter's mode, which cancel task is sent, and the payment subject and channel.
 * initListener must bind the views before initData fills them from the serialized OrderDetailVO,
 * and initOther then attaches the clicks. Cancelling goes through a confirm dialog and then a
 * server task whose successful result closes the screen with RESULT_OK, while paying hands a
 * PayMessage to PayWayActivity.
 */
package com.meltania.shimao.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.adapter.BillChargeAdapter;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.PayMessage;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.DisplayUtil;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.util.ToastUtil;
import com.meltania.shimao.vo.OrderDetailVO;
import com.meltania.shimao.vo.OrderRegionsItemVO;

public class PpPkBillDetailActivity extends BaseActivity {
    ScrollView scrollView;
    private OrderDetailVO orderDetail;
    private OrderRegionsItemVO region;
    private BillChargeAdapter billAdapter;
    /**
     * True for a property-fee bill and false for a parking bill; it is read from the "type" extra
     * in initData and never changed afterwards.
     */
    private boolean isPropertyFee;
    private ImageView backButton;
    private TextView titleView;
    private TextView placeTimeView;
    private TextView billNumberView;
    private TextView moneyView;
    private TextView payModeView;
    private TextView projectView;
    private TextView buildingView;
    private TextView roomView;
    private ListView chargeListView;
    private TextView cancelView;
    private TextView payView;
    /**
     * Copied from orderDetail in initData and used as the key for both the cancel request and the
     * PayMessage.
     */
    private String orderNo;

    /**
     * Entry point for the cancel button; the order is cancelled only after the user confirms in
     * the dialog.
     */
    private void confirmCancel() {
        showConfirmDialog();
    }

    private void showConfirmDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.dialog_title));
        dialog.setMessage(getString(R.string.dialog_massage));
        // Both listeners receive this activity, so they can act on it when the user picks a
        // button.
        dialog.setPositiveButton(getString(R.string.dialog_bt_ok),
                new ConfirmCancelListener(this));
        dialog.setNegativeButton(getString(R.string.dialog_bt_no),
                new DismissCancelListener(this));
        dialog.create().show();
    }

    /**
     * Package-private, so other code in the same package, such as the dialog listeners, can call
     * it. It shows a progress dialog, then sends the cancel task for the bill's mode with the
     * stored token and order number, and the outcome arrives in onResult.
     */
    final void cancelOrder() {
        ProgressDialogHelper.showProgress(this);
        if (isPropertyFee) {
            executeTask(Task.POST_BILL_PAY_PP_DETAIL_CANCEL, ApiRequest.orderNoParams(AppPrefs.getToken(this), this.orderNo));
        } else {
            executeTask(Task.POST_BILL_PAY_PK_DETAIL_CANCEL, ApiRequest.orderNoParams(AppPrefs.getToken(this), this.orderNo));
        }
    }

    // Sizes the list to its full content height so it can sit inside the ScrollView
    public void fitListViewHeight(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View mView = mAdapter.getView(i, null, listView);
                // A measure spec of 0 means UNSPECIFIED with size 0, so each row reports its
                // natural height.
                mView.measure(0, 0);
                totalHeight += mView.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // The total is the row heights plus one divider between each pair of rows; for
            // example, 3 rows of 60 px with a 2 px divider give 180 + 2 * 2 = 184 px.
            params.height = totalHeight
                    + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    @Override
    public void onResult(Object result, int tag) {
        // Error results go to the shared handler and leave the screen open.
        if (isError(result)) {
            handleError((ErrorMsg) result);
            return;
        }
        switch (tag) {
            // Every non-error result is handled as a successful cancel, since the two cancel tasks
            // are the only tasks this screen sends. The caller receives RESULT_OK and the screen
            // closes.
            default:
                ToastUtil.showToast(this, getString(R.string.delte_room_success));
                setResult(RESULT_OK);
                finish();
                return;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pppkbilldetail);
    }

    @Override
    protected void initListener() {
        this.backButton = (ImageView) findViewById(R.id.imgv_top_back);
        this.titleView = (TextView) findViewById(R.id.txtv_top_title);
        this.placeTimeView = (TextView) findViewById(R.id.txtv_pppkbilldetail_placetime);
        this.billNumberView = (TextView) findViewById(R.id.txtv_pppkbilldetail_billnumber);
        this.moneyView = (TextView) findViewById(R.id.txtv_pppkbilldetail_money);
        this.payModeView = (TextView) findViewById(R.id.txtv_pppkbilldetail_paymode);
        this.projectView = (TextView) findViewById(R.id.txtv_pppkbilldetail_loupan);
        this.buildingView = (TextView) findViewById(R.id.txtv_pppkbilldetail_loudong);
        this.roomView = (TextView) findViewById(R.id.txtv_pppkbilldetail_housenumber);
        this.chargeListView = (ListView) findViewById(R.id.listv_pppkbilldetail);
        this.cancelView = (TextView) findViewById(R.id.txtv_pppkbilldetail_cancel);
        this.payView = (TextView) findViewById(R.id.txtv_pppkbilldetail_pay);
        this.scrollView = (ScrollView) findViewById(R.id.scr_pppkbilldetail);
    }

    @Override
    protected void initData() {
        // getExtras() is read without a null check, so the launching Intent must carry the "type"
        // boolean and the "detail" serializable.
        this.isPropertyFee = getIntent().getExtras().getBoolean("type");
        this.billAdapter = new BillChargeAdapter(this, isPropertyFee);
        this.chargeListView.setAdapter(this.billAdapter);
        this.orderDetail = (OrderDetailVO) getIntent().getExtras().getSerializable("detail");
        if (this.isPropertyFee) {
            this.titleView.setText(getString(R.string.bill_detail_pp_title));
        } else {
            this.titleView.setText(getString(R.string.bill_detail_pk_title));
        }
        this.placeTimeView.setText(this.orderDetail.getCreateTime());
        this.orderNo = this.orderDetail.getOrderNo();
        this.billNumberView.setText(this.orderNo);
        // The currency string is put directly in front of the raw trade amount, with no number
        // formatting.
        this.moneyView.setText(getString(R.string.yuan) + this.orderDetail.getTradeAmount());
        this.payModeView.setText(DisplayUtil.getAccountBillStateText(this, this.orderDetail.getOrderStatus()));
        // Only the first region is shown; with no regions the location fields stay empty and the
        // charge list has no rows.
        if (!this.orderDetail.getRegions().isEmpty()) {
            this.region = this.orderDetail.getRegions().get(0);
            this.projectView.setText(this.region.getRegionName());
            this.buildingView.setText(this.region.getBuildingName());
            this.roomView.setText(this.region.getRoomName());
            this.billAdapter.setCharges(this.region.getCharges());
        }
        // Status "0" is the only one that enables cancel and pay; any other status, including
        // null, disables both.
        if ("0".equals(this.orderDetail.getOrderStatus())) {
            this.cancelView.setEnabled(true);
            this.payView.setEnabled(true);
        } else {
            this.cancelView.setEnabled(false);
            this.payView.setEnabled(false);
        }
        // Must come after setCharges so the measured height covers the loaded charge rows.
        fitListViewHeight(this.chargeListView);
    }

    @Override
    protected void initOther() {
        this.backButton.setOnClickListener(this);
        this.cancelView.setOnClickListener(this);
        this.payView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_top_back:
                finish();
                return;
            case R.id.txtv_pppkbilldetail_cancel:
                confirmCancel();
                return;
            case R.id.txtv_pppkbilldetail_pay:
                // The payment request carries the order number and the trade amount unchanged, and
                // this screen stays open underneath PayWayActivity.
                PayMessage message = new PayMessage();
                message.setOrderNo(this.orderNo);
                message.setPrice(this.orderDetail.getTradeAmount());
                Bundle bundle = new Bundle();
                if (this.isPropertyFee) {
                    message.setSubject(getString(R.string.property_fee));
                    message.setBody(getString(R.string.property_fee));
                    // Property fees use the Alipay channel constant and parking fees use the UPay
                    // one.
                    message.setPayType(PayWayActivity.TYPE_ALIPAY);
                } else {
                    message.setSubject(getString(R.string.parking_fee));
                    message.setBody(getString(R.string.parking_fee));
                    message.setPayType(PayWayActivity.TYPE_UPAY);
                }
                bundle.putSerializable("message", message);
                openActivity(PayWayActivity.class, bundle);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handler() binds to the looper of the calling main thread, so the scroll task runs on the
        // UI thread about 100 ms later. It is posted on every resume, not only the first.
        new Handler().postDelayed(new PpPkBillScrollTask(this), 100L);
    }
}
