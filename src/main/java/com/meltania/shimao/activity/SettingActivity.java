/*
 * Settings screen with five entries: four open other screens, and the update entry asks the server
 * for version info. The request sends POST_SETTING_VERSION with platform "android"; onResult
 * parses the reply into a VersionInfoVO and handleVersionInfo decides which dialog, if any, to
 * show. Errors go to the base class's handleError.
 */
package com.meltania.shimao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.util.ToastUtil;
import com.meltania.shimao.util.VersionUtil;
import com.meltania.shimao.vo.VersionInfoVO;

public class SettingActivity extends BaseActivity{
	private TextView titleView;
	private ImageView backButton;
	private View responseItem,updateItem,helpItem,welcomeItem,aboutItem;
	

	/**
	 * A null result does nothing. When VersionUtil reports a newer version, isupdate "1" calls
	 * showUpdateDialog and "0" the optional dialog; any other value shows nothing. With no newer
	 * version a toast says so.
	 */
	private void handleVersionInfo(VersionInfoVO vo) {
		if(vo!=null){
			//判断是否有更新
			if(VersionUtil.isUpdateAvailable(vo.getVersion(), this)){
				String isupdate=vo.getIsupdate();
				if("1".equals(isupdate)){
					showUpdateDialog(vo.getDescribe(), vo.getDownload());
				}else if("0".equals(isupdate)){
					showOptionalUpdateDialog(vo.getDescribe(), vo.getDownload());
				}
			}else{
				ToastUtil.showToast(this, getString(R.string.setting_version_not));
			}
		}
		
	}

	
	private void checkVersion(){
		// The progress dialog appears before the request is queued.
		ProgressDialogHelper.showProgress(this);
		executeTask(Task.POST_SETTING_VERSION, ApiRequest.platformParams("android"));
	}
	
	@Override
	public void onResult(Object result,int reqId) {
		if(!isError(result)){
			switch (reqId) {
			case Task.POST_SETTING_VERSION://版本更新
				handleVersionInfo(JSON.parseObject(result.toString(), VersionInfoVO.class));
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
		setContentView(R.layout.activity_setting);
	}

	@Override
	protected void initListener() {
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleView = (TextView) findViewById(R.id.txtv_top_title);
		//设置项
		responseItem=findViewById(R.id.itv_response);
		updateItem=findViewById(R.id.itv_update);
		helpItem=findViewById(R.id.itv_help_info);
		welcomeItem=findViewById(R.id.itv_welcome);
		aboutItem=findViewById(R.id.itv_about);
	}

	@Override
	protected void initData() {
		titleView.setText(R.string.title_setting);
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		//设置项
		responseItem.setOnClickListener(this);
		updateItem.setOnClickListener(this);
		helpItem.setOnClickListener(this);
		welcomeItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.itv_response:
			startActivity(new Intent(this, ResponseActivity.class));
			break;
		case R.id.itv_update:
			checkVersion();
			break;
		case R.id.itv_help_info:
			startActivity(new Intent(this, HelpInfoActivity.class));
			break;
		case R.id.itv_welcome:
			Intent intent=new Intent(this, GuideActivity.class);
			// GuideActivity receives flag "setting" as an extra, setting this launch apart from
			// others.
			intent.putExtra("flag", "setting");
			startActivity(intent);
			break;
		case R.id.itv_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.imgv_top_back:
			finish();
			break;
		default:
			break;
		}
	}
}
