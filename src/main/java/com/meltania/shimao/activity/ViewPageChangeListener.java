package com.meltania.shimao.activity;

import android.support.v4.view.bn;

class ViewPageChangeListener implements bn {

    final PinglunActivity activity;

    ViewPageChangeListener(PinglunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        activity.selectTab(position);
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int state) {

    }
}
