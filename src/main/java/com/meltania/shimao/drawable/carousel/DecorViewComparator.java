/*
 * Orders pager children so non-decor views come before decor views, and views of the same kind by
 * ascending layout position; every view must carry PagerLayoutParams, or the cast throws
 * ClassCastException.
 */
package com.meltania.shimao.drawable.carousel;

import android.view.View;

import java.util.Comparator;

class DecorViewComparator implements Comparator<View> {

    public int compare(View left, View right) {
        PagerLayoutParams leftParams = (PagerLayoutParams) left.getLayoutParams();
        PagerLayoutParams rightParams = (PagerLayoutParams) right.getLayoutParams();
        if (leftParams.isDecor != rightParams.isDecor)
            return !leftParams.isDecor ? -1 : 1;
        else
            return leftParams.position - rightParams.position;
    }
}
