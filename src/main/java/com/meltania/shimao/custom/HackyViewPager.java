/*
 * A ViewPager whose touch interception catches IllegalArgumentException and
 * ArrayIndexOutOfBoundsException thrown by the base class and logs them instead of passing them
 * on.
 */
package com.meltania.shimao.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * 类说明：重写viewPager的事件拦截处理
 */
public class HackyViewPager extends ViewPager {
	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Stays false when the base call throws, so the pager does not take the gesture in that
		// case.
		boolean isIntercept = false;
		try {
			isIntercept = super.onInterceptTouchEvent(ev);
		}catch (IllegalArgumentException e){
			Log.e("HackyViewPager","hacky viewpager error1");
		}catch (ArrayIndexOutOfBoundsException e){
			Log.e("HackyViewPager", "hacky viewpager error2");
		}
		return isIntercept;
	}


}
