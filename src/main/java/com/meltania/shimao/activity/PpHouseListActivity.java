/*
 * Lists the account's houses and opens the property bill list for the one tapped. initData starts
 * PpHouseLoadTask, whose reply reaches onResult as Task.POST_HOUSE. There it is parsed by
 * HouseRepository into houses and handed to the adapter. onItemClick looks up the tapped house by
 * position in that same list and passes it to PpBillActivity under "house".
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.adapter.HouseListAdapter;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.HouseInfo;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.repository.HouseRepository;

import java.util.ArrayList;

public class PpHouseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView titleView;
    private ImageView backButton;
    private ListView listView;
    HouseRepository houseRepository;
    private HouseListAdapter houseAdapter;
    private Bundle args;

    /**
     * Each parsed reply replaces this list wholesale. List-view positions index into it, so it
     * must stay the list given to the adapter.
     */
    ArrayList<HouseInfo> houses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    final void showHouses() {
        houseAdapter.setHouses(houses);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pphouselist);
    }

    @Override
    protected void initListener() {
        backButton = (ImageView) findViewById(R.id.imgv_top_back);
        titleView = (TextView) findViewById(R.id.txtv_top_title);

        listView = (ListView) findViewById(R.id.listv_pphouselist);
    }

    @Override
    protected void initData() {
        houseRepository = new HouseRepository(PpHouseListActivity.this);
        titleView.setText("物业费管理");

        args = new Bundle();
        // Starts empty, so the list has no rows to tap until the reply arrives.
        houses = new ArrayList<HouseInfo>();

        houseAdapter = new HouseListAdapter(this);
        listView.setAdapter(houseAdapter);

        // The houses are loaded in the background. The reply arrives in onResult with Task.POST_HOUSE.
        new PpHouseLoadTask(this).execute();
    }

    @Override
    protected void initOther() {
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onResult(Object result, int reqCode) {
        if (!isError(result)) {
            switch (reqCode) {
                // houses
                case Task.POST_HOUSE:
                    houses = houseRepository.parseHouses(result.toString());
                    // Clears the app's "account" flag once the houses are parsed.
                    app.setFlag("account", false);
                    showHouses();
                    break;
            }
        } else {
            handleError((ErrorMsg) result);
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        switch (parent.getId()) {
            case R.id.listv_pphouselist:
                // args is reused, so each tap overwrites the previously chosen house.
                args.putSerializable("house", houses.get(position));
                openActivity(PpBillActivity.class, args);
                break;
        }

    }

}
