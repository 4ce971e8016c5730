// Stand-in for the Pangle (TTAd) SDK (not served by any registry): an express (banner) ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();
    void render();
    void destroy();
}
