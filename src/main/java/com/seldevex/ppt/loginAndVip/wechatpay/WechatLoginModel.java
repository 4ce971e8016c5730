/*
 * Holds the openid and access token read from that answer, as plain public fields.
 */
package com.seldevex.ppt.loginAndVip.wechatpay;

/**
 * WeChat's answer to sns/oauth2/access_token.
 */
public class WechatLoginModel {
    public String openid;
    public String access_token;
}
