/*
 * Wraps the ad SDK for a Cocos2d-x activity. init creates the ad client, lays a full-screen
 * RelativeLayout over the activity content and starts a splash ad; every later ad view is added to
 * or removed from that layout. When the splash ends, fails or times out, clearSplashAd preloads a
 * reward video, so one may already be cached when JavaScript asks for it through ZgSDK. Loads
 * finish in SDK callbacks that share state through mBanerAdView, splashView and the reward fields.
 * init must run before any show method, because the client and layout exist only after it.
 */
package com.rentevik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

import org.cocos2dx.javascript.service.SDKClass;

public class CsjSDKWraper extends SDKClass {
    /**
     * Local tags that let the shared bindAdListener tell a banner from an interstitial when
     * deciding where a rendered view goes.
     */
    class AD_TYPE {
        final static int banner = 1;
        final static int interaction = 2;
    }

    /**
     * Both are assigned only in init; every load method dereferences mTTAdNative, so calling one
     * before init fails.
     */
    TTAdManager    ttAdManager ;
    TTAdNative     mTTAdNative;

    /**
     * Full-screen overlay that holds the splash and banner views; it is created in init and never
     * replaced.
     */
    private RelativeLayout adLayout;

    //设备屏幕的宽高，单位像素
    int defaultWidth = 0;
    /**
     * Captured once in init; onConfigurationChanged is empty, so these keep the values from
     * startup after a rotation.
     */
    int defaultHeight = 0;

    //设备屏幕的宽高，单位dp
    int defaulWidthDp = 0;
    int defaultHeightDp = 0;

    /**
     * Non-null only while a rendered banner is attached to adLayout; ZgSDK reads it directly to
     * answer CHECK_BANNER_IS_OPEN.
     */
    View mBanerAdView = null;
    View splashView = null;
    /**
     * Set when a reward load delivers an ad, and cleared after it is shown or when the result is
     * reported, so one object is never shown twice.
     */
    TTRewardVideoAd rewardVideoAd = null;
    /**
     * Set when a video is cached and never reset in this class, so after the first cache it is the
     * null rewardVideoAd that forces a new load.
     */
    boolean rewardIsRedyShow = false ;
    /** Set while a reward load is running, so a request in that time waits for it. */
    boolean rewardIsLoading = false ;

    /**
     * Caller waiting on the current reward request; it is held across an asynchronous load and
     * cleared once endRewardAd reports to it.
     */
    AdShowCallck mRewardAdCallback = null;

    static CsjSDKWraper instance;
    /**
     * Returns the most recently constructed wrapper; before any construction it logs an error and
     * still returns null.
     */
    public static CsjSDKWraper getInstance(){
        if(instance==null){
            Log.e("error","one this sdk csj");
        }
        return instance;
    }

    /**
     * Each construction overwrites the static instance, so ZgSDK commands always reach the newest
     * wrapper.
     */
    public CsjSDKWraper() {
        instance = this;
    }

    @Override
    public void init(Context ctx) {
        super.init(ctx);
        ZgSDK.init();

        ttAdManager = TTAdSdk.getAdManager();
        mTTAdNative = ttAdManager.createAdNative(ctx);
        Activity activity = (Activity)ctx;

        adLayout = new RelativeLayout(activity);
        adLayout.setGravity(Gravity.RELATIVE_LAYOUT_DIRECTION);

        ViewGroup.LayoutParams contentLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // addContentView stacks the overlay above the existing content instead of replacing it, so
        // ads draw over the game view.
        activity.addContentView(adLayout,contentLayoutParams);

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        defaultWidth = metrics.widthPixels;
        defaultHeight = metrics.heightPixels;

        float density = metrics.density;
        // Pixels divided by density, truncated to int; for example 1080 px at density 3.0 gives
        // 360 dp.
        defaulWidthDp = (int) (defaultWidth / density);
        defaultHeightDp = (int)(defaultHeight / density);

        loadSplashAd();
    }

    /**
     * Before the first layout pass the overlay reports 0, so the screen size from init is used;
     * once it is measured, its real size wins.
     */
    public int getShowWidth(){
        if(adLayout.getWidth() > 0){
            return adLayout.getWidth();
        }
        return defaultWidth;
    }
    public int getShowHeight(){
        if(adLayout.getHeight() > 0){
            return adLayout.getHeight();
        }
        return defaultHeight;
    }
    /**
     * Requests a splash sized to the overlay with a 1000 ms limit; every end path that calls
     * clearSplashAd also triggers the reward preload and the permission request.
     */
    public void loadSplashAd(){
        Log.e("test", ":" + getShowWidth() + "-" + getShowHeight());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SDKConfig.SPLASH_AD)
                .setImageAcceptedSize(getShowWidth(), getShowHeight())
                .build();
        //加载广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // Calling clearSplashAd on a failed load still runs the post-splash work even
                // though no splash was shown.
                Log.d("splashErr",message);
                clearSplashAd();
            }

            @Override
            public void onTimeout() {
                Log.d("cyk", "loadSplash timeout");
                clearSplashAd();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad returns without calling clearSplashAd, so neither the reward preload
                // nor the permission request is started from this path.
                if (ad == null) {
                    return;
                }

                View view = ad.getSplashView();
                // Kept so clearSplashAd can remove exactly this view later without touching a
                // banner in the same layout.
                splashView = view ;

                FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(p);
                adLayout.addView(view);

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("cyk","onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("cyk","onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("cyk","onAdSkip");
                        clearSplashAd();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("cyk","onAdTimeOver");
                        clearSplashAd();
                    }
                });
            }
        }, 1000); //限定1s超时，超时后执行onTimeout回调
    }

    //cls all ad
    public void clearAllAd(){
        // The targeted clears run first so their fields are nulled and the banner close is sent to
        // JavaScript; removeAllViews then drops anything else left in the overlay.
        clearBannerAd();
        clearSplashAd();

        adLayout.removeAllViews();
    }

    /**
     * Also acts as the post-splash hook: every error, timeout, skip or finish starts a reward
     * preload and the permission request.
     */
    public void clearSplashAd(){
        // Calling this with no splash on screen still repeats the reward load and permission
        // request; loadRewardAd ignores the call while a load is running.
        if(splashView != null){
            adLayout.removeView(splashView);
            splashView = null;
        }

        loadRewardAd();
        ttAdManager.requestPermissionIfNecessary(getContext());
    }

    /**
     * The close command goes to JavaScript on every call, even when no banner was attached, so a
     * failed banner load or render is also reported as a close.
     */
    public void clearBannerAd(){
        if(mBanerAdView != null){
            adLayout.removeView(mBanerAdView);
            mBanerAdView = null;
        }

        ZgSDK.bannerCloseCmd();
    }

    /**
     * Choosing any dislike option removes the banner; cancel and refuse leave it shown.
     */
    private void bannerBindDislike(TTNativeExpressAd ad){
        ad.setDislikeCallback((Activity)getContext(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                Log.d("cyk",position+"-" + value);
                clearBannerAd();
            }

            @Override
            public void onCancel() {}

            @Override
            public void onRefuse() {}
        });
    }


    /**
     * Shared by banner and interstitial: render success places the banner view in the overlay or
     * shows the interstitial, and a banner render failure clears it.
     */
    private void bindAdListener(TTNativeExpressAd ad,int adType) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onRenderFail(View view, String message, int code){
                if(adType== AD_TYPE.banner) {
                    clearBannerAd();
                }
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if(adType== AD_TYPE.banner) {
                    //返回view的宽高 单位 dp
                    mBanerAdView = view;
                    RelativeLayout.LayoutParams bannerViewLP = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The banner is wrap-sized and pinned to the bottom of the full-screen
                    // overlay.
                    bannerViewLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    view.setLayoutParams(bannerViewLP);
                    adLayout.addView(view);
                }
                if(adType==AD_TYPE.interaction){
                    // An interstitial is shown only after it renders; a render failure for it does
                    // nothing.
                    ad.showInteractionExpressAd((Activity)getContext());
                }
            }
            @Override
            public void onAdClicked(View view, int type) {
            }
            @Override
            public void onAdShow(View view, int type) {
            }
        });
        if(adType==AD_TYPE.banner) {
            bannerBindDislike(ad);
        }

        // Only ads whose interaction type is download get a download listener, and that listener
        // just logs progress.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            return;
        }

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.d("tip","点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("tip","下载中，点击暂停");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("tip","下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("tip","下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d("tip","安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d("tip","点击安装");
            }
        });
    }

    /**
     * Any banner already shown is cleared first, which also sends a close to JavaScript, so at
     * most one banner view sits in the overlay.
     */
    public void showBannerAd(){
        if(mBanerAdView != null){
            clearBannerAd();
        }
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(SDKConfig.BANNER_AD)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(defaulWidthDp,50) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640,320)
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                clearBannerAd();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result returns quietly, leaving no banner and sending no close
                // to JavaScript.
                if (ads == null || ads.size() == 0){
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                // Interval in milliseconds: 10*1000 is 10000 ms.
                ad.setSlideIntervalTime(10*1000);
                bindAdListener(ad,AD_TYPE.banner);
                ad.render();
            }
        });
    }

    /**
     * Fire-and-forget: load errors and empty results are ignored, so the caller gets no signal
     * when no interstitial appears.
     */
    public void showIntersitialAd(){
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SDKConfig.INTERACTION_AD)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(defaulWidthDp-10,0) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640,320)
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {}

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0){
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                bindAdListener(ad, AD_TYPE.interaction);
                ad.render();
            }
        });
    }

    /**
     * Receives one result per reward request; endRewardAd drops the reference after calling it.
     */
    public interface AdShowCallck{
        void onCallback(boolean isSuccess, String msg);
    }
    /**
     * If nothing is cached, a load is started unless one is running, and the stored callback makes
     * onRewardVideoCached call back into this method to show it.
     */
    public void showRewardAd(AdShowCallck callck){
        mRewardAdCallback = callck;
        // Shows at once only when a video has been cached and an ad object is held; otherwise it
        // starts a load, or joins the one already running.
        if(!rewardIsRedyShow || rewardVideoAd == null){
            loadRewardAd();
        }else{
            rewardVideoAd.showRewardVideoAd((Activity)getContext());
            rewardVideoAd = null;
        }
    }

    /**
     * With no waiting caller this only restarts the preload; a failure that has no message gets a
     * default text so the caller always receives one.
     */
    public void endRewardAd(boolean isSuccess, String msg){
        if(mRewardAdCallback != null){
            if(!isSuccess && msg == null){
                msg = "unfinish ad show!";
            }
            mRewardAdCallback.onCallback(isSuccess, msg);
            mRewardAdCallback = null;
            rewardVideoAd= null;
        }
        // Runs on every end, so the next video starts loading right after one closes or a load
        // fails.
        loadRewardAd();
    }
    /**
     * The rewardIsLoading guard keeps one load in flight; a call made meanwhile is dropped and is
     * served by that load's callbacks.
     */
    public void loadRewardAd(){
        if(rewardIsLoading){
            return;
        }
        rewardIsLoading = true;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SDKConfig.REWARD_VIDEO_AD)
                .setAdCount(2)
                .setExpressViewAcceptedSize(500,500)
                .setImageAcceptedSize(getShowWidth(), getShowHeight())
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("cyk",message);
                // The flag is cleared before endRewardAd so its reload is not dropped by the
                // guard; a failure with a waiting caller therefore reports failure and starts
                // another load.
                rewardIsLoading = false;
                if(mRewardAdCallback != null){
                    endRewardAd(false, "add load failed!");
                }
            }

            @Override
            public void onRewardVideoCached() {
                rewardIsRedyShow = true ;
                rewardIsLoading = false;
                if(mRewardAdCallback != null){
                    // Re-entering showRewardAd with the stored callback shows the cached video to
                    // the caller that was waiting for it.
                    showRewardAd(mRewardAdCallback);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                rewardVideoAd = ad;
                // A one-element array lets the anonymous listener update the result; it stays
                // false unless verification arrives before close.
                final boolean[] isSuccess = {false};

                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }
                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("tip","Callback --> rewardVideoAd bar click");
                    }
                    @Override
                    public void onAdClose() {
                        Log.d("tip","Callback --> rewardVideoAd close");
                        // Closing always ends the request: for example, after onRewardVerify(true,
                        // ...) it reports (true, null); if verification never arrived it reports
                        // (false, "unfinish ad show!").
                        endRewardAd(isSuccess[0], null);
                    }
                    @Override
                    public void onVideoComplete() {
                        Log.d("tip","Callback --> rewardVideoAd complete");
                    }
                    @Override
                    public void onVideoError() {
                        Log.e("tip","Callback --> rewardVideoAd error");
                    }
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String tip="verify:"+rewardVerify+" amount:"+rewardAmount+
                                " name:"+rewardName+" errorCode:"+errorCode+" errorMsg:"+errorMsg;
                        Log.e("tip","Callback --> "+tip);
                        // Only the latest verification flag counts; a later false overwrites an
                        // earlier true.
                        isSuccess[0] = rewardVerify ;
                    }
                    @Override
                    public void onSkippedVideo() {
                        Log.e("tip","Callback --> rewardVideoAd has onSkippedVideo");

                    }
                });
                // The download callbacks are left empty, so download progress of a reward ad is
                // not reported anywhere.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {}

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {}

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {}

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {}

                    @Override
                    public void onInstalled(String fileName, String appName) {}

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {}
                });

            }
        });
    }

    /**
     * The lifecycle hooks from SDKClass are all empty, so nothing here is paused, released or
     * restored on activity events.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
