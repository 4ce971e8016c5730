/*
 * Order data that WechatPayTools reads field by field into the unified-order request; the fields
 * are package-private, so only this package sees them.
 */
package com.seldevex.ppt.loginAndVip.wechatpay;

/**
 * An order for WeChat Pay: order number, total in fen, description, attach (the package name)
 * and the address WeChat notifies.
 */
public class WechatModel {
    final String outTradeNo;
    /**
     * Kept as a string because it goes into the request and its signature text as is.
     */
    final String totalFee;
    final String body;
    final String attach;
    final String notifyUrl;

    public WechatModel(String outTradeNo, String totalFee, String body, String attach, String notifyUrl) {
        this.outTradeNo = outTradeNo;
        this.totalFee = totalFee;
        this.body = body;
        this.attach = attach;
        this.notifyUrl = notifyUrl;
    }
}
