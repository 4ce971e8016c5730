/*
 * Base for screens with ads, built on the shared BannerManager and the SDK's full-screen video
 * loader. Subclasses call loadBannerAd with a container, or showInterstitialAd when nothing has to
 * follow the ad. For showVideoAd, they override onAdClosed with the next step, which runs after
 * the ad or at once.
 */
package com.seldevex.ppt.c;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.seldevex.ppt.base.AppConfig;
import com.seldevex.ppt.base.BannerManager;
import com.seldevex.ppt.base.BaseActivity;

/**
 * A screen with ads: a banner, an interstitial, and a video ad shown before an item opens. With
 * ads closed, or when no ad loads, the screen goes on as if the ad had been closed.
 */
public abstract class BaseAdActivity extends BaseActivity {
    /** Splash interval in ms, set from the server config's vacation. */
    public static int splashInterval = 2 * 60 * 1000;

    public void loadBannerAd(FrameLayout container) {
        // The shared manager keeps only one activity, so this screen is registered just before its
        // container is filled.
        BannerManager.getInstance().setActivity(this);
        BannerManager.getInstance().setContainer(container);
    }

    /** onAdClosed runs when the video ad closes, or at once when there is none. */
    protected void showVideoAd() {
        if (AppConfig.adClosed) {
            onAdClosed();
        } else {
            loadFullScreenAd(true);
        }
    }

    protected void showInterstitialAd() {
        if (!AppConfig.adClosed) {
            loadFullScreenAd(false);
        }
    }

    /**
     * closeCallback is true for the video ad, so both a load error and the ad's close lead to
     * onAdClosed. For the interstitial it is false, so neither does.
     */
    private void loadFullScreenAd(boolean closeCallback) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AppConfig.getAdCodeId()).build();
        AdManager.getAdManager().createAdNative(this).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (closeCallback) {
                    onAdClosed();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClose() {
                        if (closeCallback) {
                            onAdClosed();
                        }
                    }
                });
                // The ad is shown as soon as it loads, without waiting for the cache callback.
                ad.showFullScreenVideoAd(BaseAdActivity.this);
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    /**
     * Does nothing by default; override it to continue after showVideoAd.
     */
    protected void onAdClosed() {
    }
}
