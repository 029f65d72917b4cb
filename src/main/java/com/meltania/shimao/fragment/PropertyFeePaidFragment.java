/*
 * List of paid property fees. It is a framework Fragment, not the support one, with an XListView
 * backed by a ChargesAdapter built with the property-fee label and type 0. Load-more is on and
 * pull-to-refresh is off, with load-more events going straight to the host activity. The host
 * fills the list with setData, adds pages with appendData, ends loading with stopLoadMore, and
 * calls showEmptyView when there is nothing to show.
 */
package com.meltania.shimao.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meltania.shimao.R;
import com.meltania.shimao.adapter.ChargesAdapter;
import com.meltania.shimao.custom.XListView;
import com.meltania.shimao.custom.XListViewListener;
import com.meltania.shimao.model.ChargesItem;

import java.util.ArrayList;

public class PropertyFeePaidFragment extends Fragment {

    private View rootView;

    private XListView listView;
    private ChargesAdapter adapter;
    private LinearLayout emptyLayout;

    /**
     * Called from onCreateView after inflation. The public methods use these fields and the
     * adapter, so calling them before onCreateView throws NullPointerException.
     */
    private void initViews() {
        listView = (XListView) rootView.findViewById(R.id.listv_ppbill_payed);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.property_null_layout);
    }

    private void initAdapter() {
        // Uses the application context rather than the activity, so the adapter does not hold on
        // to the host activity.
        adapter = new ChargesAdapter(getActivity().getApplicationContext(), getString(R.string.property_fee), 0);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        // The cast throws ClassCastException when the view is created if the host does not
        // implement XListViewListener.
        listView.setXListViewListener((XListViewListener) getActivity());
    }

    private void initOther() {

    }

    public void stopLoadMore() {
        listView.stopLoadMore();
    }

    /**
     * setItems replaces the whole list, while appendData adds another page through addItems.
     */
    public void setData(ArrayList<ChargesItem> items) {
        adapter.setItems(items);
    }

    /**
     * Swaps the list for the empty placeholder. Nothing in this class makes the list visible
     * again.
     */
    public void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    public void appendData(ArrayList<ChargesItem> items) {
        adapter.addItems(items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initAdapter needs listView from initViews, so the call order matters.
        rootView = inflater.inflate(R.layout.fragment_ppbill_payed, container, false);

        initViews();
        initAdapter();
        initOther();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
