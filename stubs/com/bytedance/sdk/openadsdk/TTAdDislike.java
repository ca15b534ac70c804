package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad platform's dislike choice; only its callback is used. */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
