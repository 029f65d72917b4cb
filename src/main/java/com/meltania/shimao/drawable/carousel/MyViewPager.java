/*
 * populate keeps the items list of built pages, sorted by position and covering offscreenPageLimit
 * pages on each side of currentItem. It asks the adapter to build and destroy pages between
 * startUpdate and finishUpdate and gives each page its offset. onMeasure and onLayout then size
 * and place the page and decor views. Touch handling drags the scroll position and, on release,
 * picks a target page for setCurrentItemInternal, which populates and scrolls. Smooth scrolls
 * advance one frame at a time in settle until completeScroll. While firstLayout is set, scrolling
 * and selection wait for the first layout.
 */
package com.meltania.shimao.drawable.carousel;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Pager that lays out the pages of an AbstractPagerAdapter side by side and moves between them by
 * dragging, flinging or setCurrentItem. Page i starts at the sum of the widths of pages 0..i-1.
 */
public class MyViewPager extends ViewGroup {

    /** Attributes read by PagerLayoutParams: 0 = layout_gravity. */
    static final int[] LAYOUT_ATTRS = new int[] { android.R.attr.layout_gravity };

    /**
     * Values reported to onPageScrollStateChanged; setScrollState sends a value only when it
     * differs from the current one.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    // AbstractPagerAdapter.getItemPosition: -1 keeps the page where it is, -2 drops it.
    private static final int POSITION_UNCHANGED = -1;
    private static final int POSITION_NONE = -2;
    /**
     * Upper bound in ms on any smooth scroll, whatever its distance or velocity.
     */
    private static final int MAX_SETTLE_DURATION = 600;

    private static final Comparator<ItemInfo> COMPARATOR = new ItemInfoComparator();
    private static final ScrollInterpolator INTERPOLATOR = new ScrollInterpolator();
    private static final DecorViewComparator DECOR_COMPARATOR = new DecorViewComparator();

    AbstractPagerAdapter adapter;
    int currentItem;

    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    /**
     * Reused by infoForCurrentScrollPosition for a page that has no ItemInfo, so that no object is
     * allocated per call.
     */
    private final ItemInfo tempItem = new ItemInfo();
    private final Runnable endScrollRunnable = new IdleScrollRunnable(this);
    private final Runnable settleStep = new Runnable() {
        public void run() {
            settle();
        }
    };
    private PagerDataObserver observer;
    private Scroller scroller;
    private int offscreenPageLimit = 1;
    /**
     * The largest scroll offset in page widths, which is the last page's right edge minus one
     * page. It is Float.MAX_VALUE while the adapter's last page isn't built, so no right bound
     * applies.
     */
    private float lastOffset = Float.MAX_VALUE;
    /**
     * Scroll x the decor views were last placed for; onPageScrolled shifts them by the change
     * since then.
     */
    private int decorScrollX;

    /**
     * Saved state received while no adapter was set; -1 means there is none, and setAdapter
     * applies it once.
     */
    private int restoredCurItem = -1;
    private Parcelable restoredAdapterState;
    private ClassLoader restoredClassLoader;

    /**
     * True while onMeasure runs populate, so child adds and removes use the in-layout variants
     * that do not request another layout.
     */
    private boolean inLayout;
    private boolean firstLayout = true;
    /**
     * Set on finger up before the settle. While it is true, populate only records currentItem, so
     * pages aren't built or destroyed during the settle.
     */
    private boolean populatePending;
    private int scrollState = SCROLL_STATE_IDLE;

    private boolean isBeingDragged;
    private boolean isUnableToDrag;
    private int touchSlop;
    private int minimumVelocity;
    private int maximumVelocity;
    private int flingDistance;
    /**
     * On touch down, a settle closer than this to its end is finished rather than caught.
     */
    private int closeEnough;
    private float lastMotionX;
    private float lastMotionY;
    private float initialMotionX;
    private float initialMotionY;
    private int activePointerId = -1;
    private VelocityTracker velocityTracker;

    private PageChangeListener pageChangeListener;
    private AdapterChangeListener adapterChangeListener;
    private PageTransformer pageTransformer;
    // 0 = normal drawing order, 1 = sorted, 2 = sorted and reversed
    private int drawingOrder;
    private final ArrayList<View> drawingOrderedChildren = new ArrayList<View>();

    public MyViewPager(Context context) {
        super(context);
        initViewPager();
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewPager();
    }

    private void initViewPager() {
        Context context = getContext();
        scroller = new Scroller(context, INTERPOLATOR);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = configuration.getScaledPagingTouchSlop();
        // Thresholds are set in dp. At density 2, a fling needs over 800 px/s and over 50 px of
        // travel, and closeEnough is 4 px.
        minimumVelocity = (int) (400 * density);
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        flingDistance = (int) (25 * density);
        closeEnough = (int) (2 * density);
        ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After reattaching, the next layout counts as a first one and jumps to currentItem
        // without animating.
        firstLayout = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(endScrollRunnable);
        removeCallbacks(settleStep);
        super.onDetachedFromWindow();
    }

    void setScrollState(int newState) {
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(newState);
        }
    }

    public void setAdapter(AbstractPagerAdapter adapter) {
        // The old adapter's pages are destroyed in one update batch and the view returns to page
        // 0; decor views are kept.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            this.adapter.startUpdate(this);
            for (ItemInfo ii : items) {
                this.adapter.destroyItem(this, ii.position, ii.item);
            }
            this.adapter.finishUpdate(this);
            items.clear();
            // Walks backwards so that removing a child doesn't shift the indices still to visit.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                if (!((PagerLayoutParams) getChildAt(i).getLayoutParams()).isDecor) {
                    removeViewAt(i);
                }
            }
            currentItem = 0;
            scrollTo(0, 0);
        }
        AbstractPagerAdapter oldAdapter = this.adapter;
        this.adapter = adapter;
        if (adapter != null) {
            if (observer == null) {
                observer = new PagerDataObserver(this);
            }
            adapter.registerDataSetObserver(observer);
            populatePending = false;
            // If a layout has already happened, pages are built now; otherwise the coming layout
            // builds them.
            boolean wasFirstLayout = firstLayout;
            firstLayout = true;
            // State restored before any adapter existed is applied to this adapter, then cleared.
            if (restoredCurItem >= 0) {
                adapter.restoreState(restoredAdapterState, restoredClassLoader);
                setCurrentItemInternal(restoredCurItem, false, true, 0);
                restoredCurItem = -1;
                restoredAdapterState = null;
                restoredClassLoader = null;
            } else if (!wasFirstLayout) {
                populate();
            } else {
                requestLayout();
            }
        }
        if (adapterChangeListener != null && oldAdapter != adapter) {
            adapterChangeListener.onAdapterChanged(oldAdapter, adapter);
        }
    }

    public AbstractPagerAdapter getAdapter() {
        return adapter;
    }

    void setOnAdapterChangeListener(AdapterChangeListener listener) {
        adapterChangeListener = listener;
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // Only switching between having and not having a transformer repopulates, which rebuilds
        // the drawing order list.
        boolean changed = (pageTransformer != null) != (transformer != null);
        pageTransformer = transformer;
        setChildrenDrawingOrderEnabled(transformer != null);
        drawingOrder = transformer == null ? 0 : (reverseDrawingOrder ? 2 : 1);
        if (changed) {
            populate();
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Children are drawn in drawingOrderedChildren order, read backwards for mode 2. The
        // childIndex stored by populate maps each one back to its real child index.
        int index = drawingOrder == 2 ? childCount - 1 - i : i;
        return ((PagerLayoutParams) drawingOrderedChildren.get(index).getLayoutParams()).childIndex;
    }

    public void setCurrentItem(int item) {
        populatePending = false;
        // Animates only after the first layout; before that it just records the page.
        setCurrentItemInternal(item, !firstLayout, false, 0);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        populatePending = false;
        setCurrentItemInternal(item, smoothScroll, false, 0);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        // With no adapter or no pages there is nothing to select.
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // always forces the work even for the current page, as after a restore or a data change.
        if (!always && currentItem == item && items.size() != 0) {
            return;
        }
        // Clamped to the adapter range; item 7 with 5 pages becomes 4.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        // A jump from page 0 to page 3 with limit 1 is such a far move.
        if (item > currentItem + offscreenPageLimit || item < currentItem - offscreenPageLimit) {
            // Keep the pages on screen until the scroll to the far page is over.
            for (ItemInfo ii : items) {
                ii.scrolling = true;
            }
        }
        boolean dispatchSelected = currentItem != item;
        // Before the first layout, the page is only recorded and onLayout performs the scroll.
        if (firstLayout) {
            currentItem = item;
            if (dispatchSelected && pageChangeListener != null) {
                pageChangeListener.onPageSelected(item);
            }
            requestLayout();
        } else {
            populate(item);
            scrollToItem(item, smoothScroll, velocity, dispatchSelected);
        }
    }

    private void scrollToItem(int item, boolean smoothScroll, int velocity, boolean dispatchSelected) {
        ItemInfo cur = infoForPosition(item);
        int destX = 0;
        if (cur != null) {
            // destX is the page offset times the client width, capped by lastOffset so the last
            // page leaves no empty space. With width 1080 and offset 2, destX is 2160.
            destX = (int) (getClientWidth() * Math.min(cur.offset, lastOffset));
        }
        if (smoothScroll) {
            // A smooth scroll reports the selection as the animation starts; a jump reports it
            // before moving.
            smoothScrollTo(destX, velocity);
            if (dispatchSelected && pageChangeListener != null) {
                pageChangeListener.onPageSelected(item);
            }
        } else {
            if (dispatchSelected && pageChangeListener != null) {
                pageChangeListener.onPageSelected(item);
            }
            // Any settle still running is finished first so it can't keep moving after the jump.
            completeScroll(false);
            scrollTo(destX, 0);
            pageScrolled(destX);
        }
    }

    public void setOffscreenPageLimit(int limit) {
        // At least one page is always kept on each side.
        if (limit < 1) {
            limit = 1;
        }
        if (limit != offscreenPageLimit) {
            offscreenPageLimit = limit;
            populate();
        }
    }

    private int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void smoothScrollTo(int x, int velocity) {
        // With no child views there is nothing laid out to scroll.
        if (getChildCount() == 0) {
            return;
        }
        int sx = getScrollX();
        int dx = x - sx;
        // Already in place: finish, repopulate around currentItem and go idle without animating.
        if (dx == 0) {
            completeScroll(false);
            populate();
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        // At least 1 so an unmeasured view doesn't divide by zero.
        int width = Math.max(1, getClientWidth());
        velocity = Math.abs(velocity);
        int duration;
        if (velocity > 0) {
            // With a velocity, the duration is four times the time to cover dx at that speed. For
            // example, 540 px at 2700 px/s gives 4 * 200 = 800 ms, which is capped to 600. Without
            // a velocity it is 100 ms plus 100 ms per page width covered.
            duration = 4 * Math.round(1000f * Math.abs(dx) / velocity);
        } else {
            duration = (int) ((Math.abs(dx) / (width * adapter.getPageWidth(currentItem)) + 1) * 100);
        }
        scroller.startScroll(sx, getScrollY(), dx, 0, Math.min(duration, MAX_SETTLE_DURATION));
        removeCallbacks(settleStep);
        // settle takes over from here and moves the scroll one frame at a time.
        postOnAnimation(settleStep);
    }

    private ItemInfo addNewItem(int position) {
        ItemInfo ii = new ItemInfo();
        ii.position = position;
        ii.item = adapter.instantiateItem(this, position);
        // widthFactor is the page width as a fraction of the client width; 1 is a full page.
        ii.widthFactor = adapter.getPageWidth(position);
        items.add(ii);
        return ii;
    }

    void dataSetChanged() {
        int count = adapter.getCount();
        // A repopulate is needed if fewer pages are built than the window holds and the adapter
        // has more. With limit 1, 2 pages built and count 5, it is needed.
        boolean needPopulate = items.size() < offscreenPageLimit * 2 + 1 && items.size() < count;
        int newCurrItem = currentItem;
        boolean isUpdating = false;
        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = items.get(i);
            // The adapter says whether the page stays, is gone, or moved to a new index.
            int newPos = adapter.getItemPosition(ii.item);
            if (newPos == POSITION_UNCHANGED) {
                continue;
            }
            if (newPos == POSITION_NONE) {
                // The entry at i is removed and i steps back, so the loop next visits the entry
                // that moved into its place.
                items.remove(i);
                i--;
                if (!isUpdating) {
                    adapter.startUpdate(this);
                    isUpdating = true;
                }
                adapter.destroyItem(this, ii.position, ii.item);
                if (currentItem == ii.position) {
                    // If the current page is gone, the same index is kept, clamped to the new
                    // count.
                    newCurrItem = Math.max(0, Math.min(currentItem, count - 1));
                }
                needPopulate = true;
            } else if (ii.position != newPos) {
                if (ii.position == currentItem) {
                    newCurrItem = newPos;
                }
                ii.position = newPos;
                needPopulate = true;
            }
        }
        if (isUpdating) {
            adapter.finishUpdate(this);
        }
        // Positions may have changed, so the list is sorted again before offsets are computed.
        Collections.sort(items, COMPARATOR);
        if (needPopulate) {
            // always=true rescrolls even when the index is unchanged, because the page at that
            // index may be different.
            setCurrentItemInternal(newCurrItem, false, true, 0);
            requestLayout();
        }
    }

    void populate() {
        populate(currentItem);
    }

    /**
     * Keeps the pages within offscreenPageLimit of newCurrentItem (and those still scrolling),
     * creates the missing ones and gives each its offset.
     */
    void populate(int newCurrentItem) {
        // currentItem is updated even when the work is deferred, so the later populate starts from
        // it.
        currentItem = newCurrentItem;
        if (adapter == null || populatePending) {
            return;
        }
        int count = adapter.getCount();
        // Window of positions to keep; for item 5 with limit 1 and count 6, it is 4 to 5.
        int start = Math.max(0, currentItem - offscreenPageLimit);
        int end = Math.min(count - 1, currentItem + offscreenPageLimit);
        adapter.startUpdate(this);
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            // A page outside the window is destroyed unless it is flagged scrolling and its
            // position still exists in the adapter.
            if ((ii.position < start || ii.position > end) && (!ii.scrolling || ii.position >= count)) {
                items.remove(i);
                adapter.destroyItem(this, ii.position, ii.item);
            }
        }
        for (int pos = start; pos <= end; pos++) {
            if (infoForPosition(pos) == null) {
                addNewItem(pos);
            }
        }
        Collections.sort(items, COMPARATOR);
        // Each offset adds the widths of all earlier positions, built or not. With widths 1, 1 and
        // 0.5, page 2 starts at 2 and page 3 starts at 2.5.
        float offset = 0;
        int pos = 0;
        for (ItemInfo ii : items) {
            while (pos < ii.position) {
                offset += adapter.getPageWidth(pos++);
            }
            ii.offset = offset;
        }
        ItemInfo last = items.isEmpty() ? null : items.get(items.size() - 1);
        // If the adapter's last page is built, the limit is its right edge minus one page; a last
        // page at offset 4 with width 1 gives 4.
        lastOffset = last == null ? 0 : last.position == count - 1 ? last.offset + last.widthFactor - 1 : Float.MAX_VALUE;

        ItemInfo cur = infoForPosition(currentItem);
        // The adapter learns the current page; the page object is null if that page is not built.
        adapter.setPrimaryItem(this, currentItem, cur != null ? cur.item : null);
        adapter.finishUpdate(this);

        // Each child's params are refreshed: childIndex for the drawing order, and the width and
        // position of its page. A changed width flags the child for measuring again.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
            lp.childIndex = i;
            if (!lp.isDecor) {
                ItemInfo ii = infoForChild(child);
                if (ii != null) {
                    if (lp.widthFactor != ii.widthFactor) {
                        lp.needsMeasure = true;
                    }
                    lp.widthFactor = ii.widthFactor;
                    lp.position = ii.position;
                }
            }
        }
        // The sorted list is only kept while a transformer has turned on custom drawing order.
        if (drawingOrder != 0) {
            drawingOrderedChildren.clear();
            for (int i = 0; i < getChildCount(); i++) {
                drawingOrderedChildren.add(getChildAt(i));
            }
            Collections.sort(drawingOrderedChildren, DECOR_COMPARATOR);
        }
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            // The adapter decides which page object owns a view, so finding one is a linear scan
            // of the built pages.
            if (adapter.isViewFromObject(child, ii.item)) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    /**
     * The page under the left edge; a page skipped by a long scroll is stood in for by tempItem.
     */
    private ItemInfo infoForCurrentScrollPosition() {
        int width = getClientWidth();
        // The scroll position in page widths; scrollX 1620 on width 1080 is 1.5.
        float scrollOffset = width > 0 ? (float) getScrollX() / width : 0;
        ItemInfo last = null;
        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = items.get(i);
            // If positions skip, tempItem stands in for the next position and is placed right
            // after the previous page. i steps back so the real entry is checked on the next
            // round.
            if (last != null && ii.position != last.position + 1) {
                ii = tempItem;
                ii.position = last.position + 1;
                ii.offset = last.offset + last.widthFactor;
                ii.widthFactor = adapter.getPageWidth(ii.position);
                i--;
            }
            // The scroll lies before this page starts, so the previous page is the one under the
            // left edge.
            if (last != null && scrollOffset < ii.offset) {
                return last;
            }
            // Returns the page whose span contains the scroll offset, or the last page once the
            // scroll is past all of them.
            if (scrollOffset < ii.offset + ii.widthFactor || i == items.size() - 1) {
                return ii;
            }
            last = ii;
        }
        return last;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!checkLayoutParams(params)) {
            params = generateLayoutParams(params);
        }
        PagerLayoutParams lp = (PagerLayoutParams) params;
        // Any PageMarker child is treated as a decor view, whatever its params say.
        lp.isDecor |= child instanceof PageMarker;
        if (inLayout) {
            // A view added during measure is flagged, so onLayout measures it before placing it.
            lp.needsMeasure = true;
            addViewInLayout(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public void removeView(View view) {
        if (inLayout) {
            removeViewInLayout(view);
        } else {
            super.removeView(view);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new PagerLayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other type are replaced by defaults and their values are dropped.
        return generateDefaultLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof PagerLayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PagerLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent allows, or 0 when the parent leaves it unspecified.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = getClientWidth();
        int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Decor views first: one at the top or bottom (left or right) takes its height (width) from the pages.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE || !lp.isDecor) {
                continue;
            }
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), 0, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY), 0, lp.height));
            int vgrav = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int hgrav = lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            // A 100 px tall top decor in a 1000 px pager leaves 900 px for the pages.
            if (vgrav == Gravity.TOP || vgrav == Gravity.BOTTOM) {
                childHeight -= child.getMeasuredHeight();
            } else if (hgrav == Gravity.LEFT || hgrav == Gravity.RIGHT) {
                childWidth -= child.getMeasuredWidth();
            }
        }
        // The pages are built here, before they are measured; inLayout makes any views added now
        // use addViewInLayout.
        inLayout = true;
        populate();
        inLayout = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
            if (child.getVisibility() != GONE && !lp.isDecor) {
                // A page is measured at the client width times its widthFactor; 1080 * 0.5 gives
                // 540.
                child.measure(MeasureSpec.makeMeasureSpec((int) (childWidth * lp.widthFactor), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
                lp.needsMeasure = false;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Offsets are in page widths, so a width change needs the scroll recomputed at once,
        // dropping any running settle.
        if (w != oldw && !firstLayout) {
            scroller.abortAnimation();
            scrollToItem(currentItem, false, 0, false);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int scrollX = getScrollX();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE || !lp.isDecor) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int childLeft = paddingLeft;
            int childTop = paddingTop;
            // Each decor placed at a side widens the padding on that side, so later decors and the
            // pages sit inside it.
            switch (lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.LEFT:
                    paddingLeft += w;
                    break;
                case Gravity.CENTER_HORIZONTAL:
                    childLeft = Math.max((width - w) / 2, paddingLeft);
                    break;
                case Gravity.RIGHT:
                    childLeft = width - paddingRight - w;
                    paddingRight += w;
                    break;
            }
            switch (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.TOP:
                    paddingTop += h;
                    break;
                case Gravity.CENTER_VERTICAL:
                    childTop = Math.max((height - h) / 2, paddingTop);
                    break;
                case Gravity.BOTTOM:
                    childTop = height - paddingBottom - h;
                    paddingBottom += h;
                    break;
            }
            // Decor views stay in place on screen while the pages move under them.
            child.layout(childLeft + scrollX, childTop, childLeft + scrollX + w, childTop + h);
        }
        decorScrollX = scrollX;
        // The pages share the width left between the padding and the decor views.
        int childWidth = width - paddingLeft - paddingRight;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
            ItemInfo ii;
            if (child.getVisibility() == GONE || lp.isDecor || (ii = infoForChild(child)) == null) {
                continue;
            }
            // Pages added during layout, or with a changed width, are measured here.
            if (lp.needsMeasure) {
                lp.needsMeasure = false;
                child.measure(MeasureSpec.makeMeasureSpec((int) (childWidth * lp.widthFactor), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height - paddingTop - paddingBottom, MeasureSpec.EXACTLY));
            }
            // A page at offset 2 with width 1080 and no padding starts at x 2160.
            int childLeft = paddingLeft + (int) (childWidth * ii.offset);
            child.layout(childLeft, paddingTop, childLeft + child.getMeasuredWidth(), paddingTop + child.getMeasuredHeight());
        }
        // The first layout jumps to the currentItem that setCurrentItem deferred.
        if (firstLayout) {
            scrollToItem(currentItem, false, 0, false);
        }
        firstLayout = false;
    }

    /**
     * One frame of a smooth scroll; it posts itself again until the scroller is done.
     */
    private void settle() {
        // computeScrollOffset returns false once the scroller is done, which ends the loop.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            if (getScrollX() != x) {
                scrollTo(x, getScrollY());
                // pageScrolled returns false only when no pages are built; the scroll is then
                // dropped and reset to 0.
                if (!pageScrolled(x)) {
                    scroller.abortAnimation();
                    scrollTo(0, getScrollY());
                }
            }
            // Runs again on the next frame until the scroller ends, then completeScroll posts its
            // events.
            postOnAnimation(settleStep);
            return;
        }
        completeScroll(true);
    }

    private boolean pageScrolled(int xpos) {
        if (items.size() == 0) {
            onPageScrolled(0, 0, 0);
            return false;
        }
        ItemInfo ii = infoForCurrentScrollPosition();
        int width = Math.max(1, getClientWidth());
        // Fraction of the page already scrolled past. Scroll 1620 on width 1080, for a page at
        // offset 1 with width 1, gives 0.5, which is 540 px.
        float pageOffset = ((float) xpos / width - ii.offset) / ii.widthFactor;
        onPageScrolled(ii.position, pageOffset, (int) (pageOffset * width));
        return true;
    }

    /**
     * Called as the pages move: keeps decor views on screen, tells the listener and transforms the
     * pages.
     */
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        int scrollX = getScrollX();
        // dx is how far the content moved since the last call; moving the decor views by dx keeps
        // them still on screen.
        int dx = scrollX - decorScrollX;
        decorScrollX = scrollX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
            if (lp.isDecor) {
                child.offsetLeftAndRight(dx);
            } else if (pageTransformer != null) {
                // Each page's left edge relative to the scroll, in page widths: 0 when it is in
                // place and -1 when it is one page to the left.
                pageTransformer.transformPage(child, (float) (child.getLeft() - scrollX) / Math.max(1, getClientWidth()));
            }
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    private void completeScroll(boolean postEvents) {
        // Only a running settle needs finishing; abortAnimation jumps the scroller to its final x.
        boolean needPopulate = scrollState == SCROLL_STATE_SETTLING;
        if (needPopulate) {
            scroller.abortAnimation();
            int x = scroller.getCurrX();
            if (getScrollX() != x) {
                scrollTo(x, getScrollY());
                pageScrolled(x);
            }
        }
        populatePending = false;
        for (ItemInfo ii : items) {
            if (ii.scrolling) {
                // The scrolling flags are cleared so the next populate may destroy the pages that
                // were kept for the long scroll.
                needPopulate = true;
                ii.scrolling = false;
            }
        }
        if (needPopulate) {
            if (postEvents) {
                // When the settle ends, endScrollRunnable is posted to the next frame; otherwise
                // it runs at once.
                postOnAnimation(endScrollRunnable);
            } else {
                endScrollRunnable.run();
            }
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (adapter == null) {
            return false;
        }
        int width = getClientWidth();
        if (direction < 0) {
            return getScrollX() > 0;
        } else if (direction > 0) {
            // The right limit comes from lastOffset and stays open while the last page isn't
            // built.
            return getScrollX() < (int) (width * lastOffset);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // At the end of a gesture the drag state is reset and the children keep the event.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            endDrag();
            return false;
        }
        // After the down event the decision sticks: while dragging every event is taken, and once
        // unable to drag every event is passed on until the next down.
        if (action != MotionEvent.ACTION_DOWN) {
            if (isBeingDragged) {
                return true;
            }
            if (isUnableToDrag) {
                return false;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    break;
                }
                float x = ev.getX(pointerIndex);
                float y = ev.getY(pointerIndex);
                float dx = x - lastMotionX;
                float xDiff = Math.abs(dx);
                float yDiff = Math.abs(y - initialMotionY);
                // A drag starts only when the horizontal move passes the slop and is more than
                // twice the vertical move. With slop 16, 30 px across and 10 px down starts a
                // drag.
                if (xDiff > touchSlop && xDiff * 0.5f > yDiff) {
                    startDrag();
                    // The drag starts from the slop boundary, so the page moves only by the
                    // distance beyond the slop.
                    lastMotionX = dx > 0 ? initialMotionX + touchSlop : initialMotionX - touchSlop;
                    lastMotionY = y;
                } else if (yDiff > touchSlop) {
                    // A mostly vertical move past the slop gives the whole gesture to the
                    // children.
                    isUnableToDrag = true;
                }
                if (isBeingDragged) {
                    performDrag(x);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastMotionX = initialMotionX = ev.getX();
                lastMotionY = initialMotionY = ev.getY();
                activePointerId = ev.getPointerId(0);
                isUnableToDrag = false;
                // Brings currX up to date so the distance to the settle's end is current.
                scroller.computeScrollOffset();
                if (scrollState == SCROLL_STATE_SETTLING
                        && Math.abs(scroller.getFinalX() - scroller.getCurrX()) > closeEnough) {
                    // Catch the page that is still settling.
                    scroller.abortAnimation();
                    populatePending = false;
                    populate();
                    startDrag();
                } else {
                    completeScroll(false);
                    isBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }
        // Velocity is tracked during interception too, so a fling counts the moves made before the
        // drag started.
        trackVelocity(ev);
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                populatePending = false;
                // A touch stops any settle and rebuilds the pages around currentItem.
                populate();
                lastMotionX = initialMotionX = ev.getX();
                lastMotionY = initialMotionY = ev.getY();
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    break;
                }
                float x = ev.getX(pointerIndex);
                if (!isBeingDragged) {
                    float xDiff = Math.abs(x - lastMotionX);
                    float y = ev.getY(pointerIndex);
                    // Here a drag starts once the horizontal move passes the slop and is larger
                    // than the vertical one.
                    if (xDiff > touchSlop && xDiff > Math.abs(y - lastMotionY)) {
                        startDrag();
                        lastMotionX = x - initialMotionX > 0 ? initialMotionX + touchSlop : initialMotionX - touchSlop;
                        lastMotionY = y;
                    }
                }
                if (isBeingDragged) {
                    performDrag(x);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (isBeingDragged && !items.isEmpty()) {
                    // Velocity in px per second, capped at the system's maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocity = (int) velocityTracker.getXVelocity(activePointerId);
                    // With populatePending set, the settle runs over the pages built now;
                    // determineTargetPage keeps the target among them.
                    populatePending = true;
                    ItemInfo ii = infoForCurrentScrollPosition();
                    float pageOffset = ((float) getScrollX() / Math.max(1, getClientWidth()) - ii.offset) / ii.widthFactor;
                    int pointerIndex = Math.max(0, ev.findPointerIndex(activePointerId));
                    int totalDelta = (int) (ev.getX(pointerIndex) - initialMotionX);
                    int nextPage = determineTargetPage(ii.position, pageOffset, velocity, totalDelta);
                    setCurrentItemInternal(nextPage, true, true, velocity);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    // A cancelled drag slides back to the current page.
                    scrollToItem(currentItem, true, 0, false);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new pointer takes over the tracking from where it touched.
                int index = ev.getActionIndex();
                lastMotionX = ev.getX(index);
                activePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                // Reads the x of whichever pointer is active now.
                lastMotionX = ev.getX(Math.max(0, ev.findPointerIndex(activePointerId)));
                break;
        }
        return true;
    }

    private void startDrag() {
        isBeingDragged = true;
        if (getParent() != null) {
            // Stops ancestors, such as a vertical scroller, from taking the rest of the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    private void endDrag() {
        isBeingDragged = false;
        isUnableToDrag = false;
        activePointerId = -1;
        if (velocityTracker != null) {
            // The tracker is released here; trackVelocity obtains a new one on the next event.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        if (ev.getPointerId(pointerIndex) == activePointerId) {
            // When the active pointer lifts, the other of the first two takes over. The velocity
            // is cleared so the switch adds no false speed.
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastMotionX = ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    /**
     * Moves the pages with the finger, no further than the first and last page that are built.
     */
    private void performDrag(float x) {
        if (items.isEmpty()) {
            return;
        }
        // deltaX is positive when the finger moves left, which scrolls forward.
        float deltaX = lastMotionX - x;
        lastMotionX = x;
        int width = getClientWidth();
        ItemInfo first = items.get(0);
        ItemInfo last = items.get(items.size() - 1);
        float leftBound = width * first.offset;
        // The right bound is the last built page's offset, or lastOffset when that page is the
        // adapter's last. It is never less than the left bound.
        float rightBound = width * Math.max(first.offset,
                last.position == adapter.getCount() - 1 ? lastOffset : last.offset);
        float scrollX = Math.max(leftBound, Math.min(getScrollX() + deltaX, rightBound));
        // Keep the fraction lost to the int scroll position for the next move.
        lastMotionX += scrollX - (int) scrollX;
        // For example, 540.7 scrolls to 540 and adds 0.7 to lastMotionX, so the next delta
        // includes it.
        scrollTo((int) scrollX, getScrollY());
        pageScrolled((int) scrollX);
    }

    private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaX) {
        int targetPage;
        // A fling that is long enough and fast enough goes to currentPage when the velocity points
        // right, and to the next page when it points left.
        if (Math.abs(deltaX) > flingDistance && Math.abs(velocity) > minimumVelocity) {
            targetPage = velocity > 0 ? currentPage : currentPage + 1;
        } else {
            // Otherwise the rounding depends on direction. Going forward from currentItem, the
            // page changes past 60%: page 2 at offset 0.65 gives 2 + 0.65 + 0.4 = 3.05, so page 3.
            // Going back, the earlier page is chosen only when its offset is below 0.4.
            float truncator = currentPage >= currentItem ? 0.4f : 0.6f;
            targetPage = (int) (currentPage + pageOffset + truncator);
        }
        // The result is clamped to the built pages, because populate is held off until the settle
        // ends.
        return Math.max(items.get(0).position, Math.min(targetPage, items.get(items.size() - 1).position));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = currentItem;
        if (adapter != null) {
            ss.adapterState = adapter.saveState();
        }
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // With an adapter present the state is applied now; otherwise it waits for setAdapter.
        if (adapter != null) {
            adapter.restoreState(ss.adapterState, ss.loader);
            setCurrentItemInternal(ss.position, false, true, 0);
        } else {
            restoredCurItem = ss.position;
            restoredAdapterState = ss.adapterState;
            restoredClassLoader = ss.loader;
        }
    }

    /**
     * The current page and the adapter's own state.
     */
    public static class SavedState extends View.BaseSavedState {
        int position;
        Parcelable adapterState;
        ClassLoader loader;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            // A null loader falls back to this class's loader for reading the adapter state.
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            // Written in the same order as the Parcel constructor reads the fields.
            out.writeParcelable(adapterState, flags);
        }

        @SuppressWarnings("unchecked")
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
    }
}
