/*
 * Shows a list screen with a fixed title; tapping an item opens ArPayBillDetailActivity without
 * passing any data. The screen sends no requests, and onResult handles nothing.
 */
package com.meltania.shimao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.adapter.ShopListAdapter;
import com.meltania.shimao.base.BaseActivity;

public class ArPayBillOlActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ImageView backButton;
    private TextView titleText;
    private ListView listView;
    private ShopListAdapter adapter;

    @Override
    public void onResult(Object result, int from) {

    }

    @Override
    protected void initView() {
        this.setContentView(R.layout.activity_arpaybill_ol);
    }

    @Override
    protected void initListener() {
        // Binds the views and sets the title text. initOther then registers click listeners on
        // backButton and listView.
        backButton = (ImageView) findViewById(R.id.imgv_top_back);
        titleText = (TextView) findViewById(R.id.txtv_top_title);
        listView = (ListView) findViewById(R.id.listv_arpaybill_ol);
        titleText.setText("在线支付订单");
    }

    @Override
    protected void initData() {
        listView.setAdapter(adapter);
    }

    @Override
    protected void initOther() {
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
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
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Switches on the list's id, so only taps on listv_arpaybill_ol open the detail screen.
        // The position and id of the tapped item are not used.
        switch (parent.getId()) {
            case R.id.listv_arpaybill_ol:
                startActivity(new Intent(this, ArPayBillDetailActivity.class));
                break;
        }
    }
}
