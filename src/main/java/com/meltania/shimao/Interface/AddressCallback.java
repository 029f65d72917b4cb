package com.meltania.shimao.Interface;

/**
 * An adapter reports the total of the checked rows.
 */
public interface AddressCallback {
    void showTotal(String total);
}
