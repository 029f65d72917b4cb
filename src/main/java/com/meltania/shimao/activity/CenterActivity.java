/*
 * Shows the personal centre: the account's name and phone number, an unread message count, and
 * entries that open other screens or a logout dialog. On each start it first shows the account
 * info from AccountRepository, registers the inbox listener with the InBoxManager singleton, and
 * requests the message count. onResult writes the server replies into the labels and into the
 * repository and counter. The listener is removed in onDestroy. Back, whether from the toolbar or
 * the back key, returns to MainActivity.
 */
package com.meltania.shimao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.Interface.LogoutCallback;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.custom.LogoutDialog;
import com.meltania.shimao.model.AccountInfo;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.repository.AccountRepository;
import com.meltania.shimao.repository.InBoxListener;
import com.meltania.shimao.repository.InBoxManager;
import com.meltania.shimao.repository.MessageCounter;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.vo.MessageCountVO;

//个人中心
public class CenterActivity extends BaseActivity {
    private ImageView backButton;
    private TextView titleText;
    private View infoView;
    private View propertyView;
    private View changePwdView;
    private View propertyFeeView;
    private View parkingFeeView;
    private View aroundOrderView;
    private View settingView;
    private View logoutView;
    private View manageView;
    private TextView communityText;
    private TextView userNameText;
    private TextView phoneText;
    private View addManageView;
    private View collectView;
    /**
     * Built with this activity when the field is initialized, and passed to every LogoutDialog
     * opened from the logout entry.
     */
    private LogoutCallback logoutCallback = new LogoutListener(this);
    private AccountRepository userInfoStore;
    /**
     * Shared by the two fee entries. Each entry sets the boolean "type" before opening
     * PpPayBillActivity: true for the property fee and false for the parking fee, so each tap
     * overwrites the value from the previous one.
     */
    private Bundle extras;
    private MessageCounter messageStore;
    /**
     * Registered with the InBoxManager singleton in onStart and removed again in onDestroy.
     */
    private InBoxListener inBoxListener = new CenterInBoxListener(this);
    private TextView countText;

    /**
     * The name label takes getRealName, and the phone label takes getAccountUser.
     */
    private void showAccountInfo(AccountInfo user_info) {
        userNameText.setText(user_info.getRealName());
        phoneText.setText(user_info.getAccountUser());
    }

    /**
     * Only writes the given message count into the count label.
     */
    private void showMessageCount(String messageCount) {
        countText.setText(messageCount);
    }

    /**
     * The count label is first set to the value submitTask returns, then replaced with the server
     * count when the POST_MESSAGE_COUNT reply arrives.
     */
    final void loadMessageCount() {
        showMessageCount(
                messageStore.submitTask(
                        Task.POST_MESSAGE_COUNT,
                        ApiRequest.accountParams(
                                AppPrefs.getToken(this),
                                AppPrefs.getAccountIdOrEmpty(this)),
                        this));
    }

    /**
     * 注销：清除登录信息（保留账号名供登录页显示），重置缓存标识，关闭已打开的页面
     */
    final void logout() {
        // The saved account user is read first and written back unchanged, while the other two
        // saved values become null.
        AppPrefs.saveAccountInfo(this, AppPrefs.getAccountUser(this), null, null);
        app.resetFlags();
        for (Activity activity : app.activities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private void returnToMain() {
        Intent i = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity in the task comes forward and the activities
        // above it are finished. This screen is then finished as well.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        this.finish();
    }

    @Override
    public void onResult(Object result, int from) {
        if (!this.isError(result)) {
            switch (from) {
                case Task.POST_MESSAGE_COUNT:
                    MessageCountVO vo = JSON.parseObject(result.toString(), MessageCountVO.class);
                    // The count is stored in MessageCounter as well as written to the label.
                    messageStore.setMessageCount(vo.getMessageCount());
                    showMessageCount(vo.getMessageCount());
                    break;
                case Task.POST_LOADDATUM:
                    // The fresh info refreshes the labels and is saved through AccountRepository,
                    // and then the app's "userInfo" flag is set to false.
                    AccountInfo userInfo = JSON.parseObject(result.toString(), AccountInfo.class);
                    showAccountInfo(userInfo);
                    userInfoStore.saveAccountInfo(userInfo);
                    app.setFlag("userInfo", false);
                    break;
            }
        } else {
            handleError((ErrorMsg) result);
        }
    }

    @Override
    protected void initView() {
        this.setContentView(R.layout.activity_center);
    }

    @Override
    protected void initListener() {
        // Binds all views. initData and initOther use them, and countText must exist before
        // onStart calls loadMessageCount.
        backButton = (ImageView) findViewById(R.id.imgv_top_back);
        titleText = (TextView) findViewById(R.id.txtv_top_title);
        infoView = findViewById(R.id.ll_center_info);
        propertyView = findViewById(R.id.ll_center_propertymanagement);
        changePwdView = findViewById(R.id.ll_center_changepassword);
        propertyFeeView = findViewById(R.id.ll_center_propertyfee);
        parkingFeeView = findViewById(R.id.ll_center_parkingfee);
        aroundOrderView = findViewById(R.id.ll_center_aroundorderform);
        settingView = findViewById(R.id.ll_center_setting);
        logoutView = findViewById(R.id.ll_center_logout);
        manageView = findViewById(R.id.ll_center_manage);
        communityText = (TextView) findViewById(R.id.txtv_center_community);
        userNameText = (TextView) findViewById(R.id.txtv_center_currentuser);
        phoneText = (TextView) findViewById(R.id.txtv_center_phonenumber);
        addManageView = findViewById(R.id.ll_center_addmanage);
        collectView = findViewById(R.id.ll_house_collect);
        countText = (TextView) findViewById(R.id.center_count);
    }

    @Override
    protected void initData() {
        messageStore = MessageCounter.getInstance(this);
        userInfoStore = new AccountRepository(this);
        extras = new Bundle();
        titleText.setText(getString(R.string.center_title));
        communityText.setText(getString(R.string.estate));
    }

    @Override
    protected void initOther() {
        backButton.setOnClickListener(this);
        infoView.setOnClickListener(this);
        propertyView.setOnClickListener(this);
        changePwdView.setOnClickListener(this);
        propertyFeeView.setOnClickListener(this);
        parkingFeeView.setOnClickListener(this);
        aroundOrderView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        addManageView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        manageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_top_back:
                returnToMain();
                break;
            case R.id.ll_center_info:   //点击查看并修改个人信息
                startActivity(new Intent(this, UserInfoActivity.class));
                break;
            case R.id.ll_center_manage: //点击进入消息列表信息列表
                openActivity(InBoxActivity.class);
                break;
            case R.id.ll_center_propertymanagement://点击选择物业
                startActivity(new Intent(this, PManageActivity.class));
                break;
            case R.id.ll_center_addmanage://地址管理
                startActivity(new Intent(this, EditAddressActivity.class));
                break;
            case R.id.ll_center_changepassword://修改密码
                startActivity(new Intent(this, ChangePwdActivity.class));
                break;
            case R.id.ll_center_propertyfee://查看物业费
                extras.putBoolean("type", true);
                openActivity(PpPayBillActivity.class, extras);
                break;
            case R.id.ll_center_parkingfee://查看停车费
                extras.putBoolean("type", false);
                openActivity(PpPayBillActivity.class, extras);
                break;
            case R.id.ll_center_aroundorderform://查看周边订单
                startActivity(new Intent(this, ArPayBillDivActivity.class));
                break;
            case R.id.ll_house_collect:
                openActivity(HouseCollectActivity.class);
                break;
            case R.id.ll_center_setting://查看设置
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.ll_center_logout://注销
                // Only opens a LogoutDialog with logoutCallback; this handler clears no account
                // data.
                new LogoutDialog(this, R.style.ShopCartDialog, logoutCallback).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the setListener call in onStart, so the InBoxManager singleton stops holding
        // this screen's listener once the screen is destroyed.
        InBoxManager.getInstance().removeListener(inBoxListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through returnToMain, the same as the toolbar button. The method
        // returns false for every key and never calls the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnToMain();
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // fetchAccountInfo is given POST_LOADDATUM, the task id handled in onResult, so a later server
        // reply refreshes the cached info shown here.
        showAccountInfo(userInfoStore.fetchAccountInfo(Task.POST_LOADDATUM));
        InBoxManager.getInstance().setListener(inBoxListener);
        // Runs on every start, after the listener is registered, so the count label is refreshed
        // each time the screen comes back into view.
        loadMessageCount();
    }
}
