/*
 * A callback receiving an integer; GoodsLoadTask passes it the basket's item count.
 */
package com.meltania.shimao.repository;

public interface CountListener {
    public void onCount(int count);
}
