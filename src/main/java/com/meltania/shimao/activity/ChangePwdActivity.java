/*
 * Changes the account password. The save button checks the three fields, and only when all checks
 * pass does it send the old and new passwords together with the token and account id. A success
 * reply shows a toast and closes the screen. An error reply goes to handleError, and the screen
 * stays open.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.DisplayUtil;
import com.meltania.shimao.util.ToastUtil;

//修改密码
public class ChangePwdActivity extends BaseActivity {
    private ImageView backButton;
    private TextView titleText;
    private TextView saveButton;
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    /**
     * These fields are filled by validateInputs as it reads each field. changePassword sends them
     * right after validation passes, so they hold current values only at that point.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

    /**
     * Unlike the other screens, no progress dialog is shown before this request.
     */
    private void changePassword() {
        if (validateInputs()) {
            executeTask(
                    Task.POST_UPDATA_PASSWORD,
                    ApiRequest.passwordChangeParams(
                            AppPrefs.getToken(this),
                            AppPrefs.getAccountIdOrEmpty(this),
                            oldPassword, newPassword));
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, each showing its own toast:
     * old password empty, old password length, new password empty, new password length,
     * confirmation empty, confirmation differing from the new password. The confirmation has no
     * length check of its own because it must equal the new password, whose length was already
     * checked. Example: a new password "abc123" with confirmation "abc124" and accepted lengths
     * fails only the last check, so no request goes out.
     */
    private boolean validateInputs() {
        oldPassword = oldPwdEdit.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.showToast(this, getString(R.string.up_pass_old));
            return false;
        }
        if (DisplayUtil.isInvalidLength(oldPassword)) {
            ToastUtil.showToast(this, getString(R.string.pass_length_error));
            return false;
        }
        newPassword = newPwdEdit.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showToast(this, getString(R.string.up_pass_new));
            return false;
        }
        if (DisplayUtil.isInvalidLength(newPassword)) {
            ToastUtil.showToast(this, getString(R.string.pass_length_error));
            return false;
        }
        confirmPassword = confirmPwdEdit.getText().toString();
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.showToast(this, getString(R.string.up_pass_new_agen));
            return false;
        }
        if (!newPassword.equals(confirmPassword)) {
            ToastUtil.showToast(this, getString(R.string.up_pass_same_error));
            return false;
        }
        return true;
    }

    @Override
    public void onResult(Object result, int from) {
        if (!this.isError(result)) {
            switch (from) {
                case Task.POST_UPDATA_PASSWORD:
                    // Success is decided by isError alone; the body of the reply is not read.
                    ToastUtil.showToast(this, "修改成功");
                    finish();
                    break;
            }
        } else {
            handleError((ErrorMsg) result);
        }
    }

    @Override
    protected void initView() {
        this.setContentView(R.layout.activity_changepassword);
    }

    @Override
    protected void initListener() {
        backButton = (ImageView) findViewById(R.id.imgv_top_back);
        titleText = (TextView) findViewById(R.id.txtv_top_title);
        // The toolbar's right-hand text is made visible and serves as the save button.
        saveButton = (TextView) findViewById(R.id.txtv_top_right);
        oldPwdEdit = (EditText) findViewById(R.id.edit_changepassword_old);
        newPwdEdit = (EditText) findViewById(R.id.edit_changepassword_new);
        confirmPwdEdit = (EditText) findViewById(R.id.edit_changepassword_commit);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("保存");
        titleText.setText("修改密码");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOther() {
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_top_back:
                finish();
                break;
            case R.id.txtv_top_right:
                changePassword();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
