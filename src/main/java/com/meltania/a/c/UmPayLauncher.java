/*
 * Starts a payment through the imported quick-pay classes from a PayRequest. Both branches copy
 * the order number, amount, time and extra into a new a_2 and call c.a with request code 10000.
 * TYPE_SIGN also signs a merCustId/merId string with RsaSigner and passes that signature. TYPE_PAY
 * passes umPayMerId and no signature. The context must be an Activity, since it is cast before the
 * call.
 */
package com.meltania.a.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meltania.a.a.PayRequest;
import com.meltania.a.a.PayType;
import com.umpay.quickpay.a_2;
import com.umpay.quickpay.c;

public class UmPayLauncher extends Activity {

    private String orderNo;
    private String amount;
    private String orderTime;
    public String merCustId;
    private PayRequest request;
    private Context context;
    public UmPayLauncher(Context context,PayRequest request){
        this.request=request;
        this.context=context;
    }
    public void startPayment() {
        // A payType that is neither constant, including null, starts nothing.
        if(request.payType== PayType.TYPE_SIGN){
            orderNo = request.orderNo;
            amount = String.valueOf(request.amount);
            orderTime = request.orderTime;
            merCustId = request.merCustId;
            String merId = request.merId;
            a_2 umPay = new a_2();
            umPay.a(orderNo);
            umPay.d(amount);
            umPay.b(orderTime);
            umPay.c(request.orderExtra);
            // For example, merCustId 42 and merId 7 give merCustId=42&merId=7 as the text to sign.
            String checkSign = "merCustId="+merCustId+"&merId="+merId;
            String sign =RsaSigner.sign(checkSign, context);
            c.a((Activity)context, merId, merCustId, request.quickPayType,request.quickPayMode, sign,umPay,10000);
        }else if(request.payType== PayType.TYPE_PAY){
            orderNo = request.orderNo;
            amount = String.valueOf(request.amount);
            orderTime = request.orderTime;
            merCustId = request.merCustId;
            String umPayMerId = request.umPayMerId;
            a_2 umPay = new a_2();
            umPay.a(orderNo);
            umPay.d(amount);
            umPay.c(request.orderExtra);
            umPay.b(orderTime);
            c.a((Activity) context, umPayMerId, merCustId, request.quickPayType,request.quickPayMode,umPay,10000);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 10000, the code given to c.a, go to the superclass
        // handler; all others are dropped.
        if (requestCode == 10000) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
