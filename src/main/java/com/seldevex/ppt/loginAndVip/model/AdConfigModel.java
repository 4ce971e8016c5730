/*
 * Parsed server reply. code and msg report the outcome, obj carries the config as string pairs,
 * and closeAd and vacation carry the ad switch and the interval.
 */
package com.seldevex.ppt.loginAndVip.model;

import java.util.Map;

/**
 * The server's answer to api/queryConfigByKey (and the plain code/msg answers): closeAd is -1
 * when the server leaves it unset.
 */
public class AdConfigModel {
    private int code;
    private String msg;
    private Map<String, String> obj;
    private int closeAd = -1;
    private int vacation;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }
}
