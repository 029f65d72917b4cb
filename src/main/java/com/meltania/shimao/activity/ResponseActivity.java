/*
 * Shows the user's messages in a paged list and lets the user post a new one. Pages of 10 are
 * fetched with a counter that advances only when a page arrives, and load-more at the end of the
 * list requests the current counter. A successful post is shown at once by inserting a local copy,
 * stamped with the current time, at the top of the list instead of reloading. Every result, error
 * or not, stops the list's refresh and load-more indicators.
 */
package com.meltania.shimao.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.adapter.ResponseAdapter;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.custom.XListView;
import com.meltania.shimao.custom.XListViewListener;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.MessageItem;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.DisplayUtil;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.util.ToastUtil;
import com.meltania.shimao.vo.MessageVO;

import java.util.ArrayList;

public class ResponseActivity extends BaseActivity implements XListViewListener {
    private XListView listView;
    private TextView titleView;
    private ImageView backButton;
    private TextView rightView;
    private EditText inputEdit;
    private ResponseAdapter messageAdapter;
    private ArrayList<MessageItem> messages;
    private String content;
    /**
     * Next page to request. It starts at 0 and rises only after a page loads, so a failed load is
     * retried at the same page on the next load-more.
     */
    private int page = 0;

    /**
     * The parameter is sent as the page index, with a page size of 10.
     */
    private void requestMessages(int page) {
        ProgressDialogHelper.showProgress(this);
        executeTask(Task.POST_LOAD_MESSAGE, ApiRequest.accountPagedParams(
                AppPrefs.getToken(this),
                AppPrefs.getAccountIdOrEmpty(this),
                10,
                page));
    }

    private void sendResponse() {
        if (checkInput()) {
            ProgressDialogHelper.showProgress(this);
            executeTask(Task.POST_SUBMIT_MESSAGE, ApiRequest.accountDetailParams(
                    AppPrefs.getToken(this),
                    AppPrefs.getAccountIdOrEmpty(this),
                    this.content));
        }
    }

    private void refreshAdapter() {
        this.messageAdapter.notifyDataSetChanged();
    }

    private void stopListRefresh() {
        this.listView.stopRefresh();
        this.listView.stopLoadMore();
    }

    private boolean checkInput() {
        boolean ok = true;
        this.content = this.inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(this.content)) {
            ToastUtil.showToast(this, getString(R.string.response_null));
            ok = false;
        }
        return ok;
    }

    @Override
    public void onResult(Object result, int tag) {
        if (isError(result)) {
            handleError((ErrorMsg) result);
        } else {
            MessageItem item;
            MessageVO vo;
            switch (tag) {
                case Task.POST_SUBMIT_MESSAGE:
                    item = new MessageItem();
                    item.setCreateTime(DisplayUtil.currentDateTime());
                    item.setDetail(this.content);
                    // Index 0 puts the new message above the loaded ones, which are appended at
                    // the end.
                    this.messages.add(0, item);
                    refreshAdapter();
                    // The input is cleared only after the server accepts the message, so a failed
                    // send keeps the text for another try.
                    this.inputEdit.setText(null);
                    break;
                case Task.POST_LOAD_MESSAGE:
                    // The counter is raised first, then the page's messages are appended in the
                    // order the server returned them.
                    this.page++;
                    vo = JSON.parseObject(result.toString(), MessageVO.class);
                    this.messages.addAll(vo.getMessages());
                    refreshAdapter();
                    break;
            }
        }
        // Runs for errors and for both tasks, so the list's indicators stop after every response.
        stopListRefresh();
    }

    /**
     * Pull-to-refresh is disabled in initListener, so this callback has no work.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_response);
    }

    @Override
    protected void initListener() {
        this.backButton = (ImageView) findViewById(R.id.imgv_top_back);
        this.titleView = (TextView) findViewById(R.id.txtv_top_title);
        this.rightView = (TextView) findViewById(R.id.txtv_top_right);
        this.rightView.setVisibility(View.VISIBLE);
        this.inputEdit = (EditText) findViewById(R.id.et_response);
        this.listView = (XListView) findViewById(R.id.xlv);
        // Only loading more at the bottom is allowed; the pull gesture at the top is off.
        this.listView.setPullRefreshEnable(false);
        this.listView.setPullLoadEnable(true);
    }

    @Override
    protected void initData() {
        this.titleView.setText(R.string.title_response);
        this.rightView.setText(R.string.tv_response);
        this.messages = new ArrayList<>();
        this.messageAdapter = new ResponseAdapter(this, this.messages);
        this.listView.setAdapter(this.messageAdapter);
        // The first page is loaded when the screen opens, while the field is still 0.
        requestMessages(this.page);
    }

    @Override
    protected void initOther() {
        this.backButton.setOnClickListener(this);
        this.rightView.setOnClickListener(this);
        this.listView.setXListViewListener(this);
    }

    @Override
    public void onLoadMore() {
        requestMessages(this.page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_top_back:
                finish();
                return;
            case R.id.txtv_top_right:
                sendResponse();
                return;
            default:
                return;
        }
    }
}
