/*
 * Creates or edits a consignee contact (name, phone, address) for the logged-in account. The
 * contact is saved on the server first and then mirrored in a local store opened for that account.
 * The "type" extra decides the mode: 0 starts with empty fields, and 1 prefills them from a
 * serialized ConsigneeItem. The top-right button validates the inputs into fields and sends the
 * add or update task. onResult then builds or updates the local record from those same fields and
 * closes the screen with a toast.
 */
package com.meltania.shimao.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.localdb.LocalDataStore;
import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ConsigneeItem;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.DisplayUtil;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.util.ToastUtil;
import com.meltania.shimao.vo.AddConsigneeVO;

public class ResetAddressActivity extends BaseActivity {
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private ImageView backButton;
    private TextView saveView;
    private TextView titleView;
    /**
     * Local store opened for the current account id in initData; it receives the record only after
     * the server accepts it.
     */
    private LocalDataStore consigneeDao;
    private String consigneeAddress;
    private String consigneePhone;
    private String consigneeName;
    /**
     * In edit mode this is the record being edited; in add mode it is created from the server's
     * reply.
     */
    private ConsigneeItem consignee;
    /**
     * 0 means add and 1 means edit; onClick sends any value other than 0 down the update path,
     * which uses the consignee read for type 1.
     */
    private int type;

    private void finishWithToast(String msg) {
        ToastUtil.showToast(this, msg);
        finish();
    }

    private void submitAdd() {
        if (checkInput()) {
            ProgressDialogHelper.showProgress(this);
            // New entries are always sent with "0" as the last argument, the same value stored
            // locally as the default flag.
            executeTask(Task.POST_SUBMIT_RESRT, ApiRequest.consigneeLocationParams(AppPrefs.getToken(this),
                    AppPrefs.getAccountIdOrEmpty(this), this.consigneeName,
                    this.consigneePhone, this.consigneeAddress, "0"));
        }
    }

    private void submitUpdate() {
        if (checkInput()) {
            ProgressDialogHelper.showProgress(this);
            // Updates are keyed by the location id of the consignee loaded in initData.
            executeTask(Task.POST_UPDATA_RESRT, ApiRequest.consigneeLocationUpdateParams(AppPrefs.getToken(this),
                    this.consignee.getConsigneeLocationId(), this.consigneeName,
                    this.consigneePhone, this.consigneeAddress, "0"));
        }
    }

    /**
     * Fields are filled in order and checking stops at the first failure, so a failing name leaves
     * phone and address at their previous values. The order is name present, name length, phone
     * present, address present, address length.
     */
    private boolean checkInput() {
        boolean ok = true;
        this.consigneeName = this.nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(this.consigneeName)) {
            ToastUtil.showToast(this, getString(R.string.reg_name_null));
            ok = false;
        } else if (DisplayUtil.isInvalidNameLength(this.consigneeName)) {
            ToastUtil.showToast(this, getString(R.string.reg_name_length));
            ok = false;
        } else {
            this.consigneePhone = this.phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(this.consigneePhone)) {
                ToastUtil.showToast(this, getString(R.string.reg_phone_error));
                ok = false;
            } else {
                this.consigneeAddress = this.addressEdit.getText().toString().trim();
                if (TextUtils.isEmpty(this.consigneeAddress)) {
                    ToastUtil.showToast(this, getString(R.string.basket_address_error));
                    ok = false;
                } else if (DisplayUtil.isTooLong(this.consigneeAddress)) {
                    ToastUtil.showToast(this, getString(R.string.basket_address_lenght));
                    ok = false;
                }
            }
        }
        return ok;
    }

    @Override
    public void onResult(Object result, int tag) {
        if (isError(result)) {
            handleError((ErrorMsg) result);
            return;
        }
        switch (tag) {
            case Task.POST_SUBMIT_RESRT:
                // The server supplies only the new location id; the other fields come from the
                // values validated at submit time.
                AddConsigneeVO vo = JSON.parseObject(
                        result.toString(), AddConsigneeVO.class);
                this.consignee = new ConsigneeItem();
                this.consignee.setConsigneeLocationId(vo.getConsigneeLocationId());
                this.consignee.setConsigneeLocationName(this.consigneeName);
                this.consignee.setConsigneeTelephone(this.consigneePhone);
                this.consignee.setConsigneeLocationAddress(this.consigneeAddress);
                this.consignee.setDefaultLocation("0");
                // The local copy is written only after the server succeeds, so a failed request
                // leaves the local store unchanged.
                this.consigneeDao.insertConsignee(this.consignee);
                finishWithToast(getString(R.string.reset_save_success));
                return;
            case Task.POST_UPDATA_RESRT:
                // The object loaded from the Intent is changed in place and written back, keeping
                // its id and default flag.
                this.consignee.setConsigneeLocationAddress(this.consigneeAddress);
                this.consignee.setConsigneeLocationName(this.consigneeName);
                this.consignee.setConsigneeTelephone(this.consigneePhone);
                this.consigneeDao.updateConsignee(this.consignee);
                finishWithToast(getString(R.string.reset_updata_success));
                return;
            default:
                return;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_resetaddress);
    }

    @Override
    protected void initListener() {
        this.backButton = (ImageView) findViewById(R.id.imgv_top_back);
        this.titleView = (TextView) findViewById(R.id.txtv_top_title);
        this.saveView = (TextView) findViewById(R.id.txtv_top_right);
        this.saveView.setVisibility(View.VISIBLE);
        this.nameEdit = (EditText) findViewById(R.id.et_name);
        this.phoneEdit = (EditText) findViewById(R.id.et_mobile);
        this.addressEdit = (EditText) findViewById(R.id.et_address);
    }

    @Override
    protected void initData() {
        this.consigneeDao = new LocalDataStore(this,
                AppPrefs.getAccountIdOrEmpty(this), 1);
        this.saveView.setText(getString(R.string.complete));
        this.type = getIntent().getExtras().getInt("type");
        if (this.type == 0) {
            this.titleView.setText(getString(R.string.reset_new_title));
        } else if (this.type == 1) {
            this.titleView.setText(getString(R.string.reset_updata_title));
            // Edit mode needs the "consignee" extra; prefilling the fields means unchanged values
            // pass validation again on save.
            this.consignee = (ConsigneeItem) getIntent().getExtras().getSerializable("consignee");
            this.nameEdit.setText(this.consignee.getConsigneeLocationName());
            this.phoneEdit.setText(this.consignee.getConsigneeTelephone());
            this.addressEdit.setText(this.consignee.getConsigneeLocationAddress());
        }
    }

    @Override
    protected void initOther() {
        this.backButton.setOnClickListener(this);
        this.saveView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_top_back:
                finish();
                return;
            case R.id.txtv_top_right:
                if (this.type == 0) {
                    submitAdd();
                } else {
                    submitUpdate();
                }
                // The keyboard is hidden after every save tap, whether or not validation passed.
                hideKeyboard(this.saveView);
                return;
            default:
                return;
        }
    }
}
