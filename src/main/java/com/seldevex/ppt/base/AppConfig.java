/*
 * Static holder for the whole process. The public fields carry flags and counts that other code
 * reads, and the private keys are written only through setters. The ad code id comes from a
 * constant, and the channel key comes from a string resource.
 */
package com.seldevex.ppt.base;

import com.seldevex.ppt.App;
import com.seldevex.ppt.R;

/**
 * App-wide ad and channel settings. LauncherActivity fills them from the server config on every
 * launch; adClosed turns every ad off, and becoming VIP sets it too.
 */
public final class AppConfig {
    /** The splash and banner code id of the ad SDK; empty means ads are off. */
    private static final String AD_CODE_ID = "YOUR_AD_CODE_ID";

    /**
     * BannerManager and BaseAdActivity check this flag before each ad request, so setting it stops
     * ads from the next request on.
     */
    public static boolean adClosed;
    public static int adSwitch;
    public static int vacation;
    public static int meizuId;
    public static int baiduId;
    public static int splashCount;
    public static int feedCount;

    private static String appName;
    private static String huaweiKey;
    private static String vivoKey;
    private static String xiaomiKey;
    private static String oppoKey;

    private AppConfig() {
    }

    /** The key of this channel's config on the server: the channel name. */
    public static String getChannelKey() {
        // Needs App's context to be available, because the channel name is read from the string
        // resource channel.
        return App.getContext().getString(R.string.channel);
    }

    public static String getAdCodeId() {
        return AD_CODE_ID;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static void setHuaweiKey(String key) {
        huaweiKey = key;
    }

    public static void setVivoKey(String key) {
        vivoKey = key;
    }

    public static void setXiaomiKey(String key) {
        xiaomiKey = key;
    }

    public static void setOppoKey(String key) {
        oppoKey = key;
    }
}
