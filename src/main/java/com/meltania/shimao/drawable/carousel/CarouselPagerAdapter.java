/*
 * Wraps another adapter and forwards page creation and destruction, the update hooks, view
 * matching, and state saving and restoring to it. It reports the wrapped adapter's page count
 * unchanged. Methods not overridden here, such as getPageWidth, getItemPosition, setPrimaryItem
 * and observer registration, run the base defaults on the wrapper itself and never reach the
 * wrapped adapter.
 */
package com.meltania.shimao.drawable.carousel;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public class CarouselPagerAdapter extends AbstractPagerAdapter {

    private AbstractPagerAdapter adapter;

    public CarouselPagerAdapter(AbstractPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public int getCount() {
        return getRealCount();
    }

    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, position);
    }

    public void restoreState(Parcelable p, ClassLoader loader) {
        adapter.restoreState(p, loader);
    }

    public void startUpdate(ViewGroup view) {
        adapter.startUpdate(view);
    }

    public void destroyItem(ViewGroup view, int index, Object obj) {
        adapter.destroyItem(view, index, obj);
    }

    public boolean isViewFromObject(View view, Object obj) {
        return adapter.isViewFromObject(view, obj);
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    public void finishUpdate(ViewGroup view) {
        adapter.finishUpdate(view);
    }

    public Parcelable saveState() {
        return adapter.saveState();
    }
}
