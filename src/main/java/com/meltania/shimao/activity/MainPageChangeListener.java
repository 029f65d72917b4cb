/*
 * Keeps the main screen's page indicator dots in step with the pager page that is selected.
 */
package com.meltania.shimao.activity;

import android.support.v4.view.ViewPager;

import com.meltania.shimao.R;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Every dot turns gray first and then only the selected one turns green, so exactly one is
        // green. pointViews needs an entry for each page, or get throws.
        for (int i = 0; i < activity.pointViews.size(); i++) {
            activity.pointViews.get(i).setImageResource(R.drawable.icon_point_gray);
        }

        activity.pointViews.get(position).setImageResource(R.drawable.icon_point_green);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }
}
