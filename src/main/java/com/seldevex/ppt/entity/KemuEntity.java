/*
 * Serializable pair of indexes, passed to ChooseKemuActivity as the "kemu" extra.
 */
package com.seldevex.ppt.entity;

import java.io.Serializable;

/**
 * The chosen grade (nianji) and subject (kemu), by index into NIANJI and KEMU.
 */
public class KemuEntity implements Serializable {
    public static final String[] NIANJI = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
    public static final String[] KEMU = {"语文", "数学", "英语"};

    private final int nianji;
    private final int kemu;

    public KemuEntity(int nianji, int kemu) {
        this.nianji = nianji;
        this.kemu = kemu;
    }

    public int getNianji() {
        return nianji;
    }

    public int getKemu() {
        return kemu;
    }

    public String getNjStr() {
        // The index must be 0 to 5 here and 0 to 2 in getKemuStr, or the array lookup throws.
        return NIANJI[nianji];
    }

    public String getKemuStr() {
        return KEMU[kemu];
    }
}
