// Stand-in for the Pangle (TTAd) SDK (not served by any registry): constants.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
