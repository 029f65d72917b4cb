/*
 * Shows a comment list in an XListView with pull-to-refresh and load-more turned on. Both gestures
 * call the host PinglunActivity's loadComments with the same first argument and a different second
 * one. refreshData replaces the adapter's comments, appendData adds to them, and stopLoading ends
 * both the refresh and the load indicators.
 */
package com.meltania.shimao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltania.shimao.R;
import com.meltania.shimao.adapter.CommentAdapter;
import com.meltania.shimao.activity.PinglunActivity;
import com.meltania.shimao.custom.XListView;
import com.meltania.shimao.custom.XListViewListener;

import java.util.ArrayList;

public class MediumCommentFragment extends CommentListBaseFragment implements XListViewListener {

    private View rootView;

    private XListView listView;

    private CommentAdapter adapter;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    /* 初始化界面组件 */
    private void initListView() {
        listView = (XListView) rootView.findViewById(R.id.xlv);
        //设置适配器
        adapter = new CommentAdapter(getActivity());
        // Setting the adapter also adds the XListView footer, before load-more is enabled on it.
        listView.setAdapter(adapter);
        //使能加载更多和刷新
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
    }

    /* 初始化获取数据 */
    private void initData() {

    }

    /* 设置事件监听器 */
    private void setupListeners() {
        listView.setXListViewListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pinglun_all, container, false);
        //初始化界面组件
        initListView();
        //初始化数据
        initData();
        //设置事件监听器
        setupListeners();

        return rootView;
    }

    /**
     * The cast requires the host activity to be a PinglunActivity; refresh passes 1 as the second
     * argument and load-more passes 2.
     */
    @Override
    public void onRefresh() {
        ((PinglunActivity) getActivity()).loadComments("-2", 1);
    }

    @Override
    public void onLoadMore() {
        ((PinglunActivity) getActivity()).loadComments("-2", 2);
    }

    @Override
    public void stopLoading() {
        // Each call does nothing unless its operation is running, so this one method can end
        // either one.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void refreshData(ArrayList<T> data) {
        // The raw ArrayList cast means element types are not checked here; the adapter receives
        // whatever list was passed.
        adapter.setComments((ArrayList) data);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void appendData(ArrayList<T> data) {
        adapter.addComments((ArrayList) data);
    }


}
