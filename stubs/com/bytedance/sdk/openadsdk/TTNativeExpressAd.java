package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad platform's express ad (banner or interstitial): a solid colour of the slot's
 * size; a banner carries a close mark whose click is the user's dislike choice.
 */
public class TTNativeExpressAd {
    private final Context context;
    private final Handler handler;
    private final AdSlot slot;
    private final boolean banner;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;

    TTNativeExpressAd(Context context, Handler handler, AdSlot slot, boolean banner) {
        this.context = context;
        this.handler = handler;
        this.slot = slot;
        this.banner = banner;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /**
     * Does nothing in this stub; the SDK's banner switches ads at this interval.
     */
    public void setSlideIntervalTime(int intervalMillis) {}

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public int getInteractionType() {
        // A fixed type here; the SDK returns the loaded ad's own type.
        return TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {}

    /** A height of 0 asks for the ad's own height; the stand-in's ad is square. */
    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        float heightDp = slot.expressHeightDp > 0 ? slot.expressHeightDp : slot.expressWidthDp;
        FrameLayout adView = new FrameLayout(context);
        adView.setBackgroundColor(banner ? Color.rgb(21, 101, 192) : Color.rgb(106, 27, 154));
        adView.setMinimumWidth((int) (slot.expressWidthDp * density));
        adView.setMinimumHeight((int) (heightDp * density));
        if (banner) {
            TextView close = new TextView(context);
            close.setText("X");
            close.setTextColor(Color.WHITE);
            close.setOnClickListener(v -> dislikeCallback.onSelected(0, "close"));
            adView.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        }
        view = adView;
        Log.i("TTNativeExpressAd", "rendered " + slot.expressWidthDp + "x" + heightDp + " dp");
        // Rendering always succeeds here, so onRenderFail is never called, unlike the SDK.
        handler.post(() -> listener.onRenderSuccess(adView, slot.expressWidthDp, heightDp));
    }

    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.show();
        Log.i("TTNativeExpressAd", "interstitial shown in a dialog");
    }
}
