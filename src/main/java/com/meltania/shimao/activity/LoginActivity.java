/*
 * Signs the user in, then runs two more server calls before opening MainActivity, each one chained
 * from onResult. The login call saves the returned token and account id, the version check stores
 * the version info, and the room-count request stores the account's room count. One LoadingDialog
 * stays up across all three calls, with its message updated at each step, and it closes at the end
 * or on the first error. The version and room-count results travel to MainActivity in one Bundle.
 * The top-right text opens the invitation-code screen to register, and a link opens password
 * recovery.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.LoadingDialog;
import com.meltania.shimao.util.ToastUtil;
import com.meltania.shimao.util.UserPrefs;
import com.meltania.shimao.vo.AccountRoomCountVO;
import com.meltania.shimao.vo.LoginVO;
import com.meltania.shimao.vo.VersionInfoVO;

public class LoginActivity extends BaseActivity {

    private TextView titleView;

    private ImageView backButton;

    private TextView rightText;

    private Button loginButton;

    private TextView forgetPwdText;

    private EditText nameEdit;

    private EditText passwordEdit;

    private String userName;

    private String password;

    /**
     * Created in initData and filled across the chained replies; each new login attempt overwrites
     * the same keys.
     */
    private Bundle extras;

    /**
     * Set only in login(); checkVersion and requestRoomCount both use it, so they must not run
     * before login().
     */
    private LoadingDialog progressDialog;

    private TextView.OnEditorActionListener editorActionListener;

    public LoginActivity() {
        // Built here because the listener takes this activity; initListener attaches it to the
        // password field.
        editorActionListener = new EditorActionListener(this);
    }

    final void login() {
        // Stops before any dialog or request when either field is empty after trimming.
        if (!validateInput())
            return;

        progressDialog = LoadingDialog.getInstance(this);
        progressDialog.setMessage(getString(R.string.login_process));
        progressDialog.showCancelable(false);
        executeTask(Task.POST_LOGIN, ApiRequest.loginParams(userName, password,
                UserPrefs.getUuid(this), "android"));
    }

    private void checkVersion() {
        progressDialog.setMessage(getString(R.string.login_version));
        executeTask(Task.POST_CHECKVERSION, ApiRequest.platformParams("android"));
    }

    private void requestRoomCount() {
        progressDialog.setMessage(getString(R.string.login_roomCount));
        // Uses the account id saved in the POST_LOGIN step just before, so this call must only
        // follow a successful login.
        executeTask(Task.POST_ROOMCOUNT, ApiRequest.accountParams(AppPrefs.getToken(this), AppPrefs.getAccountId(this)));
    }

    private boolean validateInput() {
        // Both values are kept in fields because onResult later saves userName with the token. The
        // password is trimmed too, so leading or trailing spaces are never sent.
        userName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(this,
                    getString(R.string.name_null_error));
            return false;
        }
        password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this,
                    getString(R.string.reg_password_null));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onResult(Object result, int id) {
        if (!isError(result)) {
            // login, then version check, then room count, then open the main screen
            switch (id) {
                case Task.POST_LOGIN:
                    LoginVO loginVO = JSON.parseObject((String) result, LoginVO.class);
                    // Must be saved before checkVersion, so that requestRoomCount can read the
                    // token and account id from AppPrefs.
                    AppPrefs.saveAccountInfo(this, userName, loginVO.getToken(), loginVO.getAccountId());

                    checkVersion();
                    break;
                case Task.POST_CHECKVERSION:
                    VersionInfoVO vo = JSON.parseObject((String) result, VersionInfoVO.class);

                    // Stored under the key "sersion" exactly, so any reader of these extras must
                    // use that spelling.
                    extras.putSerializable("sersion", vo);
                    requestRoomCount();
                    break;
                case Task.POST_ROOMCOUNT:
                    AccountRoomCountVO countVO = JSON.parseObject((String) result, AccountRoomCountVO.class);
                    extras.putSerializable("roomCount", countVO);
                    // Dismissed before MainActivity opens; in this activity, only this branch and
                    // the error branch close the dialog.
                    LoadingDialog.getInstance(this).dismiss();
                    openActivity(MainActivity.class, extras);
                    ToastUtil.showToast(
                            this,
                            getString(R.string.login_success)
                    );
                    break;
            }
        } else {
            // Any failing step ends the chain here, so a failed version check or room-count call
            // still leaves the credentials that the login step saved.
            LoadingDialog.getInstance(this).dismiss();
            handleError((ErrorMsg) result);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initListener() {
        titleView = (TextView) findViewById(R.id.txtv_top_title);
        backButton = (ImageView) findViewById(R.id.imgv_top_back);
        rightText = (TextView) findViewById(R.id.txtv_top_right);

        // INVISIBLE rather than GONE keeps the title bar's layout unchanged while hiding the back
        // button on this screen.
        backButton.setVisibility(View.INVISIBLE);

        loginButton = (Button) findViewById(R.id.login);

        nameEdit = (EditText) findViewById(R.id.login_et_name);
        passwordEdit = (EditText) findViewById(R.id.login_et_passWord);

        passwordEdit.setOnEditorActionListener(editorActionListener);

        forgetPwdText = (TextView) findViewById(R.id.txtv_login_forgetpwd);
    }

    @Override
    protected void initData() {
        titleView.setText(getString(R.string.login_title));

        extras = new Bundle();

        rightText.setText(getString(R.string.register));
        rightText.setVisibility(View.VISIBLE);
        // Prefills the last saved user name from AppPrefs.
        nameEdit.setText(AppPrefs.getAccountUser(this));
    }

    @Override
    protected void initOther() {
        loginButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txtv_login_forgetpwd:
                openActivity(ForgetPwdActivity.class);
                break;
            case R.id.login:
                login();
                break;
            case R.id.txtv_top_right:
                openActivity(InviteCodeActivity.class);
                break;
        }

    }

}
