package com.meltania.shimao.activity;

import com.meltania.shimao.drawable.carousel.PageChangeListener;

class CarouselPageListener implements PageChangeListener {

	final EstateInfoActivity activity;

	CarouselPageListener(EstateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		activity.selectDot(arg0);
		switch (arg0) {
		case 0:
			break;
		case 1:
			break;
		case 2:

			break;
		}
	}
}
