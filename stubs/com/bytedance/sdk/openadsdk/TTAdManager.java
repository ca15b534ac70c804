package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ad platform's SDK manager. */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The stand-in asks for no permission; it only logs the request. */
    public void requestPermissionIfNecessary(Context context) {
        Log.i("TTAdManager", "requestPermissionIfNecessary");
    }
}
