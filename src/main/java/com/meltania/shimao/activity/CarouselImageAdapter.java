package com.meltania.shimao.activity;

import android.view.View;
import android.view.ViewGroup;

import com.meltania.shimao.drawable.carousel.AbstractPagerAdapter;

/**
 * Pager adapter backed by the activity's prebuilt imageViews list: each page is the view at that
 * index, added to the container when created and removed when destroyed.
 */
class CarouselImageAdapter extends AbstractPagerAdapter {

	final EstateInfoActivity activity;

	CarouselImageAdapter(EstateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.imageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		view.addView(activity.imageViews.get(position));
		return activity.imageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Pages are the views themselves, so an identity check matches a page to its view.
		return view == obj;
	}
}
