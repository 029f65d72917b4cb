/*
 * Fetches a text detail from the server using only the stored token, and shows it in a single
 * TextView under the title from R.string.rightButton. The request starts in initData, so the views
 * found in initListener must already exist. A failed request goes to handleError and leaves the
 * text unchanged.
 */
package com.meltania.shimao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.LimitInfo;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ProgressDialogHelper;

public class LimitActivity extends BaseActivity{
	
	private TextView titleView;

	private ImageView backButton;
	
	private TextView limitText;
	
	private void showLimit(LimitInfo info){
		limitText.setText(info.getDetail());
    }
    
    private void requestLimit(){
    	ProgressDialogHelper.showProgress(this);
		executeTask(Task.POST_LOADLIMIT, ApiRequest.tokenParams(AppPrefs.getToken(this)));
    }

	@Override
    public void onResult(Object result, int id) {
		if (!isError(result)) {
			switch (id) {
			case Task.POST_LOADLIMIT:
				// The reply is parsed as LimitInfo, and only its detail string is displayed.
				showLimit(JSON.parseObject(result.toString(), LimitInfo.class));
				break;
			}
		} else {
			handleError((ErrorMsg)result);
		}
    }

	@Override
	protected void initView() {
		setContentView(R.layout.activity_limit);
	}

	@Override
	protected void initListener() {
		titleView = (TextView) findViewById(R.id.txtv_top_title);
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		limitText = (TextView) findViewById(R.id.limit_text);
	}

	@Override
	protected void initData() {
		titleView.setText(getString(R.string.rightButton));
		
		requestLimit();
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgv_top_back:
			finish();
			break;
		default:
			break;
		}
	}

}
