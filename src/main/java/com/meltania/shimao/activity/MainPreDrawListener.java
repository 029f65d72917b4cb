package com.meltania.shimao.activity;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class MainPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final MainActivity activity;

    MainPreDrawListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.rootLayout.getLayoutParams();
        int height = activity.getScreenHeight() - activity.getStatusBarHeight(activity) - activity.topLayout.getMeasuredHeight();
        // Only a changed height is set: setting it again requests another layout, and so another
        // pre-draw, without end.
        if (params.height != height) {
            params.height = height;
            activity.rootLayout.setLayoutParams(params);
        }

        return true;
    }
}
