/*
 * One tab of the comment screen hosted by PinglunActivity. It inflates an XListView backed by a
 * CommentAdapter, and both pull-to-refresh and load-more ask the activity to load comments with
 * filter "-3". Through the CommentListBaseFragment methods the host can replace the adapter's
 * comments (refreshData), extend them (appendData), and end both loading indicators (stopLoading).
 */
package com.meltania.shimao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltania.shimao.R;
import com.meltania.shimao.activity.PinglunActivity;
import com.meltania.shimao.adapter.CommentAdapter;
import com.meltania.shimao.custom.XListView;
import com.meltania.shimao.custom.XListViewListener;

import java.util.ArrayList;

public class BadCommentFragment extends CommentListBaseFragment implements XListViewListener {

    private XListView listView;
    private CommentAdapter adapter;

    private View rootView;

    /**
     * Runs from onCreateView. The adapter and list exist only after that, so refreshData,
     * appendData and stopLoading must not be called earlier.
     */
    private void initListView() {
        listView = (XListView) rootView.findViewById(R.id.xlv);
        adapter = new CommentAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
    }

    private void initData() {
    }

    private void initListener() {
        listView.setXListViewListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Reuses the all-comments layout, so it relies on that layout having an XListView with id
        // xlv. initListener needs listView, so the call order matters.
        rootView = inflater.inflate(R.layout.fragment_pinglun_all, container, false);
        initListView();
        initData();
        initListener();
        return rootView;
    }

    @Override
    public <T> void refreshData(ArrayList<T> list) {
        // Raw cast: the list reaches the adapter unchecked, so callers must pass the element type
        // CommentAdapter works with.
        adapter.setComments((ArrayList) list);
    }

    @Override
    public <T> void appendData(ArrayList<T> list) {
        adapter.addComments((ArrayList) list);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Passes 1 here and 2 from onLoadMore with the same filter. The cast requires the host
     * activity to be a PinglunActivity.
     */
    @Override
    public void onRefresh() {
        ((PinglunActivity) getActivity()).loadComments("-3", 1);
    }

    @Override
    public void onLoadMore() {
        ((PinglunActivity) getActivity()).loadComments("-3", 2);
    }

    /**
     * Ends both indicators, since the host may not track which gesture started the load.
     */
    @Override
    public void stopLoading() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }
}
