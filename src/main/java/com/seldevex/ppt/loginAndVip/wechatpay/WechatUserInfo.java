/*
 * Plain public fields filled from the userinfo answer; check errcode before using openid or
 * nickname.
 */
package com.seldevex.ppt.loginAndVip.wechatpay;

/**
 * WeChat's answer to sns/userinfo; errcode is set when it failed.
 */
public class WechatUserInfo {
    public String openid;
    public String nickname;
    public String errcode;
}
