package com.meltania.shimao.drawable.carousel;

class IdleScrollRunnable implements Runnable {

	IdleScrollRunnable(MyViewPager vp) {
		viewPager = vp;
	}

	/**
	 * Sets scroll state 0 first, so populate runs with the state already reset.
	 */
	public void run() {
		viewPager.setScrollState(0);
		viewPager.populate();
	}

	final MyViewPager viewPager;
}
