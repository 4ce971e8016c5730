/*
 * Converts between a product's display name and its vipType code, using the array index as the
 * code.
 */
package com.seldevex.ppt.user;

/**
 * VIP products by the vipType code the server knows them by: "0" permanent, "1" a year, "2" a
 * month.
 */
public final class VipTypeMapper {
    private static final String[] NAMES = {"永久会员", "年度会员", "月度会员"};

    private VipTypeMapper() {
    }

    /**
     * Example: the second name gives "1"; an unknown name gives an empty string.
     */
    public static String getVipType(String productName) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(productName)) {
                return String.valueOf(i);
            }
        }
        return "";
    }

    /**
     * An unknown or null code falls back to a generic member name.
     */
    public static String getVipTypeName(String vipType) {
        for (int i = 0; i < NAMES.length; i++) {
            if (String.valueOf(i).equals(vipType)) {
                return NAMES[i];
            }
        }
        return "会员";
    }
}
