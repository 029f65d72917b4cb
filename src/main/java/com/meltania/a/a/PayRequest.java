package com.meltania.a.a;

/**
 * Description: 联动优势快捷支付请求<p>
 *
 */
public class PayRequest {

    public PayType payType;       // 签约支付或普通支付
    public String orderNo;        // 订单号
    public String amount;         // 金额
    public String orderTime;      // 下单时间
    public String merCustId;      // 商户用户号
    public String merId;          // 签约商户号
    public String umPayMerId;     // 支付商户号
    public String orderExtra;     // 附加信息
    public String quickPayType;   // 快捷支付类型
    public String quickPayMode;   // 快捷支付方式

}
