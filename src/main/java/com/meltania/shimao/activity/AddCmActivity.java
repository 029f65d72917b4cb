/*
 * When the screen opens, it loads the user's comment on one purchased item with POST_LOAD_COMMENT
 * and fills in stars, text and replies from the reply. The submit button then sends an appended
 * comment with POST_SUBMIT_INIT_AGEN and closes the screen on success. The append request refers
 * to the comment id saved from the first reply, so submitting before that load returns would send
 * a null id.
 */
package com.meltania.shimao.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.AccountItemCommnetInfo;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.GoodsShopItem;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.util.ToastUtil;

/**
 * @标题 追加评价：查看自己对一件已购商品（"item"）的评价和回复，并追加评价
 *
 */
public class AddCmActivity extends BaseActivity {

	private ImageView imgvBack, imgvIcon;
	private TextView txtvTitle, txtvName, txtvTime, txtvContent, txtvReply, txtvAppend, txtvAppendReply, txtvSubmit;
	private RatingBar rtbStar;
	private EditText edtEdit;
	ScrollView scrollView;
	private GoodsShopItem item;
	/**
	 * Stays null until POST_LOAD_COMMENT succeeds.
	 */
	private String itemCommentId;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_addcm);
	}

	@Override
	protected void initListener() {
		imgvBack = (ImageView) findViewById(R.id.imgv_top_back);
		txtvTitle = (TextView) findViewById(R.id.txtv_top_title);
		scrollView = (ScrollView) findViewById(R.id.scr_addcm);
		imgvIcon = (ImageView) findViewById(R.id.imgv_addcm_icon);
		txtvName = (TextView) findViewById(R.id.txtv_addcm_name);
		rtbStar = (RatingBar) findViewById(R.id.rtb_addcm_rtb);
		txtvTime = (TextView) findViewById(R.id.txtv_addcm_time);
		txtvContent = (TextView) findViewById(R.id.txtv_addcm_content);
		txtvReply = (TextView) findViewById(R.id.txtv_addcm_reply);
		txtvAppend = (TextView) findViewById(R.id.txtv_addcm_append);
		txtvAppendReply = (TextView) findViewById(R.id.txtv_addcm_appendreply);
		edtEdit = (EditText) findViewById(R.id.edit_addcm_edit);
		txtvSubmit = (TextView) findViewById(R.id.txtv_addcm_submit);
		txtvTitle.setText(getString(R.string.comment_agen));
	}

	@Override
	protected void initData() {
		// The caller must put a GoodsShopItem under "item"; without extras this line throws.
		item = (GoodsShopItem) getIntent().getExtras().getSerializable("item");
		// The photo path is relative and is joined to the ecom.url base, the same default
		// ExitRequest uses.
		imageLoader.displayImage(System.getProperty("ecom.url", "http://203.0.113.10:8999/ecom/") + item.getItemMainPhoto(), imgvIcon);
		txtvName.setText(item.getItemName());
		ProgressDialogHelper.showProgress(this);
		executeTask(Task.POST_LOAD_COMMENT, ApiRequest.accountItemOrderParams(AppPrefs.getToken(this),
				AppPrefs.getAccountIdOrEmpty(this), item.getItemOrderId()));
	}

	@Override
	protected void initOther() {
		imgvBack.setOnClickListener(this);
		txtvSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtv_addcm_submit:
			submitAppend();
			break;
		case R.id.imgv_top_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResult(Object o, int taskType) {
		// An error from either request goes to handleError and leaves the screen open.
		if (isError(o)) {
			handleError((ErrorMsg) o);
		} else {
			switch (taskType) {
			case Task.POST_LOAD_COMMENT:
				showComment(JSON.parseObject(o.toString(), AccountItemCommnetInfo.class));
				break;
			// 返回CmMainActivity后它在onStart中重新加载，显示新的评价状态
			case Task.POST_SUBMIT_INIT_AGEN:
				ToastUtil.showToast(this, getString(R.string.cm_submit_success));
				finish();
				break;
			default:
				break;
			}
		}
	}

	private void showComment(AccountItemCommnetInfo info) {
		itemCommentId = info.getItemCommentId();
		// starLevel arrives as text and must be a whole number; e.g. "4" gives four stars, while
		// "4.5" or null throws NumberFormatException.
		rtbStar.setRating(Integer.parseInt(info.getStarLevel()));
		txtvTime.setText(info.getInitCommentTime());
		txtvContent.setText(info.getInitComment());
		showText(txtvReply, "商家回复：", info.getInitReply());
		showText(txtvAppend, "追加评价：", info.getAppendComment());
		showText(txtvAppendReply, "商家回复：", info.getAppendReply());
		// 已追加过的评价不能再追加
		if (!TextUtils.isEmpty(info.getAppendComment())) {
			edtEdit.setVisibility(View.GONE);
			txtvSubmit.setVisibility(View.GONE);
		}
		// 内容加载后回到顶部
		scrollView.post(new AddCmScrollTask(this));
	}

	/**
	 * Hides the view for null or empty text; otherwise shows it with the label in front, e.g.
	 * 商家回复：谢谢.
	 */
	private void showText(TextView view, String label, String text) {
		if (TextUtils.isEmpty(text)) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.setText(label + text);
		}
	}

	private void submitAppend() {
		// Only surrounding spaces are removed, so text made only of spaces counts as empty and is
		// rejected with a toast before any request is sent.
		String content = edtEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showToast(this, getString(R.string.cm_submit_message_null));
			return;
		}
		ProgressDialogHelper.showProgress(this);
		executeTask(Task.POST_SUBMIT_INIT_AGEN, ApiRequest.itemAppendCommentParams(AppPrefs.getToken(this), itemCommentId, content));
	}
}
