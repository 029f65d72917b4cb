/*
 * A ListView that supports pull-down to refresh and pull-up to load more. onTouchEvent turns
 * finger movement into a taller header or a larger footer bottom margin, and on release either
 * starts a refresh or load through XListViewListener or springs back with a Scroller that
 * computeScroll applies frame by frame. The header's laid-out height, recorded by
 * HeaderLayoutListener, is the refresh threshold, while the footer uses a fixed 50 px margin. The
 * caller ends each operation with stopRefresh or stopLoadMore; its own scroll listener is stored
 * and forwarded to, because the list registers itself with the base class.
 */
package com.meltania.shimao.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.meltania.shimao.R;

/*
 * 类说明：添加刷新和加载更多的自定义ListView
 */


public class XListView extends ListView implements AbsListView.OnScrollListener {

    RelativeLayout headerContent;

    /**
     * Zero until the first layout; until then any visible header height counts as past the
     * threshold.
     */
    int headerHeight;

    /**
     * Last total from onScroll, used to tell when the last row is showing.
     */
    private int totalItemCount;

    private boolean pullLoadEnabled;

    private boolean pullRefreshEnabled = true;

    private boolean loadingMore;

    private boolean refreshing = false;

    private boolean footerAdded = false;

    /**
     * -1 means no reference point; it is set on the first event and reset on release.
     */
    private float lastY = -1;

    private Scroller scroller;

    /**
     * 0 makes the Scroller animate the header's visible height, any other value the footer's
     * bottom margin.
     */
    private int scrollMode;

    private XListViewListener xListener;

    /**
     * The caller's listener; the list itself is the one registered with the base class.
     */
    private OnScrollListener scrollListener;

    private XListViewHeader headerView;

    private XListViewFooter footerView;

    public XListView(Context context) {
        super(context);
        initView(context);
        this.setCacheColorHint(Color.TRANSPARENT);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        this.setCacheColorHint(Color.TRANSPARENT);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        this.setCacheColorHint(Color.TRANSPARENT);
    }

    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());

        // Calls the base method directly because setOnScrollListener is overridden to only store
        // the caller's listener.
        super.setOnScrollListener(this);
        headerView = new XListViewHeader(context);
        headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
        // The header is added at construction, so it is the list's first row.
        addHeaderView(headerView);

        // The footer is only created here; setAdapter adds it to the list.
        footerView = new XListViewFooter(context);

        // 头部布局完成后记录其高度
        ViewTreeObserver observer = headerView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new HeaderLayoutListener(this));
    }

    /**
     * Adds the drag distance to the header's visible height and, unless a refresh is running,
     * switches between ready and normal around headerHeight. setSelection(0) keeps the top of the
     * list in place while the header grows.
     */
    private void updateHeaderHeight(float amount) {
        headerView.setVisiableHeight((int)amount + headerView.getVisiableHeight());

        if (pullRefreshEnabled && !refreshing) {
            if (headerView.getVisiableHeight() > headerHeight) {
                headerView.setState(XListViewHeader.STATE_READY);
            } else {
                headerView.setState(XListViewHeader.STATE_NORMAL);
            }
        }
        setSelection(0);
    }

    // Handling the pull load action
    private void updateFooterHeight(float amount)
    {
        // With loading enabled and idle, a margin over 50 px shows the ready state.
        // setBottomMargin ignores negative values, so pushing back past zero leaves the margin
        // where it was.
        int height = footerView.getBottomMargin() + (int) amount;
        if (pullLoadEnabled && !loadingMore)
        {
            if (height > 50)
            {
                // Exceeding Push up distance of the Prompt to load
                // More releases
                footerView.setState(XListViewFooter.STATE_READY);
            }
            else
            {
                footerView.setState(XListViewFooter.STATE_NORMAL);
            }
        }
        footerView.setBottomMargin(height);
    }

    private void notifyScrollListener() {
        if (scrollListener instanceof ListScrollListener) {
            ((ListScrollListener)scrollListener).onXScrolling(this);
        }
    }

    private void resetHeader() {
        int amount = headerView.getVisiableHeight();
        if (amount == 0) {
            return;
        }
        // While refreshing, a header at or below its full height is left showing.
        if (refreshing && amount <= headerHeight) {
            return;
        }

        int finalHeight = 0;
        // Example: refreshing with the header pulled to 180 px and headerHeight 120 animates from
        // 180 by -60 to 120 over 400 ms; when not refreshing the target is 0.
        if (refreshing && amount > headerHeight) {
            finalHeight = headerHeight;
        }
        scrollMode = 0;
        scroller.startScroll(0, amount, 0, finalHeight - amount, 400);
        invalidate();
    }

    private void resetFooter()
    {
        int bottomMargin = footerView.getBottomMargin();
        if (bottomMargin > 0)
        {
            scrollMode = 1;
            // Animates the margin back to 0 over 400 ms; computeScroll applies each step.
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }

    /**
     * Reached from a footer tap via FooterClickListener and from releasing the footer past 50 px.
     */
    final void startLoadMore()
    {
        loadingMore = true;
        footerView.setState(XListViewFooter.STATE_LOADING);
        if (xListener != null)
        {
            xListener.onLoadMore();
        }
    }

    public void stopRefresh()
    {
        if (refreshing == true) {
            // Clearing the flag first makes resetHeader collapse the header to 0 instead of
            // holding it at headerHeight.
            refreshing = false;
            resetHeader();
        }
    }

    public void stopLoadMore()
    {
        if (loadingMore == true) {
            loadingMore = false;
            footerView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time)
    {
    }

    @Override
    public void computeScroll() {
        // Each frame writes the Scroller's current Y into the header or footer, chosen by
        // scrollMode, and posts another redraw until the animation ends.
        if (scroller.computeScrollOffset()) {
            if (scrollMode == 0) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }

            postInvalidate();
            notifyScrollListener();
        }
        super.computeScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount)
    {
        this.totalItemCount = totalItemCount;

        if (scrollListener != null)
        {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollListener != null)
        {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a move that arrives without a down event, so the first delta is 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header takes the move when the first row is showing and the header is
                // already open or the finger moves down. Movement is damped: 90 px of finger
                // travel adds 50 px of header.
                if ((getFirstVisiblePosition() == 0) && ((headerView.getVisiableHeight() > 0) || (deltaY > 0)))
                {
                    updateHeaderHeight(deltaY / 1.8f);
                    notifyScrollListener();
                }
                else if ((getLastVisiblePosition() == this.totalItemCount - 1) && ((this.footerView.getBottomMargin() > 0) || (deltaY < 0.0F)))
                {
                    // Otherwise, at the last row, the footer margin grows on upward moves; the
                    // sign is flipped because moving up gives a negative delta.
                    updateFooterHeight(-deltaY / 1.8F);
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            // Up and every action other than down and move, such as cancel, end the gesture here.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A release past headerHeight starts one refresh; resetHeader then settles the
                    // header at headerHeight while refreshing.
                    if (pullRefreshEnabled && !refreshing && (headerView.getVisiableHeight() > headerHeight)) {
                        refreshing = true;
                        headerView.setState(XListViewHeader.STATE_REFRESHING);
                        if (xListener != null) {
                            xListener.onRefresh();
                        }
                    }
                    resetHeader();
                }
                if (getLastVisiblePosition() == this.totalItemCount - 1)
                {
                    // A release with the margin over 50 px starts loading; the margin then springs
                    // back to 0 whether or not loading started.
                    if ((pullLoadEnabled) && (this.footerView.getBottomMargin() > 50))
                    {
                        startLoadMore();
                    }
                    resetFooter();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Adds the footer once, however often an adapter is set; it goes in before
        // super.setAdapter, since older Android versions only accept footer views added before an
        // adapter.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(this.footerView);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Only stored; onScroll and onScrollStateChanged forward to it.
        this.scrollListener = listener;
    }

    public void setPullLoadEnable(boolean enable)
    {
        this.pullLoadEnabled = enable;
        if (!this.pullLoadEnabled)
        {
            // Only the footer's content is hidden; the footer row stays in the list.
            this.footerView.hide();
            this.footerView.setOnClickListener(null);
            return;
        }
        else
        {
            // Enabling resets loading and the footer to the normal state and lets a tap on the
            // footer load more.
            this.loadingMore = false;
            this.footerView.show();
            this.footerView.setState(XListViewFooter.STATE_NORMAL);
            this.footerView.setOnClickListener(new FooterClickListener(this));
        }

    }

    public void setPullRefreshEnable(boolean enable)
    {
        this.pullRefreshEnabled = enable;
        if (!this.pullRefreshEnabled)
        {
            this.headerContent.setVisibility(View.GONE);
            // Disabling removes the header row; enabling adds it back only when no header is
            // present, so it is not added twice.
            this.removeHeaderView(this.headerView);
            return;
        }
        else
        {
            if (getHeaderViewsCount() == 0) {
                this.addHeaderView(this.headerView);
            }
            this.headerContent.setVisibility(View.VISIBLE);
        }

    }

    public void setXListViewListener(XListViewListener l)
    {
        xListener = l;
    }

}
