/*
 * Layout parameters for pager children: both constructors set widthFactor to 0, the no-argument
 * one fills the parent in both dimensions, and the XML one also reads gravity.
 */
package com.meltania.shimao.drawable.carousel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public class PagerLayoutParams extends ViewGroup.LayoutParams {

    public PagerLayoutParams() {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        widthFactor = 0.0F;
    }

    public PagerLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        widthFactor = 0.0F;
        TypedArray array = context.obtainStyledAttributes(attrs, MyViewPager.LAYOUT_ATTRS);
        // Reads attribute 0 of MyViewPager.LAYOUT_ATTRS and defaults to Gravity.TOP when it is absent.
        gravity = array.getInteger(0, Gravity.TOP);
        // The value is read before this call, because a recycled TypedArray must not be used
        // again.
        array.recycle();
    }

    float widthFactor;
    boolean needsMeasure;
    int position;
    int childIndex;
    public int gravity;
    public boolean isDecor;
}
