// Stand-in for the Pangle (TTAd) SDK (not served by any registry): the TTAdNative implementation.
// It serves no ad: every load reports no fill through the listener's onError(20001, "no ad"),
// posted on the main thread.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Every load fails with no fill here, unlike Pangle, which requests an ad.
 */
final class NoAdNative implements TTAdNative {
    private static final int NO_AD = 20001;
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
        if (listener != null) main.post(() -> listener.onError(NO_AD, "no ad"));
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (listener != null) main.post(() -> listener.onError(NO_AD, "no ad"));
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (listener != null) main.post(() -> listener.onError(NO_AD, "no ad"));
    }
}
