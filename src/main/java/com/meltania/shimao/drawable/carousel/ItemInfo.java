/*
 * Plain holder that pairs an adapter item with its position, offset, width factor and a scrolling
 * flag.
 */
package com.meltania.shimao.drawable.carousel;

class ItemInfo {

    Object item;
    boolean scrolling;
    float offset;
    int position;
    float widthFactor;
}
