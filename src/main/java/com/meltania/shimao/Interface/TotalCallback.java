package com.meltania.shimao.Interface;

/**
 * An adapter reports the total of the checked rows.
 */
public interface TotalCallback {
    void showTotal(String total);
}
