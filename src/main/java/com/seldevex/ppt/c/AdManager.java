/*
 * Static entry point to the ad SDK. initSdk starts the SDK with this app's id and its name from
 * resources, then reports through the callback. getAdManager returns the SDK's manager, which
 * BannerManager and BaseAdActivity use to create ad loaders.
 */
package com.seldevex.ppt.c;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.seldevex.ppt.App;
import com.seldevex.ppt.R;

/**
 * Starts the ad SDK and hands out its manager.
 */
public final class AdManager {
    private static final String AD_APP_ID = "YOUR_AD_APP_ID";

    private AdManager() {
    }

    public static void initSdk(TTAdSdk.InitCallback callback) {
        TTAdSdk.init(App.getContext(), new TTAdConfig.Builder()
                .appId(AD_APP_ID)
                .appName(App.getContext().getString(R.string.app_name))
                .build(), callback);
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
