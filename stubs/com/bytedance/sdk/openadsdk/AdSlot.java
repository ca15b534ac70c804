package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad platform's slot: the code id to load and the express view's size in dp. */
public class AdSlot {
    String codeId;
    float expressWidthDp;
    float expressHeightDp;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressWidthDp = widthDp;
            slot.expressHeightDp = heightDp;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
