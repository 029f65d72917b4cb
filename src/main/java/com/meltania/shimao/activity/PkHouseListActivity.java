/*
 * Lists the bound houses for parking-fee management and opens the bill screen for the one tapped.
 * initData sets up an empty adapter and starts a background HouseListTask. onResult parses the
 * reply with HouseRepository into houses and hands them to the adapter. A tap passes the house at
 * that position to PkBillActivity under "house".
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

/**
 * 显示已绑定房号
 */
public class PkHouseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	/**
	 * Shared across clicks; each tap overwrites its "house" entry before opening PkBillActivity.
	 */
	private Bundle args;
	
	private ImageView backButton;
	private TextView titleText;
	private ListView houseList;
	private HouseListAdapter houseAdapter;
	
	/**
	 * Filled by the response to Task.POST_PK_HOUSE; item clicks index into it by list position.
	 */
	ArrayList<HouseInfo> houses;
	/**
	 * Created in initData before the task starts, so it exists when onResult parses.
	 */
	HouseRepository houseParser;

	@Override
	public void onResult(Object result, int taskId) {
		if (!isError(result)) {
			switch (taskId) {
			case Task.POST_PK_HOUSE:
				houses = houseParser.parseHouses(result.toString());
				// Clears the application's "account" flag after each successful parse.
				app.setFlag("account",false);
				showHouses();
				break;
			}
		} else {
			handleError((ErrorMsg) result);
		}
	}
	
	final void showHouses() {
		houseAdapter.setHouses(houses);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_pkhouselist);
	}

	@Override
	protected void initListener() {
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleText = (TextView) findViewById(R.id.txtv_top_title);
		houseList = (ListView) findViewById(R.id.listv_pkhouselist);
	}
	
	@Override
	protected void initData() {
		houseParser = new HouseRepository(this);
		titleText.setText("停车费管理");
		args = new Bundle();
		houses = new ArrayList<HouseInfo>();
		houseAdapter = new HouseListAdapter(this);
		houseList.setAdapter(houseAdapter);
		// The load runs in the background and its result comes back through onResult with
		// Task.POST_PK_HOUSE.
		new HouseListTask(this).execute();
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		houseList.setOnItemClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		switch (parent.getId()) {
		case R.id.listv_pkhouselist:
			// The list position indexes houses directly, so the adapter must keep the same order;
			// PkBillActivity reads this key in initData.
			args.putSerializable("house", houses.get(index));
			openActivity(PkBillActivity.class,args);
			break;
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

}
