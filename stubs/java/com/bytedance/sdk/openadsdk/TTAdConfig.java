// Stand-in for the Pangle (TTAd) SDK (not served by any registry): SDK configuration; the values are
// accepted and unused, since no ad is served.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private TTAdConfig() {}

    public static class Builder {
        /**
         * Ignored here, unlike in Pangle.
         */
        public Builder appId(String appId) { return this; }
        public Builder appName(String appName) { return this; }
        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
