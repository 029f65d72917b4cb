/*
 * Callback that receives the old and the new AbstractPagerAdapter on an adapter change.
 */
package com.meltania.shimao.drawable.carousel;

interface AdapterChangeListener {
    void onAdapterChanged(AbstractPagerAdapter oldAdapter, AbstractPagerAdapter newAdapter);
}
