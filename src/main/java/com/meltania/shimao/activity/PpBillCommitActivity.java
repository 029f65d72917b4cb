/*
 * Shows the confirmation of a property-fee order that PpBillActivity created, read from the
 * "detail" extra, and passes it on to payment. initData fills the order header, the first region's
 * address and one inflated row per charge. The pay button builds a PayMessage from the order
 * number and trade amount and opens PayWayActivity with it. Views are bound in initListener, and
 * initData reads them, so they must be found first.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ChargesItem;
import com.meltania.shimao.model.PayMessage;
import com.meltania.shimao.util.DisplayUtil;
import com.meltania.shimao.vo.OrderDetailVO;
import com.meltania.shimao.vo.OrderRegionsItemVO;

public class PpBillCommitActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backButton;
    private Button payButton;
    private TextView payTimeView, billNoView, statusView, realMoneyView;
    private TextView ownerView, buildingView, roomView;
    private LinearLayout chargeListLayout;

    /**
     * Reassigned for each inflated charge row. After initData they refer only to the last row.
     */
    private TextView dateView, kindView, shouldPayView;
    private OrderDetailVO orderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bill_commit);

    }

    @Override
    protected void initListener() {
        backButton = (ImageView) findViewById(R.id.imgv_top_back);
        titleView = (TextView) findViewById(R.id.txtv_top_title);
        payTimeView = (TextView) findViewById(R.id.txtv_bill_commit_paytime);
        billNoView = (TextView) findViewById(R.id.txtv_bill_commit_billnumber);
        statusView = (TextView) findViewById(R.id.txtv_bill_commit_status);

        ownerView = (TextView) findViewById(R.id.txtv_bill_commit_name);
        buildingView = (TextView) findViewById(R.id.txtv_bill_commit_build);
        roomView = (TextView) findViewById(R.id.txtv_bill_commit_number);
        realMoneyView = (TextView) findViewById(R.id.txtv_bill_commit_realmoney);

        payButton = (Button) findViewById(R.id.btn_bill_commit_pay);
        chargeListLayout = (LinearLayout) findViewById(R.id.commit_list);

    }

    @Override
    protected void initData() {
        titleView.setText("物业费支付确认");

        orderDetail = (OrderDetailVO) getIntent().getExtras().getSerializable("detail");


        payTimeView.setText(orderDetail.getCreateTime());
        billNoView.setText(orderDetail.getOrderNo());
        statusView.setText(DisplayUtil.getAccountBillStateText(this, orderDetail.getOrderStatus()));
        realMoneyView.setText(orderDetail.getTradeAmount());

        // Only the first region is shown, so the order's region list must hold at least one entry.
        OrderRegionsItemVO oRegion = orderDetail.getRegions().get(0);

        ownerView.setText(oRegion.getRegionName());
        buildingView.setText(oRegion.getBuildingName());
        roomView.setText(oRegion.getRoomName());

        // Each charge gets its own item_bill_commit row, labelled with the property-fee string,
        // showing its period as start-end and its amount.
        for (ChargesItem c : oRegion.getCharges()) {
            View view = View.inflate(this, R.layout.item_bill_commit, null);

            dateView = (TextView) view.findViewById(R.id.txtv_bill_commit_date);
            kindView = (TextView) view.findViewById(R.id.txtv_bill_commit_kind);
            shouldPayView = (TextView) view.findViewById(R.id.txtv_bill_commit_shouldmoney);

            dateView.setText(c.getStartDate() + "-" + c.getEndDate());
            kindView.setText(getString(R.string.property_fee));
            shouldPayView.setText(c.getAmount());

            chargeListLayout.addView(view);
        }

    }

    @Override
    protected void initOther() {
        backButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bill_commit_pay:
                PayMessage message = new PayMessage();
                // The payment type is fixed to Alipay. The body and subject carry the same fixed
                // text, and the price is the order's trade amount.
                message.setPayType(PayWayActivity.TYPE_ALIPAY);
                message.setBody("物业费");
                message.setSubject("物业费");
                message.setOrderNo(orderDetail.getOrderNo());
                message.setPrice(orderDetail.getTradeAmount());

                Bundle bundle = new Bundle();
                bundle.putSerializable("message", message);
                openActivity(PayWayActivity.class, bundle);
                break;
            case R.id.imgv_top_back:
                this.finish();
                break;
        }
    }

    /**
     * This screen sends no requests, so there is nothing to handle.
     */
    @Override
    public void onResult(Object result, int reqCode) {
    }

}
