/*
 * Drives the estate image carousel. Message 0 moves to the next page, wrapping from the last page
 * back to the first. Message 1 only restarts the cycle. Both re-post message 0 after delayMillis
 * while the application is refreshing and not locked.
 */
package com.meltania.shimao.activity;

import android.os.Handler;
import android.os.Message;

class CarouselHandler extends Handler {

	final EstateInfoActivity activity;

	CarouselHandler(EstateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// The page count comes from dotViews, so with three dots, page 2 wraps back to page 0.
			if (activity.bannerPager.getCurrentItem() == activity.dotViews
					.size() - 1) {
				activity.bannerPager.setCurrentItem(0, true);
			} else {
				activity.bannerPager.setCurrentItem(
						activity.bannerPager.getCurrentItem() + 1, true);
			}
			// 如果是应该刷新状态且不是被锁定，就重发message
			if (activity.application.isRefreshing && !activity.application.isLocked) {
				sendEmptyMessageDelayed(0, activity.delayMillis);
			}
			break;
		case 1:
			// 如果是应该刷新状态且不是被锁定，就重发message
			if (activity.application.isRefreshing && !activity.application.isLocked) {
				sendEmptyMessageDelayed(0, activity.delayMillis);
			}
			break;
		}
	}
};
