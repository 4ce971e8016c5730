/*
 * Parsed list of VIP products. obj starts as an empty list, so a reply without an obj field still
 * gives a list to iterate.
 */
package com.seldevex.ppt.loginAndVip.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to api/queryVipPriceByKey.
 */
public class VipConfigModel {
    private int code;
    private String msg;
    private List<VipGoodsModel> obj = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<VipGoodsModel> getObj() {
        return obj;
    }
}
