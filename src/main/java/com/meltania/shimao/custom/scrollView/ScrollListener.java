package com.meltania.shimao.custom.scrollView;

import android.view.View;

/**
 * Receives start and end notifications for a RefreshView, delivered through the posted start and
 * end tasks.
 */
public interface ScrollListener<V extends View> {
    /**
     * Called when scrolling starts.
     *
     * @param refreshView The view to which this listener is attached.
     */
    public void onScrollStart(RefreshView<V> refreshView);

    /**
     * Called when scrolling ends.
     *
     * @param refreshView The view to which this listener is attached.
     */
    public void onScrollEnd(RefreshView<V> refreshView);
}
