/*
 * Loads a text document from the server and shows it under a title supplied by the caller. The
 * "type" extra picks the request: 0 sends POST_LOADPROTOCOL with no parameters, and 1 sends
 * POST_LOAD_SEND_HOUSSE with the user's token. Both responses are parsed into the same
 * ProtocolInfo, and its detail becomes the body text.
 */
package com.meltania.shimao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.ProtocolInfo;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ProgressDialogHelper;

public class ProtocolActivity extends BaseActivity {
    private TextView titleView;
    private TextView contentView;
    private ImageView backButton;

    /**
     * Replaces the whole body text with the document's detail field.
     */
    private void showProtocolInfo(ProtocolInfo info) {
        this.contentView.setText(info.getDetail());
    }

    private void requestProtocol() {
        ProgressDialogHelper.showProgress(this);
        executeTask(Task.POST_LOADPROTOCOL, null);
    }

    private void requestProtocolWithToken() {
        ProgressDialogHelper.showProgress(this);
        executeTask(Task.POST_LOAD_SEND_HOUSSE, ApiRequest.tokenParams(AppPrefs.getToken(this)));
    }

    @Override
    public void onResult(Object result, int tag) {
        if (isError(result)) {
            handleError((ErrorMsg) result);
            return;
        }
        ProtocolInfo info;
        // Both tasks return the same JSON shape, so they share one parse-and-show path.
        switch (tag) {
            case Task.POST_LOADPROTOCOL:
                info = JSON.parseObject(result.toString(), ProtocolInfo.class);
                showProtocolInfo(info);
                return;
            case Task.POST_LOAD_SEND_HOUSSE:
                info = JSON.parseObject(result.toString(), ProtocolInfo.class);
                showProtocolInfo(info);
                return;
            default:
                return;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_protocol);
    }

    @Override
    protected void initListener() {
        this.titleView = (TextView) findViewById(R.id.txtv_top_title);
        this.backButton = (ImageView) findViewById(R.id.imgv_top_back);
        this.contentView = (TextView) findViewById(R.id.protocol_text);
    }

    @Override
    protected void initData() {
        // getInt returns 0 when the key is absent, so an Intent with extras but no "type" loads
        // the document without a token. Any value other than 0 or 1 sends nothing and leaves the
        // body empty.
        int type = getIntent().getExtras().getInt("type");
        this.titleView.setText(getIntent().getExtras().getString("title"));
        if (type == 0) {
            requestProtocol();
        } else if (1 == type) {
            requestProtocolWithToken();
        }
    }

    @Override
    protected void initOther() {
        this.backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing the screen is the only click action here.
            case R.id.imgv_top_back:
                finish();
            default:
        }
    }
}
