/*
 * Form for publishing a house for rent, for sale or both, with a contact name and a phone that is
 * either the logged-in account's or a typed one checked by an SMS code. Getting a code runs
 * validatePhone, then a POST_GET_CODE request; on success onResult stores the returned code and
 * startCountdown schedules a SendHouseCountdownTask on the activity's Timer once per second.
 * Submitting runs validateForm, which fills rentValue, priceValue, linkmanValue and phoneValue,
 * then sends POST_SUBMIT_HOUSE; success closes the screen. The switches and text fields report
 * through SendHouseCheckListener and two watchers built with this activity.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.util.ToastUtil;
import com.meltania.shimao.vo.VerifyTelephoneVO;

import java.util.Timer;
import java.util.TimerTask;

public class SendHouseActivity extends BaseActivity{
	//租售
	TextView rentLabel,rentHint,priceLabel,priceHint;
	EditText rentEdit,priceEdit;
	private Switch rentSwitch,priceSwitch;
	/**
	 * Both start true; validateForm refuses a form where both are false.
	 */
	boolean rentEnabled=true,saleEnabled=true;
	private String rentValue,priceValue;
	//验证手机
	TextView phoneLabel,codeLabel,getCodeButton;
	EditText phoneEdit,codeEdit;
	/**
	 * With useAccountPhone true, the saved account user is sent and no code is needed; otherwise
	 * codeVerified must be true before submitting.
	 */
	boolean useAccountPhone=true,codeVerified;
	private Switch phoneSwitch;
	boolean codeExpired;
	private String phoneValue;
	/**
	 * One Timer for the activity's life; it is cancelled in onDestroy, after which it can schedule
	 * nothing more.
	 */
	private Timer countdownTimer=new Timer();
    private TimerTask countdownTask;
	//其他
	private String linkmanValue;
    private Button submitButton;
    private EditText linkmanEdit;
	private TextView titleView,rightText;
	private ImageView backButton,codeRightIcon;
    //验证码
	String verificationCode;
	
	/**
	 * Each helper receives this activity so it can read and update the package-private fields
	 * above.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener=new SendHouseCheckListener(this);
	private TextWatcher phoneWatcher=new SendHousePhoneWatcher(this);
	private TextWatcher codeWatcher=new SendHouseCodeWatcher(this);
	
	/**
	 * GONE rather than INVISIBLE, so the hidden icon also gives up its layout space.
	 */
	final void setCodeIconVisible(boolean isShow){
        if(isShow){
            codeRightIcon.setVisibility(View.VISIBLE);
        }else{
            codeRightIcon.setVisibility(View.GONE);
        }
    }
	
	/**
	 * 提交
	 */
	private void submitHouse(){
		if(validateForm()){
			// Flags go as "1" or "0"; for example rent only sends "1" and "0", with priceValue set
			// to "0" by validateForm.
			String rentFlag=(rentEnabled)?"1":"0";
			String saleFlag=(saleEnabled)?"1":"0";
			// The progress dialog is shown before the request is queued.
			ProgressDialogHelper.showProgress(this);
			// 上传房源
			executeTask(Task.POST_SUBMIT_HOUSE, ApiRequest.housingPublishParams(AppPrefs.getToken(this), AppPrefs.getAccountIdOrEmpty(this),
					rentFlag, saleFlag, rentValue, priceValue, linkmanValue, phoneValue));
		}
	}
	/**
	 * 获取验证码
	 */
	private void requestVerificationCode(){
		if(validatePhone()){//验证通过
			executeTask(Task.POST_GET_CODE, ApiRequest.telephoneParams(AppPrefs.getToken(this), phoneValue));
		}
	}
	

	/**
	 * 验证手机号码
	 */
	private boolean validatePhone(){
		// The trimmed number is kept in phoneValue for the code request; only emptiness is
		// checked, not the format.
		phoneValue = phoneEdit.getText().toString().trim();
		if(TextUtils.isEmpty(phoneValue)){
			ToastUtil.showToast(this, getString(R.string.reg_phone_error));
			return false;
		}
		else{
			return true;
		}
	}

	/**
	 * 检验formdata
	 */
	private boolean validateForm(){
		// Turning off both rent and sale is rejected before any field is read.
		if(!rentEnabled && !saleEnabled){
			ToastUtil.showToast(this, getString(R.string.sh_not_rentorsale));
			return false;
		}
		//房源信息
		if(rentEnabled){
			// Stored trimmed; more than 9 characters is rejected, so "123456789" passes and
			// "1234567890" fails.
			rentValue=rentEdit.getText().toString().trim();
			if(TextUtils.isEmpty(rentValue)){
				ToastUtil.showToast(this, getString(R.string.sh_rent_toast));
				return false;
			}else if(rentValue.length()>9){
				ToastUtil.showToast(this, getString(R.string.sh_rent_length));
				return false;
			}
		}else{//没有选择租，设置为0
			// A disabled side is sent as "0" so the request always carries both values.
			rentValue="0";
		}
		if(saleEnabled){
			priceValue=priceEdit.getText().toString().trim();
			if(TextUtils.isEmpty(priceValue)){
				ToastUtil.showToast(this, getString(R.string.sh_sale_toast));
				return false;
			}else if(priceValue.length()>9){
				ToastUtil.showToast(this, getString(R.string.sh_sale_length));
				return false;
			}
		}else{
			priceValue="0";
		}
		// The contact name is taken as typed, without trimming.
		linkmanValue=linkmanEdit.getText().toString();
		if(TextUtils.isEmpty(linkmanValue)){
			ToastUtil.showToast(this, getString(R.string.sh_linkman_toast));
			return false;
		}
		//手机号码
		if(useAccountPhone){
			// Here phoneValue comes from saved prefs; in the typed-phone case it keeps the value
			// set by the last validatePhone call.
			phoneValue=AppPrefs.getAccountUser(this);
		}else if(!codeVerified){
			ToastUtil.showToast(this, getString(R.string.sh_code_toast));
			return false;
		}
		return true;
	}
	
	/**
	 * 创建一个新的定时器任务
	 */
    private void newCountdownTask(){
        countdownTask=new SendHouseCountdownTask(this);
    }
    
	@Override
	public void onResult(Object result,int reqId) {
		if(!isError(result)){
			switch (reqId) {
			case Task.POST_GET_CODE:
				// The server's code is kept in verificationCode, which the rest of this package
				// can read.
				verificationCode=JSON.parseObject(result.toString(), VerifyTelephoneVO.class).getVerificationCode();
				ToastUtil.showToast(this, getString(R.string.sh_code_success));
				// The countdown starts only after the server confirms the code was sent.
				startCountdown();
				break;
			case Task.POST_SUBMIT_HOUSE:
				ToastUtil.showToast(this, getString(R.string.sh_success));
				finish();
				break;
			default:
				break;
			}
		}else{
			handleError((ErrorMsg)result);
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_sendhouse);
	}

	@Override
	protected void initListener() {
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleView = (TextView) findViewById(R.id.txtv_top_title);
		rightText=(TextView) findViewById(R.id.txtv_top_right);
		submitButton=(Button) findViewById(R.id.submit_house);
		//租售
		rentSwitch=(Switch) findViewById(R.id.sw_sh_rent);
		rentLabel=(TextView) findViewById(R.id.sh_rent);
		rentEdit=(EditText) findViewById(R.id.sh_rent_et);
		rentHint=(TextView) findViewById(R.id.sh_rent_hint);
		
		priceLabel=(TextView) findViewById(R.id.sh_house_price);
		priceSwitch=(Switch) findViewById(R.id.sw_sh_price);
		priceEdit=(EditText) findViewById(R.id.sh_house_price_et);
		priceHint=(TextView) findViewById(R.id.sh_house_price_hint);
		//手机号码
		phoneSwitch=(Switch) findViewById(R.id.sw_sh_phone);
		phoneLabel=(TextView) findViewById(R.id.sh_phone);
		phoneEdit=(EditText) findViewById(R.id.sh_phone_et);
		
		codeLabel=(TextView) findViewById(R.id.sh_code);
		codeEdit=(EditText) findViewById(R.id.sh_code_et);
		//联系人
		linkmanEdit=(EditText) findViewById(R.id.sh_linkman);
		//获取验证码按钮
		getCodeButton=(TextView) findViewById(R.id.sh_get_code);
		codeRightIcon=(ImageView) findViewById(R.id.sh_code_right);
	}

	@Override
	protected void initData() {
		titleView.setText(getString(R.string.sh_title));
		rightText.setText(getString(R.string.sh_notice));
		rightText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		rightText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		//租售
		rentSwitch.setOnCheckedChangeListener(checkedListener);
		// The listener is attached first, so if the switch was off, turning it on here notifies
		// the listener of the initial state.
		rentSwitch.setChecked(true);
		
		priceSwitch.setOnCheckedChangeListener(checkedListener);
		priceSwitch.setChecked(true);
		//手机号码
		phoneSwitch.setOnCheckedChangeListener(checkedListener);
		phoneSwitch.setChecked(true);
		
		
		codeEdit.addTextChangedListener(codeWatcher);
		phoneEdit.addTextChangedListener(phoneWatcher);
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer thread so countdown ticks do not reach a destroyed activity.
		countdownTimer.cancel();
	}

	public void startCountdown(){
		// The button stays disabled while the countdown runs.
		getCodeButton.setEnabled(false);
        // Any running countdown is cancelled and replaced, because a TimerTask can be scheduled
        // only once.
        if(countdownTask!=null){
            countdownTask.cancel();
        }
        countdownTask=null;
        newCountdownTask();
        // First tick immediately, then every 1000 ms.
        countdownTimer.schedule(countdownTask, 0, 1000);
        setCodeIconVisible(false);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submit_house:
			submitHouse();
			break;
		case R.id.sh_get_code:
			requestVerificationCode();
			break;
		case R.id.imgv_top_back:
			finish();
			break;
		case R.id.txtv_top_right:
			// Opens the notice page with its title and type 1.
			Bundle bundle=new Bundle();
			bundle.putString("title", getString(R.string.sh_notice));
			bundle.putInt("type", 1);
			openActivity(ProtocolActivity.class, bundle);
			break;
		default:
			break;
		}
	}
}
