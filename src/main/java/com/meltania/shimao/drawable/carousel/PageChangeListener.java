/*
 * Callback contract for scroll-state changes, scroll progress with its offsets, and page
 * selection.
 */
package com.meltania.shimao.drawable.carousel;

public abstract interface PageChangeListener {
	void onPageScrollStateChanged(int state);

	void onPageScrolled(int index, float offset, int offsetPixels);

	void onPageSelected(int index);
}
