/*
 * Works by scrolling this whole layout: a negative scroll y shows the header and a positive one
 * shows the footer. onInterceptTouchEvent takes a vertical gesture from the refreshable view only
 * when the layout is already scrolled or the content sits at the matching edge. onTouchEvent then
 * moves the layout through pull, and on release it either enters the refreshing or loading state
 * and settles one header height out, or settles back to 0. Subclasses supply the view and both
 * edge tests. The owner must call stopRefresh or stopLoadMore to leave a state, because while a
 * state is set no new one can start.
 */
package com.meltania.shimao.custom.scrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh container: a header above and a footer below the refreshable view, both just
 * out of sight. Pulling down at the top past the header's height starts a refresh
 * (listener.onScrollStart), pulling up at the bottom past the footer's height a load more
 * (listener.onScrollEnd); stopRefresh/stopLoadMore hide them again.
 */
public abstract class RefreshView<V extends View> extends LinearLayout {

    /**
     * Length in ms of each settle animation, and also the delay before the listener hears of a new
     * refresh or load.
     */
    private static final int SCROLL_DURATION = 150;
    // The finger moves this many times farther than the header.
    private static final float OFFSET_RATIO = 2.5f;

    ScrollListener<V> listener;
    V refreshableView;
    private TextView headerView;
    private TextView footerView;
    private int headerHeight;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean intercepted;
    private float lastY;
    private int touchSlop;
    private ScrollAnimator animator;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header and footer are 60dp tall; at density 2 that is 120 px, which is also the pull
        // needed to trigger.
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        // The negative top margin on the header and the negative bottom margin on the footer push
        // them just outside the layout, so they appear only when the layout scrolls.
        headerView = createHintView(context, -headerHeight, 0);
        refreshableView = createRefreshableView(context, attrs);
        footerView = createHintView(context, 0, -headerHeight);
        addView(headerView);
        // Zero height with weight 1 lets the refreshable view take all the height the hint views
        // leave.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView);
        // Sets the starting hints while the scroll is still 0.
        setHeaderText();
        setFooterText();
    }

    private TextView createHintView(Context context, int topMargin, int bottomMargin) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        params.topMargin = topMargin;
        params.bottomMargin = bottomMargin;
        view.setLayoutParams(params);
        return view;
    }

    protected abstract V createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its top. */
    protected abstract boolean isReadyForPullDown();

    /** True when the refreshable view shows its bottom. */
    protected abstract boolean isReadyForPullUp();

    public V getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(ScrollListener<V> listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderText();
            smoothScrollTo(0);
        }
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            setFooterText();
            smoothScrollTo(0);
        }
    }

    static void scrollTo(RefreshView view, int x, int y) {
        view.scrollTo(x, y);
    }

    private void setHeaderText() {
        // -getScrollY() is how far the header is pulled out; with headerHeight 120 and scrollY
        // -150, 150 > 120 shows the release hint.
        headerView.setText(refreshing ? "正在刷新..." : -getScrollY() > headerHeight ? "松开刷新" : "下拉刷新");
    }

    private void setFooterText() {
        footerView.setText(loadingMore ? "正在加载..." : getScrollY() > headerHeight ? "松开加载更多" : "上拉加载更多");
    }

    private void smoothScrollTo(int y) {
        if (animator != null) {
            animator.stop();
        }
        // Any running animator is stopped first so two of them never drive the scroll at once.
        animator = new ScrollAnimator(this, getScrollY(), y, SCROLL_DURATION);
        post(animator);
    }

    /**
     * Moves the header (scroll below 0) or the footer (scroll above 0) with the finger; at rest
     * the direction of the move and the refreshable view's position decide which one.
     */
    private boolean pull(float deltaY) {
        int scrollY = getScrollY();
        // Header branch: the header is already pulled out, or the layout is at rest, the move is
        // downward, refresh is enabled and the content is at its top.
        if (scrollY < 0 || (scrollY == 0 && deltaY > 0 && pullRefreshEnabled && isReadyForPullDown())) {
            // The finger move is divided by OFFSET_RATIO and capped at 0; from scrollY -40, deltaY
            // 25 gives -40 - 10 = -50.
            scrollTo(0, Math.min(0, scrollY - (int) (deltaY / OFFSET_RATIO)));
            // During a refresh the refreshing hint stays as it is.
            if (!refreshing) {
                setHeaderText();
            }
            return true;
        }
        // Footer branch mirrors the header branch for upward moves, with the scroll capped at 0
        // from below.
        if (scrollY > 0 || (scrollY == 0 && deltaY < 0 && pullLoadEnabled && isReadyForPullUp())) {
            scrollTo(0, Math.max(0, scrollY - (int) (deltaY / OFFSET_RATIO)));
            if (!loadingMore) {
                setFooterText();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            intercepted = false;
        } else if (action == MotionEvent.ACTION_MOVE && !intercepted) {
            float deltaY = ev.getY() - lastY;
            // When the layout is already scrolled, it takes the gesture even within touch slop, so
            // a partly shown header or footer can be pushed back.
            if (Math.abs(deltaY) > touchSlop || getScrollY() != 0) {
                int scrollY = getScrollY();
                intercepted = scrollY != 0
                        || (deltaY > 0 && pullRefreshEnabled && isReadyForPullDown())
                        || (deltaY < 0 && pullLoadEnabled && isReadyForPullUp());
                if (intercepted) {
                    // The pull is measured from here, not from the down point, so the slop
                    // distance does not jump the header.
                    lastY = ev.getY();
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            intercepted = false;
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Claiming the down event keeps the move and up events coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - lastY;
                lastY = ev.getY();
                return pull(deltaY);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                intercepted = false;
                int scrollY = getScrollY();
                if (scrollY < 0) {
                    // A refresh starts only if it was released past the full header height and
                    // none is already running.
                    if (!refreshing && pullRefreshEnabled && -scrollY > headerHeight) {
                        refreshing = true;
                        setHeaderText();
                        if (listener != null) {
                            // The listener is delayed by the settle duration so it runs once the
                            // header has slid into place.
                            postDelayed(new ScrollStartTask(this), SCROLL_DURATION);
                        }
                    }
                    // Stays at -headerHeight to keep the header shown while refreshing; otherwise
                    // it returns to 0.
                    smoothScrollTo(refreshing ? -headerHeight : 0);
                    return true;
                } else if (scrollY > 0) {
                    if (!loadingMore && pullLoadEnabled && scrollY > headerHeight) {
                        loadingMore = true;
                        setFooterText();
                        if (listener != null) {
                            postDelayed(new ScrollEndTask(this), SCROLL_DURATION);
                        }
                    }
                    smoothScrollTo(loadingMore ? headerHeight : 0);
                    return true;
                }
                // With nothing pulled out, the release is left unhandled.
                return false;
        }
        return false;
    }
}
