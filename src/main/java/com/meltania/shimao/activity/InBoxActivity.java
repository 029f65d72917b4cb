/*
 * Shows the signed-in account's inbox as a paged list, ten messages per request, with
 * pull-to-refresh and load-more through XListView. Both gestures go through requestMessages, which
 * posts the token, the account id, the page size and pageIndex. onResult parses the reply into
 * InBoxVO, hands its message list to addMessages, and then stops both loading indicators whether
 * the call succeeded or failed. The refreshing flag, set by onRefresh and cleared by onLoadMore,
 * decides whether the adapter is emptied before the new items are added. When the message detail
 * screen returns its result code, the matching item is marked read in the adapter.
 */
package com.meltania.shimao.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.adapter.MessageAdapter;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.custom.XListView;
import com.meltania.shimao.custom.XListViewListener;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.InBoxItem;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.repository.InBoxListener;
import com.meltania.shimao.repository.InBoxManager;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.vo.InBoxVO;

import java.util.ArrayList;

public class InBoxActivity extends BaseActivity implements
        XListViewListener {

    /**
     * Next page to request; onRefresh resets it to 0 and only addMessages advances it.
     */
    private int pageIndex = 0;

    /**
     * True after a pull-to-refresh until the next load-more; addMessages reads it to decide
     * between replacing and appending.
     */
    private boolean refreshing = false;

    private TextView titleView;

    private ImageView backButton;

    private XListView listView;

    NotificationManager notificationManager;

    MessageAdapter adapter;

    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
    private InBoxListener messageListener = new InboxMessageListener(this);

    private void addMessages(ArrayList<InBoxItem> items) {
        if (refreshing) {
            //刷新前清空数据源
            adapter.clearItems();
        }

        // only advance the page when this page returned messages
        if (!items.isEmpty()) {
            // Example: page 0 returns ten items, so pageIndex becomes 1 and the next load-more
            // asks for page 1. An empty page leaves it unchanged, so a later load-more asks for
            // the same page again.
            pageIndex += 1;
        }

        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

    private void requestMessages() {
        ProgressDialogHelper.showProgress(this);
        // Page size is fixed at 10, and pageIndex is read at call time, so onRefresh must reset it
        // before calling here.
        executeTask(Task.POST_MESSAGE_LIST,
                ApiRequest.accountPagedParams(
                        AppPrefs.getToken(this),
                        AppPrefs.getAccountIdOrEmpty(this),
                        10, pageIndex));
    }

    @Override
    public void onResult(Object result, int id) {
        if (!isError(result)) {
            switch (id) {
                case Task.POST_MESSAGE_LIST:
                    addMessages(JSON.parseObject(result.toString(), InBoxVO.class).getMessageList());
                    break;
            }
        } else {
            handleError((ErrorMsg) result);
        }

        // Runs on success and on error alike, so the pull and load-more indicators do not stay
        // spinning after a failed call.
        finishLoading();

    }

    private void finishLoading() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        pageIndex = 0;
        requestMessages();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_inbox);
    }

    @Override
    protected void initListener() {

        backButton = (ImageView) findViewById(R.id.imgv_top_back);
        titleView = (TextView) findViewById(R.id.txtv_top_title);
        listView = (XListView) findViewById(R.id.inbox_lv);
    }

    @Override
    protected void initData() {
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        adapter = new MessageAdapter(this);
        // The adapter must exist before requestMessages, because the reply goes straight into
        // adapter.addItems. listView comes from initListener, which therefore has to run first.
        listView.setAdapter(adapter);
        titleView.setText(getString(R.string.inbox_title));
        requestMessages();
    }

    @Override
    protected void initOther() {
        backButton.setOnClickListener(this);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onLoadMore() {
        refreshing = false;
        requestMessages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a previously unread message was opened in the detail screen
        if (resultCode == InBoxInfoActivity.resultCode) {
            // InBoxInfoActivity sets this result code only together with an intent that carries
            // messageId, so data is present here.
            String messageId = data.getStringExtra("messageId");
            adapter.markRead(messageId);
        }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener that onStart registered, so InBoxManager no longer holds this
        // activity's listener after destruction.
        InBoxManager.getInstance().removeListener(messageListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        InBoxManager.getInstance().setListener(messageListener);
    }
}
