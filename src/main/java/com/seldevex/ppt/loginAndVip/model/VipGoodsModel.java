/*
 * Name, current price and original price of one product. All three are strings, so callers must
 * parse the prices before doing arithmetic.
 */
package com.seldevex.ppt.loginAndVip.model;

/**
 * One VIP product; prices in yuan, as text.
 */
public class VipGoodsModel {
    private String productName;
    private String productPrice;
    private String productOriginalPrice;

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductOriginalPrice() {
        return productOriginalPrice;
    }
}
