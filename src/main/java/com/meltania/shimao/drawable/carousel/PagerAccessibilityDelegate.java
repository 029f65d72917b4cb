/*
 * Accessibility delegate that reports the pager under the MyViewPager class name and marks it
 * scrollable only when its adapter has more than one page. Node info offers a scroll action for
 * each direction the pager can currently move. Performing one of those actions moves currentItem
 * by one in that direction through setCurrentItem.
 */
package com.meltania.shimao.drawable.carousel;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    final MyViewPager viewPager;

    PagerAccessibilityDelegate(MyViewPager vp) {
        viewPager = vp;
    }

    /**
     * A null adapter, or a count of 0 or 1, means not scrollable.
     */
    private boolean hasMultiplePages() {
        return viewPager.adapter != null && viewPager.adapter.getCount() > 1;
    }

    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(MyViewPager.class.getName());
        info.setScrollable(hasMultiplePages());
        if (viewPager.canScrollHorizontally(1))
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        if (viewPager.canScrollHorizontally(-1))
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
    }

    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Actions the base delegate handles are reported as done before the scroll cases are
        // checked.
        if (super.performAccessibilityAction(host, action, args))
            return true;
        // The forward case returns from inside its own branch, the backward case breaks out to the
        // shared code below, and every other action returns false.
        switch (action) {
            default:
                return false;

            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: 
                if (viewPager.canScrollHorizontally(1)) {
                    // With currentItem 3 this asks for item 4, and only when the pager can scroll
                    // in direction 1.
                    viewPager.setCurrentItem(viewPager.currentItem + 1);
                    return true;
                } else {
                    return false;
                }

            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: 
                break;
        }
        // Backward moves only when the pager can scroll in direction -1; with currentItem 3 it
        // asks for item 2.
        if (viewPager.canScrollHorizontally(-1)) {
            viewPager.setCurrentItem(viewPager.currentItem - 1);
            return true;
        } else {
            return false;
        }
    }

    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(MyViewPager.class.getName());
        AccessibilityRecordCompat record = AccessibilityEventCompat.asRecord(event);
        record.setScrollable(hasMultiplePages());
        // Page count and current item go into the event only for a scroll event, and only when
        // an adapter is set.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED && viewPager.adapter != null) {
            record.setItemCount(viewPager.adapter.getCount());
            record.setFromIndex(viewPager.currentItem);
            record.setToIndex(viewPager.currentItem);
        }
    }
}
