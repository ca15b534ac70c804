/*
 * Initialises the ad SDK once at process start, before any activity, and keeps a static reference
 * to the Application.
 */
package com.rentevik;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class ZgApplication extends Application {
    /**
     * Static so other code can reach the Application without holding a Context; it is null until
     * onCreate runs.
     */
    public static Application curApp ;

    @Override
    public void onCreate() {
        super.onCreate();
        curApp = this ;

        // Direct downloads are allowed only on the listed Wi-Fi and 3G network states;
        // multi-process support is off.
        TTAdSdk.init(this,
                new TTAdConfig.Builder()
                        .appId(SDKConfig.appId)
                        .useTextureView(false) //不使用TextureView控件播放视频
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(false) //是否打开调试日志
                        .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI,TTAdConstant.NETWORK_STATE_3G)//允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程
                        .build());
    }
}
