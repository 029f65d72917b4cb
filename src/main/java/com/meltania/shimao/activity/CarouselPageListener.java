/*
 * Page-change listener for the estate carousel that forwards the selected position to selectDot,
 * so the dot indicator follows the visible image; it ignores scroll callbacks.
 */
package com.meltania.shimao.activity;

import com.meltania.shimao.drawable.carousel.PageChangeListener;

class CarouselPageListener implements PageChangeListener {

	final EstateInfoActivity activity;

	CarouselPageListener(EstateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		activity.selectDot(position);
		switch (position) {
		case 0:
			break;
		case 1:
			break;
		case 2:

			break;
		}
	}
}
