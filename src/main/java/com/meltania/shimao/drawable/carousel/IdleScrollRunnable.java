package com.meltania.shimao.drawable.carousel;

class IdleScrollRunnable implements Runnable {

	IdleScrollRunnable(MyViewPager vp) {
		viewPager = vp;
	}

	/**
	 * Sets the idle scroll state first, so populate runs with the state already reset.
	 */
	public void run() {
		viewPager.setScrollState(MyViewPager.SCROLL_STATE_IDLE);
		viewPager.populate();
	}

	final MyViewPager viewPager;
}
