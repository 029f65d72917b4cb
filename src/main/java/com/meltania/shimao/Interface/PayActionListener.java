package com.meltania.shimao.Interface;

/**
 * The user confirmed cancelling a bill's order (BillListAdapter).
 */
public interface PayActionListener {
    void onOrderAction(String orderNo);
}
