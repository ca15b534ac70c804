package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad platform's reward video: a solid colour shown in a dialog for a few seconds;
 * the reward is verified when the video ends, not when the user closes the dialog before that.
 */
public class TTRewardVideoAd {
    static final long VIDEO_MILLIS = 3000;

    private final Handler handler;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(Handler handler) {
        this.handler = handler;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {}

    public void showRewardVideoAd(Activity activity) {
        View video = new View(activity);
        video.setBackgroundColor(Color.rgb(239, 108, 0));
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The stub always verifies one reward named reward and never calls onSkippedVideo or
        // onVideoError; the SDK reports what really happened.
        Runnable videoEnd = () -> {
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "reward", 0, null);
            dialog.dismiss();
        };
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(videoEnd);
            listener.onAdClose();
        });
        dialog.show();
        listener.onAdShow();
        handler.postDelayed(videoEnd, VIDEO_MILLIS);
    }
}
