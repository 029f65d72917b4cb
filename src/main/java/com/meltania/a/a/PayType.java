/*
 * Chooses the branch UmPayLauncher.startPayment takes, signed or unsigned.
 */
package com.meltania.a.a;

/**
 * Description:付款类型，SIGN签约支付，PAY普通支付<p>
 *
 */
public enum PayType {
    TYPE_PAY,
    TYPE_SIGN;


}
