package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the ad platform's loader: every load answers later on the main looper, as a network
 * answer would.
 */
public class TTAdNative {
    static final long LOAD_MILLIS = 200;
    /**
     * Every failure here gets this one code, unlike the SDK, which reports a code for each cause.
     */
    static final int LOAD_ERROR = -1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private void answer(AdSlot slot, Consumer<String> onError, Runnable onLoad) {
        String error = null;
        if (TTAdSdk.config == null || TTAdSdk.config.appId == null) {
            error = "SDK not initialised with an app id";
        } else if (slot.codeId == null || slot.codeId.isEmpty()) {
            error = "slot has no code id";
        }
        final String message = error;
        handler.postDelayed(() -> {
            if (message != null) {
                onError.accept(message);
            } else {
                onLoad.run();
            }
        }, LOAD_MILLIS);
    }

    /**
     * The timeout is ignored, so onTimeout is never called; the SDK calls it when the splash fails
     * to load in time.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        answer(slot, message -> listener.onError(LOAD_ERROR, message),
                () -> listener.onSplashAdLoad(new TTSplashAd(context, handler)));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, message -> listener.onError(LOAD_ERROR, message), () -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, handler, slot, true))));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, message -> listener.onError(LOAD_ERROR, message), () -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, handler, slot, false))));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, message -> listener.onError(LOAD_ERROR, message), () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(handler));
            listener.onRewardVideoCached();
        });
    }
}
