/*
 * Profile editor for the logged-in account: phone, real name and gender. initData loads the cached
 * AccountInfo from an AccountRepository and fills the fields; UserInfoPhoneWatcher and
 * UserInfoCodeWatcher are built with this activity and can reach its package-private fields such
 * as codeVerified. Getting a code sends POST_USER_CODE, and on success onResult stores the code
 * and starts a one-second countdown on the Timer. Saving runs validateForm, sends POST_SAVE_DATUM,
 * and on success writes phone, name and gender to the repository and closes.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.AccountInfo;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.repository.AccountRepository;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.DisplayUtil;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.util.ToastUtil;
import com.meltania.shimao.vo.VerifyTelephoneVO;

import java.util.Timer;
import java.util.TimerTask;

public class UserInfoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
	private TextView titleView,rightText;
	TextView getCodeText;
	private EditText phoneEdit;
	private EditText realNameEdit;
	EditText codeEdit;
	private RadioButton maleButton,femaleButton;
	LinearLayout codeLayout;
	private String phone,realName,gender;
	private RadioGroup genderGroup;
	private ImageView backButton,codeRightIcon;
	private AccountRepository userStore;
	private TextWatcher phoneWatcher=new UserInfoPhoneWatcher(this);
	private TextWatcher codeWatcher=new UserInfoCodeWatcher(this);
	private Timer countdownTimer=new Timer();
    private TimerTask countdownTask;
	/**
	 * Starts true, so saving with the phone as loaded needs no code.
	 */
	boolean codeVerified=true;
	String verificationCode;
	/**
	 * The phone loaded at start, stored in a package-private field.
	 */
	String accountPhone;
	/**
	 * Package-private and never set in this class.
	 */
	boolean codeExpired;
	
	final void setCodeIconVisible(boolean isShow){
        if(isShow){
            codeRightIcon.setVisibility(View.VISIBLE);
        }else{
            codeRightIcon.setVisibility(View.GONE);
        }
    }
	
	private void saveUserInfo(){
		if(validateForm()){
			ProgressDialogHelper.showProgress(this);
			// 修改个人信息
			executeTask(Task.POST_SAVE_DATUM, ApiRequest.accountProfileParams(AppPrefs.getToken(this), AppPrefs.getAccountIdOrEmpty(this),
					phone, realName, gender));
		}
	}
	/**
	 * Unlike the save request, the code request carries no token, only the phone.
	 */
	private void requestVerificationCode(){
		if(validatePhone()){//验证通过
			executeTask(Task.POST_USER_CODE, ApiRequest.accountUserParams(phone));
		}
	}
	

	/**
	 * 验证手机号码
	 */
	private boolean validatePhone(){
		// Taken untrimmed; only emptiness is checked.
		phone = phoneEdit.getText().toString();
		if(TextUtils.isEmpty(phone)){
			ToastUtil.showToast(this, getString(R.string.phone_null_error));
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
		// An unverified phone is rejected before the name is read.
		if(!codeVerified){
			ToastUtil.showToast(this, getString(R.string.reg_code_error));
			return false;
		}
		//真实姓名
		realName=realNameEdit.getText().toString().trim();
		if(TextUtils.isEmpty(realName)){
			ToastUtil.showToast(this, getString(R.string.reg_name_null));
			return false;
		}else if(DisplayUtil.isInvalidNameLength(realName)){
			ToastUtil.showToast(this, getString(R.string.reg_name_length));
			return false;
		}
		return true;
	}
	
	/**
	 * 创建一个新的定时器任务
	 */
    private void newCountdownTask(){
        countdownTask=new UserInfoCountdownTask(this);
    }
    
	@Override
	public void onResult(Object result,int reqId) {
		if(!isError(result)){
			switch (reqId) {
			case Task.POST_LOADDATUM_USERINFO://账号信息
				// The full account info is cached and the app flag "userInfo" is set to false.
				userStore.saveAccountInfo(JSON.parseObject(result.toString(), AccountInfo.class));
				app.setFlag("userInfo", false);
				break;
			case Task.POST_USER_CODE:
				verificationCode=JSON.parseObject(result.toString(), VerifyTelephoneVO.class).getVerificationCode();
				startCountdown();
				break;
			case Task.POST_SAVE_DATUM://修改个人信息
				// The local copy is updated with the values just sent, so it matches what the
				// server accepted.
				userStore.saveAccount(phone, realName, gender);
				ToastUtil.showToast(this, getString(R.string.info_save_success));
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
		setContentView(R.layout.activity_userinfo);
	}

	@Override
	protected void initListener() {
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleView = (TextView) findViewById(R.id.txtv_top_title);
		rightText=(TextView) findViewById(R.id.txtv_top_right);
		phoneEdit=(EditText) findViewById(R.id.edit_userinfo_phonenumber);
		codeEdit=(EditText) findViewById(R.id.edit_userinfo_verificationcode);
		getCodeText=(TextView) findViewById(R.id.txtv_userinfo_getcode);
		realNameEdit=(EditText) findViewById(R.id.edit_userinfo_realname);
		maleButton=(RadioButton) findViewById(R.id.rbtn_userinfo_male);
		femaleButton=(RadioButton) findViewById(R.id.rbtn_userinfo_female);
		codeRightIcon=(ImageView) findViewById(R.id.user_code_right);
		genderGroup=(RadioGroup) findViewById(R.id.user_group);
		codeLayout=(LinearLayout) findViewById(R.id.user_code);
	}

	@Override
	protected void initData() {
		userStore=new AccountRepository(this);
		// The account info is read using the load task id; its account user fills both
		// accountPhone and phone.
		AccountInfo info=userStore.fetchAccountInfo(Task.POST_LOADDATUM_USERINFO);
		accountPhone=info.getAccountUser();
		phone=accountPhone;
		phoneEdit.setText(accountPhone);
		realNameEdit.setText(info.getRealName());
		gender=info.getGender();
		// Gender "0" checks female; any other value, null included, checks male.
		if("0".equals(gender)){
			femaleButton.setChecked(true);
		}else{
			maleButton.setChecked(true);
		}
		titleView.setText(getString(R.string.info_title));
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(getString(R.string.info_save_button));
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		rightText.setOnClickListener(this);
		//手机号码
		phoneEdit.addTextChangedListener(phoneWatcher);
		//验证码
		codeEdit.addTextChangedListener(codeWatcher);
		//获取验证码按钮
		getCodeText.setOnClickListener(this);
		
		genderGroup.setOnCheckedChangeListener(this);
	
	}


	public void startCountdown(){
		getCodeText.setEnabled(false);
        countdownTask=null;
        newCountdownTask();
        // First tick immediately, then every 1000 ms; the code icon is hidden while counting.
        countdownTimer.schedule(countdownTask, 0, 1000);
        setCodeIconVisible(false);
	}
	
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Male maps to "1" and female to "0", the same mapping initData reads.
			switch (checkedId) {
			case R.id.rbtn_userinfo_male:
				gender="1";
				break;
			case R.id.rbtn_userinfo_female:
				gender="0";
				break;
			default:
				break;
			}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtv_userinfo_getcode:
			requestVerificationCode();
			break;
		case R.id.imgv_top_back:
			finish();
			break;
		case R.id.txtv_top_right:
			saveUserInfo();
			break;
		default:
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
		// Cancelling the timer stops countdown ticks after the activity is gone.
		countdownTimer.cancel();
	}

	
}
