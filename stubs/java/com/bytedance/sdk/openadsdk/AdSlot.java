// Stand-in for the Pangle (TTAd) SDK (not served by any registry): an ad request. Only the code id is
// kept; sizes and download type are accepted and ignored, since no ad is served.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String codeId;

    private AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) { this.codeId = codeId; return this; }
        /**
         * Ignored here; Pangle's builder keeps these values in the AdSlot.
         */
        public Builder setExpressViewAcceptedSize(float width, float height) { return this; }
        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setDownloadType(int type) { return this; }
        public AdSlot build() { return new AdSlot(codeId); }
    }
}
