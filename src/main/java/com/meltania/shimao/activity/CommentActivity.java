/*
 * Lets the user rate one goods item with stars and a text comment. The item comes as a serialized
 * GoodsShopItem under "item"; its photo and name are shown, and the submit text is hidden when its
 * comment status is "3". Submitting checks the score and text, then sends them with the token,
 * account id and item identifiers. On success it shows a toast and closes the screen.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.GoodsShopItem;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.util.ToastUtil;

/**
 * @标题 订单评论
 *
 */
public class CommentActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {

	private ImageView imgvBack, imgvIcon;
	private TextView txtvTitle, txtvName, txtvComment;
	private RatingBar rtbStar;
	private EditText edtEdit;
	private GoodsShopItem item;
	/**
	 * score stays null until the rating bar changes. content is filled only inside checkEdit, just
	 * before the request is built.
	 */
	private String score, content;

	@Override
	protected void initView() {

		setContentView(R.layout.activity_comment);
	}

	@Override
	protected void initListener() {
		imgvBack = (ImageView) findViewById(R.id.imgv_top_back);
		txtvTitle = (TextView) findViewById(R.id.txtv_top_title);
		imgvIcon = (ImageView) findViewById(R.id.imgv_comment_icon);
		txtvName = (TextView) findViewById(R.id.txtv_comment_name);
		rtbStar = (RatingBar) findViewById(R.id.rtb_comment_rtb);
		edtEdit = (EditText) findViewById(R.id.edit_comment_edit);
		txtvComment = (TextView) findViewById(R.id.txtv_comment_submit);
		txtvTitle.setText("我要评论");
	}

	@Override
	protected void initData() {
		item = (GoodsShopItem) getIntent().getExtras().getSerializable("item");
		// The item's photo path is appended to a base URL read from the "ecom.url" system
		// property, with a built-in default used when that property is unset.
		imageLoader.displayImage(System.getProperty("ecom.url", "http://203.0.113.10:8999/ecom/") + item.getItemMainPhoto(), imgvIcon);
		txtvName.setText(item.getItemName());
		if("3".equals(item.getCommentStatus())){
			txtvComment.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initOther() {
		imgvBack.setOnClickListener(this);
		txtvComment.setOnClickListener(this);
		rtbStar.setOnRatingBarChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtv_comment_submit:
			submitComment();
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
		if (isError(o)) {
			handleError((ErrorMsg) o);
		} else {
			switch (taskType) {
			case Task.POST_SUBMIT_INIT:
				ToastUtil.showToast(this, getString(R.string.cm_submit_success));
				// When this screen was opened from CmMainActivity, finishing returns there, and
				// its onStart reloads the order.
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		switch (ratingBar.getId()) {
		case R.id.rtb_comment_rtb:
			// The star value is truncated to an integer string, so 4.5 stars becomes "4".
			score = String.valueOf((int) rating);
			break;
		default:
			break;
		}

	}

	/*
	 * 下面自定义一些方法
	 */
	private void submitComment() {
		// checkEdit must run first: besides checking, it stores the trimmed text in content, which
		// the request below reads.
		if (checkEdit()) {
			// 显示对话框
			ProgressDialogHelper.showProgress(this);
			// 发起异步请求
			executeTask(Task.POST_SUBMIT_INIT, ApiRequest.itemStarCommentParams(AppPrefs.getToken(this),
					AppPrefs.getAccountIdOrEmpty(this), item.getItemOrderId(), item.getItemId(), score, content));
		}

	}

	private boolean checkEdit() {
		if (score == null) {
			ToastUtil.showToast(this, getString(R.string.cm_grade_null));
			return false;
		}
		content = edtEdit.getText().toString().trim();
		// Text made only of whitespace is trimmed to empty and rejected the same way as no text.
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showToast(this, getString(R.string.cm_submit_message_null));
			return false;
		}
		return true;
	}

}
