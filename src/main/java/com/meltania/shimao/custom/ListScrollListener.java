/*
 * Scroll listener with an extra callback that XListView invokes, passing itself, during header
 * pulls and reset animations.
 */
package com.meltania.shimao.custom;

import android.view.View;
import android.widget.AbsListView;

/**
 * 类说明：带有视图回调的OnScrollListener
 */

public interface ListScrollListener extends AbsListView.OnScrollListener {

    void onXScrolling(View v);

}
