/*
 * Shows a web page in a WebView, taking its title and URL from the intent extras "title" and
 * "url". JavaScript and DOM storage are on, and network images are blocked. The back key steps
 * back through the WebView's history before it leaves the screen. Downloads go to a
 * DownloadHandler, and showDownloadDialog asks the user to confirm a download, with an open
 * handler and a cancel handler.
 */
package com.meltania.shimao.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;

/**
 * @标题 阅读详情
 *
 */
public class EdWebActivity extends BaseActivity {

	private WebView webView;
	private ImageView imgvBack;
	private TextView txtvTitle;
	String url;
	/**
	 * Both handlers are built with this activity when the activity object is constructed, before
	 * any view exists.
	 */
	private DownloadListener downloadListener = new DownloadHandler(this);
	private WebChromeClient chromeClient = new WebProgressClient(this);
	LinearLayout progressLayout;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_ed);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initListener() {
		webView = (WebView) findViewById(R.id.webv_eb);
		imgvBack = (ImageView) findViewById(R.id.imgv_top_back);
		txtvTitle = (TextView) findViewById(R.id.txtv_top_title);
		webView.getSettings().setJavaScriptEnabled(true);

		progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
		webView.getSettings().setDomStorageEnabled(true);
		// With network images blocked, the page does not load images fetched over the network.
		webView.getSettings().setBlockNetworkImage(true);
		webView.setWebViewClient(new WebViewClientImpl(this));
		webView.setWebChromeClient(chromeClient);
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		txtvTitle.setText(bundle.getString("title"));
		webView.loadUrl(bundle.getString("url"));
	}

	@Override
	protected void initOther() {
		imgvBack.setOnClickListener(this);
		webView.setDownloadListener(downloadListener);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgv_top_back) {
			finish();
		}
	}

	@Override
	public void onResult(Object o, int taskType) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 自定义a标签的都顶返回按钮
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			// Going back inside the page consumes the key; only when no history is left does the
			// default handling close the activity.
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 下面自定义一些方法
	 */
	final void showDownloadDialog() {
		// 提示是否启动下载
		AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
		// Besides the cancel button, the dialog can also be dismissed with the back key.
		mAlertDialog.setCancelable(true);
		mAlertDialog.setTitle(getString(R.string.dialog_title));
		mAlertDialog.setMessage(getString(R.string.download_hint));
		mAlertDialog.setPositiveButton(getString(R.string.confirm), new OpenUrlClickListener(this));
		mAlertDialog.setNegativeButton(getString(R.string.cancel), new CancelClickListener(this));
		mAlertDialog.create().show();
	}
}
