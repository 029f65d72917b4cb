/*
 * Edits one room's note. The text is sent with POST_ADDROOM_MARK, and only after the server
 * accepts it is the same text written to the local store and the screen closed. The note is kept
 * in a field between saving and the reply, because the local update needs the exact text that was
 * sent.
 */
package com.meltania.shimao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltania.localdb.LocalDataStore;
import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.HouseInfo;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.util.ToastUtil;

/**
 * 房屋备注：修改一套房屋（"info"）的备注，保存到服务器后再写入本地
 */
public class AddInfoActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleView;
	private TextView rightButton;// 保存
	private TextView houseView;
	private EditText markEdit;
	private HouseInfo houseInfo;
	private String mark;

	private void saveMark() {
		// The text is trimmed but not checked for emptiness, so an empty note is sent and saved
		// too.
		mark = markEdit.getText().toString().trim();
		ProgressDialogHelper.showProgress(this);
		executeTask(Task.POST_ADDROOM_MARK, ApiRequest.roomMarkParams(AppPrefs.getToken(this),
				AppPrefs.getAccountIdOrEmpty(this), houseInfo.getRoomId(), mark));
	}

	@Override
	public void onResult(Object result, int requestId) {
		if (!isError(result)) {
			switch (requestId) {
			case Task.POST_ADDROOM_MARK:
				// This runs only on success, so a failed save leaves the local note unchanged.
				new LocalDataStore(this, AppPrefs.getAccountIdOrEmpty(this), 1)
						.updateRoomMark(houseInfo.getRoomId(), mark);
				ToastUtil.showToast(this, "保存成功");
				finish();
				break;
			default:
				break;
			}
		} else {
			// On error the screen stays open with the edited text, so the user can save again.
			handleError((ErrorMsg) result);
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_addinfo);
	}

	@Override
	protected void initListener() {
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleView = (TextView) findViewById(R.id.txtv_top_title);
		rightButton = (TextView) findViewById(R.id.txtv_top_right);
		houseView = (TextView) findViewById(R.id.txtv_addinfo_house);
		markEdit = (EditText) findViewById(R.id.edit_addinfo_mark);
	}

	@Override
	protected void initData() {
		titleView.setText("房屋备注");
		rightButton.setText("保存");
		rightButton.setVisibility(View.VISIBLE);
		// Requires a HouseInfo under "info". The label shows the building name and room name
		// joined without a space, and the edit box starts with the current note.
		houseInfo = (HouseInfo) getIntent().getExtras().getSerializable("info");
		houseView.setText(houseInfo.getBuildingName() + houseInfo.getRoomName());
		markEdit.setText(houseInfo.getMark());
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtv_top_right:
			saveMark();
			break;
		case R.id.imgv_top_back:
			finish();
			break;
		default:
			break;
		}
	}
}
