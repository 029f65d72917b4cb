/*
 * List of unpaid property fees with a running total and a pay button. A ChargesAdapter built with
 * the property-fee label and type 2 shows the items and has this fragment as its select listener,
 * so the adapter's showTotal calls land in totalText. The pay button sends the adapter's selected
 * charge ids to PpBillActivity.commitCharges. Load-more events go to the host activity as
 * XListViewListener, and pull-to-refresh is off.
 */
package com.meltania.shimao.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.Interface.TotalCallback;
import com.meltania.shimao.activity.PpBillActivity;
import com.meltania.shimao.adapter.ChargesAdapter;
import com.meltania.shimao.custom.XListView;
import com.meltania.shimao.custom.XListViewListener;
import com.meltania.shimao.model.ChargesItem;

import java.util.ArrayList;

public class PropertyFeeUnpaidFragment extends Fragment implements View.OnClickListener, TotalCallback {

    private View rootView;

    private XListView listView;
    private TextView totalText;
    private Button payButton;
    private ChargesAdapter adapter;
    private LinearLayout emptyLayout;

    /**
     * Called from onCreateView after inflation. The public methods use these fields, so calling
     * them before onCreateView throws NullPointerException.
     */
    private void initViews() {
        listView = (XListView) rootView.findViewById(R.id.listv_ppbill_shouldpay);
        totalText = (TextView) rootView.findViewById(R.id.txtv_ppbill_shouldpay);
        payButton = (Button) rootView.findViewById(R.id.btn_ppbill_shouldpay);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.property_null_layout);
    }

    private void initAdapter() {
        adapter = new ChargesAdapter(getActivity().getApplicationContext(), getString(R.string.property_fee), 2);
        // This registration is the only route by which the adapter's totals reach totalText.
        adapter.setOnSelectListener(this);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        // The cast throws ClassCastException when the view is created if the host does not
        // implement XListViewListener.
        listView.setXListViewListener((XListViewListener) getActivity());
    }

    private void initListener() {
        payButton.setOnClickListener(this);
    }

    public void stopLoadMore() {
        listView.stopLoadMore();
    }

    /**
     * setItems replaces the whole list, while appendData adds another page through addItems.
     */
    public void setData(ArrayList<ChargesItem> items) {
        adapter.setItems(items);
    }

    @Override
    public void showTotal(String total) {
        // The string is shown exactly as the adapter produced it; nothing here formats it.
        totalText.setText(total);
    }


    /**
     * Swaps the list for the empty placeholder. Nothing in this class makes the list visible
     * again.
     */
    public void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    public void appendData(ArrayList<ChargesItem> items) {
        adapter.addItems(items);
    }

    @Override
    public void onClick(View v) {
        // Only the pay button has this listener. The host must be a PpBillActivity for the cast to
        // succeed.
        switch (v.getId()) {
            case R.id.btn_ppbill_shouldpay:
                ((PpBillActivity) getActivity()).commitCharges(adapter.getSelectedChargeIds());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initAdapter needs listView and initListener needs payButton, both set by initViews, so
        // the call order matters.
        rootView = inflater.inflate(R.layout.fragment_ppbill_shouldpay, container, false);

        initViews();
        initAdapter();
        initListener();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
