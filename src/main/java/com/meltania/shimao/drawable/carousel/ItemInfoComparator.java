/*
 * Orders ItemInfo records by ascending position; compare delegates to compareByPosition, which
 * subtracts one position from the other.
 */
package com.meltania.shimao.drawable.carousel;

import java.util.Comparator;

final class ItemInfoComparator implements Comparator<ItemInfo> {

    private int compareByPosition(ItemInfo itemLeft, ItemInfo itemRight) {
        return itemLeft.position - itemRight.position;
    }

    public int compare(ItemInfo itemLeft, ItemInfo itemRight) {
        return compareByPosition(itemLeft, itemRight);
    }
}
