package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the ad platform's SDK entry point: keeps the config and hands out the one manager. */
public class TTAdSdk {
    static TTAdConfig config;
    private static final TTAdManager manager = new TTAdManager();

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
