package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

/**
 * Stand-in for the ad platform's splash: a solid colour that counts down once shown; a click on it
 * is the skip button.
 */
public class TTSplashAd {
    static final long COUNTDOWN_MILLIS = 3000;

    private final View view;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context, Handler handler) {
        view = new View(context);
        view.setBackgroundColor(Color.rgb(46, 125, 50));
        Runnable timeOver = () -> listener.onAdTimeOver();
        view.setOnClickListener(v -> {
            handler.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
        // A view's post runs once it is attached, that is once the splash is shown.
        view.post(() -> {
            listener.onAdShow(view, TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
            handler.postDelayed(timeOver, COUNTDOWN_MILLIS);
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
