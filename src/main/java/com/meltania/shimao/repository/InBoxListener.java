/*
 * A callback that receives an InBoxItem through onInBoxItem.
 */
package com.meltania.shimao.repository;

import com.meltania.shimao.model.InBoxItem;

public interface InBoxListener {
    void onInBoxItem(InBoxItem item);
}
