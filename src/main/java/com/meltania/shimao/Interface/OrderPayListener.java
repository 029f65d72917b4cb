package com.meltania.shimao.Interface;

/**
 * The user confirmed receipt (ShopCartDialog).
 */
public interface OrderPayListener {
    void onComplete();
}
