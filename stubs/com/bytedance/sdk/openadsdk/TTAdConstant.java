package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad platform's SDK constants. */
public interface TTAdConstant {
    int NETWORK_STATE_3G = 3;
    int NETWORK_STATE_WIFI = 4;
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
