/*
 * Registers a new account in two stages. First the user requests a verification code for a phone
 * number; then they submit password, name and gender together with the registration code passed in
 * the Intent. A successful code request stores the returned code and starts a countdown task that
 * fires once per second on a Timer owned by the activity. Submission is gated by codeVerified and
 * by a chain of field checks that stops at the first failure with a toast. On success the token
 * and account id are saved with the phone number and MainActivity is opened. Several fields are
 * package-private, so same-package objects built with this activity can reach them.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.DisplayUtil;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.util.ToastUtil;
import com.meltania.shimao.util.UserPrefs;
import com.meltania.shimao.vo.RegisterVO;
import com.meltania.shimao.vo.VerifyTelephoneVO;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity {
    /**
     * Code returned by the server for the last successful POST_VF_CODE request; this class stores
     * it but does not compare it itself.
     */
    String verifyCode;
    /**
     * Must be true before registration can be submitted; the methods of this class read it but
     * never set it.
     */
    boolean codeVerified;
    boolean codeExpired;
    /**
     * Sent as the gender value; it stays at the int default of 0 until something assigns it.
     */
    int gender;
    TextView getCodeView;
    private TextView titleView;
    private ImageView backButton;
    private RadioGroup sexRadioGroup;
    private CheckBox protocolCheckBox;
    Button submitButton;
    private ImageView codeRightIcon;
    private TextView protocolTextView;
    private EditText phoneEdit;
    EditText codeEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private EditText nameEdit;
    /**
     * Taken from the "code" extra in initData and sent unchanged with the registration.
     */
    private String registerCode;
    private String phone;
    private String password;
    private String userName;
    /**
     * One timer serves the activity's whole lifetime; it is cancelled in onDestroy, and after that
     * it accepts no more tasks.
     */
    private Timer codeTimer = new Timer();
    private TimerTask countDownTask;

    private RadioGroup.OnCheckedChangeListener sexChangeListener = new SexCheckedListener(
            this);
    private CompoundButton.OnCheckedChangeListener protocolCheckListener = new ProtocolCheckedListener(
            this);
    private TextWatcher phoneWatcher = new PhoneTextWatcher(this);
    private TextWatcher codeWatcher = new CodeTextWatcher(this);

    final void setCodeIconVisible(boolean visible) {
        if (visible) {
            this.codeRightIcon.setVisibility(View.VISIBLE);
        } else {
            this.codeRightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is sent unless every check passes. The phone number sent is the one captured when
     * the code was last requested, because this method does not re-read the phone field.
     */
    private void submitRegister() {
        if (checkRegisterInfo()) {
            ProgressDialogHelper.showProgress(this);
            String uuid = UserPrefs.getUuid(this);
            executeTask(Task.POST_REGISTER, ApiRequest.registerParams(this.phone, this.password,
                    this.userName, this.gender, this.registerCode, uuid,
                    "android"));
        }
    }

    private void requestVerifyCode() {
        if (checkPhone()) {
            ProgressDialogHelper.showProgress(this);
            executeTask(Task.POST_VF_CODE, ApiRequest.accountUserParams(this.phone));
        }
    }

    /**
     * Also stores the trimmed phone in this.phone, which both requests later send.
     */
    private boolean checkPhone() {
        boolean ok = true;
        this.phone = this.phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(this.phone)) {
            ToastUtil.showToast(this, getString(R.string.reg_phone_error));
            ok = false;
        }
        return ok;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one message at a
     * time: code verified, password present, password length, confirmation match, name present,
     * name length.
     */
    private boolean checkRegisterInfo() {
        boolean ok = true;
        if (this.codeVerified) {
            this.password = this.passwordEdit.getText().toString().trim();
            if (TextUtils.isEmpty(this.password)) {
                ToastUtil.showToast(this, getString(R.string.reg_password_null));
                ok = false;
            } else if (DisplayUtil.isInvalidLength(this.password)) {
                ToastUtil.showToast(this, getString(R.string.pass_length_error));
                ok = false;
            } else {
                String password_agen = this.confirmPasswordEdit.getText()
                        .toString().trim();
                if (this.password.equals(password_agen)) {
                    // Unlike the passwords, the name is not trimmed, so any surrounding spaces are
                    // sent as typed.
                    this.userName = this.nameEdit.getText().toString();
                    if (TextUtils.isEmpty(this.userName)) {
                        ToastUtil.showToast(this, getString(R.string.reg_name_null));
                        ok = false;
                    } else if (DisplayUtil.isInvalidNameLength(this.userName)) {
                        ToastUtil.showToast(this,
                                getString(R.string.reg_name_length));
                        ok = false;
                    }
                } else {
                    ToastUtil.showToast(this,
                            getString(R.string.reg_agen_password_error));
                    ok = false;
                }
            }
        } else {
            ToastUtil.showToast(this, getString(R.string.reg_code_error));
            ok = false;
        }
        return ok;
    }

    /**
     * A TimerTask can be scheduled only once, so each countdown needs a new instance.
     */
    private void createCountDownTask() {
        this.countDownTask = new CountDownTask(this);
    }

    @Override
    public void onResult(Object result, int tag) {
        if (isError(result)) {
            handleError((ErrorMsg) result);
            return;
        }
        switch (tag) {
            case Task.POST_VF_CODE:
                // The code from the response is kept in verifyCode, and then the countdown locks
                // the get-code button.
                this.verifyCode = JSON.parseObject(
                        result.toString(), VerifyTelephoneVO.class)
                        .getVerificationCode();
                startCountdown();
                return;
            case Task.POST_REGISTER:
                RegisterVO vo = JSON.parseObject(result.toString(),
                        RegisterVO.class);
                // The phone saved here is the one captured by checkPhone at code-request time,
                // paired with the new token and account id.
                AppPrefs.saveAccountInfo(this, this.phone, vo.getToken(),
                        vo.getAccountId());
                ToastUtil.showToast(this, getString(R.string.reg_success));
                // The register screen is not finished here, so it stays on the back stack under
                // MainActivity.
                openActivity(MainActivity.class);
                return;
            default:
                return;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initListener() {
        this.titleView = (TextView) findViewById(R.id.txtv_top_title);
        this.backButton = (ImageView) findViewById(R.id.imgv_top_back);
        this.submitButton = (Button) findViewById(R.id.submit_register);
        this.phoneEdit = (EditText) findViewById(R.id.register_et_phone);
        this.codeEdit = (EditText) findViewById(R.id.register_et_code);
        this.passwordEdit = (EditText) findViewById(R.id.register_et_pw);
        this.confirmPasswordEdit = (EditText) findViewById(R.id.register_et_pw_agen);
        this.nameEdit = (EditText) findViewById(R.id.register_et_name);
        this.getCodeView = (TextView) findViewById(R.id.register_get_code);
        this.sexRadioGroup = (RadioGroup) findViewById(R.id.register_sex_radio);
        this.protocolCheckBox = (CheckBox) findViewById(R.id.register_box);
        this.protocolTextView = (TextView) findViewById(R.id.register_protoccol);
        this.codeRightIcon = (ImageView) findViewById(R.id.reg_code_right);
    }

    @Override
    protected void initData() {
        this.titleView.setText(getString(R.string.register));
        // Calling toString() on the result means a missing extras bundle or a missing "code" entry
        // throws, so callers must always pass a code.
        this.registerCode = getIntent().getExtras().getString("code").toString();
        // The get-code click is wired here instead of in initOther; it still ends in onClick.
        this.getCodeView.setOnClickListener(this);
    }

    @Override
    protected void initOther() {
        this.backButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.sexRadioGroup.setOnCheckedChangeListener(this.sexChangeListener);
        this.protocolCheckBox
                .setOnCheckedChangeListener(this.protocolCheckListener);
        this.protocolTextView.setOnClickListener(this);
        this.codeEdit.addTextChangedListener(this.codeWatcher);
        this.phoneEdit.addTextChangedListener(this.phoneWatcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown so no task fires after the activity is gone.
        this.codeTimer.cancel();
    }

    /**
     * Locks the get-code button, runs a fresh countdown task at once and then every 1000 ms on the
     * timer's background thread, and hides the code icon.
     */
    public void startCountdown() {
        this.getCodeView.setEnabled(false);
        this.countDownTask = null;
        createCountDownTask();
        // The first run has no delay. Scheduling an already-scheduled TimerTask would throw
        // IllegalStateException, which the new instance from createCountDownTask avoids.
        this.codeTimer.schedule(this.countDownTask, 0L, 1000L);
        setCodeIconVisible(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_top_back:
                finish();
                return;
            case R.id.submit_register:
                submitRegister();
                return;
            case R.id.register_protoccol:
                Bundle bundle = new Bundle();
                // Type 0 makes ProtocolActivity load the document without a token.
                bundle.putInt("type", 0);
                bundle.putString("title", getString(R.string.protocol_title));
                openActivity(ProtocolActivity.class, bundle);
                return;
            case R.id.register_get_code:
                requestVerifyCode();
                return;
            default:
                return;
        }
    }
}
