/*
 * Singleton that remembers one activity and, when handed a container, requests one banner sized to
 * the full screen width in dp by 60 dp. setActivity must be called before setContainer. The banner
 * reaches the container later, through the SDK listener.
 */
package com.seldevex.ppt.base;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.seldevex.ppt.c.AdManager;
import com.seldevex.ppt.c.ScreenUtils;

import java.util.List;

/**
 * Loads a banner ad into the container it is given. With ads closed, or when no ad loads, the
 * container stays empty and hidden.
 */
public final class BannerManager {
    private static final BannerManager INSTANCE = new BannerManager();
    /**
     * Kept until replaced; loadBannerAd in BaseAdActivity sets it before each request.
     */
    private Activity activity;
    private boolean showClose = true;

    public static BannerManager getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setContainer(FrameLayout container) {
        // Clearing and hiding first means a reused container never shows an old banner while the
        // new one loads. It also keeps the container hidden if the load fails.
        container.removeAllViews();
        container.setVisibility(View.GONE);
        if (AppConfig.adClosed || activity == null) {
            return;
        }
        // Copied into a local so that a later setActivity call from another screen does not change
        // which activity this request belongs to.
        Activity owner = activity;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getAdCodeId())
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidthDp(owner), 60)
                .build();
        AdManager.getAdManager().createAdNative(owner).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "banner: " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result, or a screen that is already closing, leaves the container
                // hidden.
                if (ads.isEmpty() || owner.isFinishing()) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                ad.render();
                container.addView(ad.getExpressAdView());
                // showClose is read when the ad arrives, not when it was requested.
                if (showClose) {
                    TextView close = new TextView(owner);
                    close.setText("关闭");
                    // The close button only hides the container. The ad view stays inside it until
                    // the next setContainer call clears it.
                    close.setOnClickListener(v -> container.setVisibility(View.GONE));
                    container.addView(close);
                }
                container.setVisibility(View.VISIBLE);
            }
        });
    }
}
