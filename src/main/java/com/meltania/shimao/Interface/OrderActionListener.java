package com.meltania.shimao.Interface;

/**
 * A goods order row was clicked: kind 0 opens the detail, 1 the comments.
 */
public interface OrderActionListener {
    void onOrderAction(String orderNo, String merchantTradeSn, int kind);
}
