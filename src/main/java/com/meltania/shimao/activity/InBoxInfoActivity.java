/*
 * Shows one inbox message. The header fields come from the InBoxItem passed in the "item" extra,
 * and the body text is fetched from the server using the message id and its read status. When the
 * detail loads for a message whose status is "0", the shared MessageCounter is decremented.
 * Pressing the top back button then returns the message id under resultCode, so the inbox list can
 * mark that message read. A new intent delivered to an existing instance replaces the message on
 * screen.
 */
package com.meltania.shimao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.InBoxItem;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.repository.MessageCounter;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.vo.InBoxInfoVO;

public class InBoxInfoActivity extends BaseActivity{
	
	private TextView titleView;
	private ImageView backButton;
	private TextView titleText;
	private TextView peopleText;
	private TextView timeText;
	private TextView contentText;
	
	/**
	 * Read status copied from the passed item; "0" drives both the counter decrement and the
	 * result sent back when the user presses back.
	 */
	private String readStatus;
	private String messageId;

    private MessageCounter statusHelper;

    /**
     * Result code that InBoxActivity compares against in onActivityResult to find an unread
     * message that was opened.
     */
    public static int resultCode = 1000;
	
	private void showContent(String content){
    	contentText.setText(content);
    }

	private void showItem() {
		Bundle bundle = getIntent().getExtras();
		
		// Expects an InBoxItem under the "item" extra; without it, item is null and the next line
		// throws.
		InBoxItem item = (InBoxItem)bundle.getSerializable("item");
		
		titleText.setText(item.getTitle());
		peopleText.setText(item.getAdminName());
		timeText.setText(item.getCreateTime());
		
		readStatus = item.getReaded();
		messageId = item.getPropertyMessageId();

		titleView.setText(getString(R.string.ibinfo_title));

		requestDetail();
    }

	private void requestDetail() {
		ProgressDialogHelper.showProgress(this);
		// Sends readStatus along with the id, so showItem must set both fields before this call.
		executeTask(Task.POST_MESSAGE_DETAIL,ApiRequest.propertyMessageParams(
				AppPrefs.getToken(this),
				AppPrefs.getAccountIdOrEmpty(this),
				messageId, readStatus));
	}
	
	@Override
    public void onResult(Object result, int id) {
		if (!isError(result)) {
			switch (id) {
			case Task.POST_MESSAGE_DETAIL:
				// "0" marks a message that was still unread
				if ("0".equals(readStatus)) {
					// Decrements once for each successful detail load of a message whose status is
					// "0".
					statusHelper.decrementMessageCount();
				}
				showContent(JSON.parseObject(result.toString(), InBoxInfoVO.class).getDetail());
				break;
			}
		} else {
			handleError((ErrorMsg)result);
		}
    }
	
	@Override
    protected void initView() {
        setContentView(R.layout.activity_inboxinfo);
    }

    @Override
    protected void initListener() {
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleView = (TextView) findViewById(R.id.txtv_top_title);
		titleText = (TextView) findViewById(R.id.ibinfo_title);
		peopleText = (TextView) findViewById(R.id.ibinfo_people);
		timeText = (TextView) findViewById(R.id.ibinfo_time);
		contentText = (TextView) findViewById(R.id.ibinfo_content);
    }

    @Override
    protected void initData() {
        // statusHelper must be set before showItem, because the request that showItem starts can
        // reach the decrement in onResult.
        statusHelper = MessageCounter.getInstance(this);
        showItem();
    }

    @Override
    protected void initOther() {

		backButton.setOnClickListener(this);
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imgv_top_back:
			// tell the inbox list which unread message was opened
			if ("0".equals(readStatus)) {
				Intent intent = new Intent();
				intent.putExtra("messageId", messageId);
				setResult(resultCode, intent);
			}
			finish();
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must run before showItem, which reads getIntent(); without it the old
		// item would be shown again.
		setIntent(intent);
		showItem();
	}

	
}
