package com.meltania.security;

import com.meltania.pay.util.AlipayResult;

/**
 * The Alipay result parser under the name PayResultHandler uses.
 */
public class PayResult extends AlipayResult {

    public PayResult(String rawResult) {
        super(rawResult);
    }

    public void parse() {
        parseResult();
    }
}
