/*
 * Pager that wraps requested item indexes into the adapter's range and, on touch, toggles shared
 * flags on the application object and drives a Handler supplied by the caller. A press clears
 * isRefreshing, sets isLocked and drops every pending callback and message on the handler. A
 * release reverses both flags, drops pending work again and sends an empty message with what 1.
 * setHandlerAndAdapter must run before any touch, because the handler is null until then. Setting
 * an adapter always jumps to item 0.
 */
package com.meltania.shimao.drawable.carousel;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meltania.shimao.application.MyApplication;

public class InfiniteLoopViewPager extends MyViewPager {

    private MyApplication application;
    private Handler handler;

    public InfiniteLoopViewPager(Context context) {
        super(context);
        // The application context must be a MyApplication, or this cast throws ClassCastException.
        application = (MyApplication)context.getApplicationContext();
    }

    public InfiniteLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        application = (MyApplication)context.getApplicationContext();
    }

    /**
     * Returns the wrapped page count when the adapter is a CarouselPagerAdapter, and 0 otherwise.
     */
    private int getOffsetAmount() {
        if (getAdapter() instanceof CarouselPagerAdapter) {
            return ((CarouselPagerAdapter)getAdapter()).getRealCount();
        }
        return 0;
    }

    public void setHandlerAndAdapter(Handler handler, AbstractPagerAdapter adapter) {
        this.handler = handler;
        setAdapter(adapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            application.isRefreshing = false;
            application.isLocked = true;
            handler.removeCallbacksAndMessages(null);
        } else if (action == MotionEvent.ACTION_UP) {
            application.isRefreshing = true;
            application.isLocked = false;
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(1);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setAdapter(AbstractPagerAdapter adapter) {
        super.setAdapter(adapter);
        setCurrentItem(0);
    }

    /**
     * Wraps the index into range: with 5 pages, item 7 becomes 2. An adapter with no pages gets
     * the item unwrapped, which the pager ignores, and a negative item stays negative because
     * Java's % keeps the sign.
     */
    @Override
    public void setCurrentItem(int item) {
        int count = getAdapter().getCount();
        super.setCurrentItem(count == 0 ? item : item % count);
    }

    @Override
    public void setOffscreenPageLimit(int limit) {
        super.setOffscreenPageLimit(limit);
    }
}
