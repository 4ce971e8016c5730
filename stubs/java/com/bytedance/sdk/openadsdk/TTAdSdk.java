// Stand-in for the Pangle (TTAd) SDK (not served by any registry). It serves no ad: init always
// succeeds, and every ad load reports no fill (onError 20001, "no ad") on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static volatile boolean initSuccess;

    private TTAdSdk() {}

    public interface InitCallback {
        void success();
        void fail(int code, String msg);
    }

    /** Remembers success, then calls success() on the main thread. */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        // Always succeeds and ignores config here; Pangle's init can report fail().
        initSuccess = true;
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
