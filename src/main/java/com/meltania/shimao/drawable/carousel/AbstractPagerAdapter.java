/*
 * Base adapter contract for a pager: subclasses must supply a page count and a view-to-object
 * match, and must override instantiateItem and destroyItem in one of their two forms. Each
 * ViewGroup overload casts its container to View and calls the View overload, so a subclass may
 * override whichever signature it prefers. Observers are kept in a DataSetObservable. By default
 * pages are full width, no state is saved and the update hooks do nothing.
 */
package com.meltania.shimao.drawable.carousel;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractPagerAdapter {

    public AbstractPagerAdapter() {
    }

    public abstract int getCount();

    public float getPageWidth(int position) {
        return 1.0F;
    }

    /**
     * Returns -1 for every item unless a subclass overrides it.
     */
    public int getItemPosition(Object item) {
        return -1;
    }

    public Object instantiateItem(View view, int index) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    /**
     * If neither instantiateItem form is overridden, this call ends in the View overload's
     * UnsupportedOperationException; destroyItem behaves the same way.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((View)container, position);
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    public void startUpdate(View view) {
    }

    public void destroyItem(View view, int index, Object obj) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void startUpdate(ViewGroup container) {
        startUpdate((View)container);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((View)container, position, object);
    }

    public abstract boolean isViewFromObject(View view, Object object);

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void finishUpdate(View view) {
    }

    public void setPrimaryItem(View view, int index, Object obj) {
    }

    public void finishUpdate(ViewGroup view) {
        finishUpdate((View)view);
    }

    public void setPrimaryItem(ViewGroup view, int index, Object obj) {
        setPrimaryItem((View)view, index, obj);
    }

    public Parcelable saveState() {
        return null;
    }


    private DataSetObservable observable = new DataSetObservable();
}
