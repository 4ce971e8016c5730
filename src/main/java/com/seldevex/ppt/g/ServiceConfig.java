/*
 * Keeps the service QQ number in a public static field that other code may overwrite; reset
 * restores the built-in default.
 */
package com.seldevex.ppt.g;

/**
 * Customer service contact shown on the about and purchase-notice pages.
 */
public final class ServiceConfig {
    private static final String DEFAULT_QQ = "YOUR_SERVICE_QQ";

    public static String qqNumber = DEFAULT_QQ;

    private ServiceConfig() {
    }

    public static void reset() {
        qqNumber = DEFAULT_QQ;
    }
}
