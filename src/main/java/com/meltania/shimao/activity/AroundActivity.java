/*
 * Shows nearby merchants fetched from the server, plus a shopping-cart entry with a count.
 * initData builds the cart repository, the adapter and the local store, then requests the merchant
 * list once. The reply replaces the merchants held in the local store and fills the list. onStart
 * reloads the cart goods each time the screen is shown, with cartListener receiving the result.
 * Tapping a merchant opens HealthActivity with that merchant; tapping the cart area opens
 * ShopCartActivity.
 */
package com.meltania.shimao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.localdb.LocalDataStore;
import com.meltania.shimao.R;
import com.meltania.shimao.adapter.MerchantAdapter;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.MerchantItem;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.repository.CountListener;
import com.meltania.shimao.repository.GoodsRepository;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.vo.MerchantListVO;

import java.util.ArrayList;

//周边
public class AroundActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ImageView backButton;
    private TextView titleText;
    private ListView merchantList;
    private MerchantAdapter merchantAdapter;
    private RelativeLayout cartLayout;
    /**
     * A single bundle reused for every merchant tap. Each tap overwrites its "merchant" entry
     * before HealthActivity opens.
     */
    private Bundle extras;
    /**
     * Local store opened with the account id read from AppPrefs. onResult writes the fetched
     * merchants into it.
     */
    private LocalDataStore cartManager;
    private GoodsRepository shopCartHelper;
    TextView cartCount;

    /**
     * Created with this activity when the field is initialized, before initData passes it to
     * GoodsRepository.
     */
    private CountListener cartListener = new CartCountListener(this);

    private void showMerchants(ArrayList<MerchantItem> list) {
        merchantAdapter.setMerchants(list);
    }

    private void loadMerchants() {
        ProgressDialogHelper.showProgress(this);
        executeTask(
                Task.POST_MERCHANTLIST,
                ApiRequest.tokenParams(AppPrefs.getToken(this)));
    }

    @Override
    public void onResult(Object result, int from) {
        if (!this.isError(result)) {
            switch (from) {
                case Task.POST_MERCHANTLIST:
                    MerchantListVO vo = JSON.parseObject(result.toString(), MerchantListVO.class);
                    // The stored merchants are replaced only when deleteAllMerchants returns a
                    // non-negative value; otherwise the old rows stay in the store. In both cases
                    // the list on screen is filled from the reply.
                    if (cartManager.deleteAllMerchants() >= 0) {
                        for (MerchantItem m : vo.getMerchantList()) {
                            cartManager.insertMerchant(m);
                        }
                    }
                    showMerchants(vo.getMerchantList());
                    break;
            }
        } else {
            handleError((ErrorMsg) result);
        }
    }

    @Override
    protected void initView() {
        this.setContentView(R.layout.activity_around);
    }

    @Override
    protected void initListener() {
        backButton = (ImageView) findViewById(R.id.imgv_top_back);
        titleText = (TextView) findViewById(R.id.txtv_top_title);
        merchantList = (ListView) findViewById(R.id.listv_around);
        cartLayout = (RelativeLayout) findViewById(R.id.rl_shopcart);
        cartCount = (TextView) findViewById(R.id.shopcart_count);
    }

    @Override
    protected void initData() {
        // shopCartHelper must exist before onStart runs, because onStart calls loadGoodsAsync on
        // it.
        shopCartHelper = new GoodsRepository(this, cartListener);
        titleText.setText(getString(R.string.around_title));
        merchantAdapter = new MerchantAdapter(this);
        merchantList.setAdapter(merchantAdapter);
        extras = new Bundle();
        cartManager = new LocalDataStore(this, AppPrefs.getAccountIdOrEmpty(this), 1);
        // The merchant request goes out only here, not on every start, so returning to this screen
        // does not fetch the merchants again.
        loadMerchants();
    }

    @Override
    protected void initOther() {
        backButton.setOnClickListener(this);
        merchantList.setOnItemClickListener(this);
        cartLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shopcart:
                startActivity(new Intent(this, ShopCartActivity.class));
                break;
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
        switch (parent.getId()) {
            case R.id.listv_around:
                // The merchant object is taken from the adapter at the tapped position and stored
                // as a Serializable.
                extras.putSerializable("merchant", (MerchantItem) parent.getAdapter().getItem(position));
                openActivity(HealthActivity.class, extras);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the cart goods are loaded again after returning from
        // ShopCartActivity or HealthActivity.
        shopCartHelper.loadGoodsAsync();
    }
}
