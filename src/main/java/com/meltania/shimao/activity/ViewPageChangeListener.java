/*
 * Selects the matching tab on PinglunActivity whenever the pager settles on a page. Scroll
 * progress and state changes are ignored.
 */
package com.meltania.shimao.activity;

import android.support.v4.view.ViewPager;

class ViewPageChangeListener implements ViewPager.OnPageChangeListener {

    final PinglunActivity activity;

    ViewPageChangeListener(PinglunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
