/*
 * Splash screen that shows the app version and a fixed web address, then runs JumpRunnable after
 * 3000 ms through a Handler. While the screen is in front, a CloseDialogReceiver listens for
 * system close-dialog broadcasts; it is registered in onResume and unregistered in onPause so
 * registrations stay paired. onKeyDown returns false without calling the superclass, so the
 * activity's default key handling is skipped.
 */
package com.meltania.shimao.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.util.AppInfo;

public class WelcomActivity extends BaseActivity{
	
	private TextView versionText,urlText;

    /**
     * Created with the activity, so delayed tasks run on the thread that built it.
     */
    Handler handler=new Handler();
    Runnable jumpTask=new JumpRunnable(this);

	

	@Override
	public void onResult(Object result,int reqId) {
		
	}


	@Override
	protected void initView() {
		setContentView(R.layout.activity_welcome);
	}

	@Override
	protected void initListener() {
		versionText = (TextView) findViewById(R.id.txtv_version);
		urlText=(TextView) findViewById(R.id.txtv_url);
	}

	@Override
	protected void initData() {
		versionText.setText("Ver "+AppInfo.getVersionName(this));
		urlText.setText("http://www.estate-portal.example");
	}

	@Override
	protected void initOther() {
		
	}
	
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // The jump is queued once on creation and fires 3000 ms later.
        handler.postDelayed(jumpTask, 3000);	

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	// 动态注册的广播接收器
		private final BroadcastReceiver closeDialogReceiver = new CloseDialogReceiver(this);
		
		@Override
		protected void onPause() {
			super.onPause();
			// Registration happens in onResume, so each pause removes exactly the receiver added
			// by the last resume.
			unregisterReceiver(closeDialogReceiver);
		}

		@Override
		protected void onResume() {
			super.onResume();
			IntentFilter intentFilter = new IntentFilter();
			// Only the close-system-dialogs action reaches the receiver.
			intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			registerReceiver(closeDialogReceiver, intentFilter);
		}
}
