/*
 * Checks the ad wrapper's jobs end to end, each test on a fresh AppActivity, the wrapper's shared
 * instance and the first view under the content root as the overlay. Time moves only when a test
 * idles the main looper, so the stub timings decide what has happened by each check: 200 ms per ad
 * load, 3000 ms of splash countdown, 3000 ms of reward video. Commands go in as JSON through
 * ZgSDK.cmdDisp, and the scripts sent back are read from the bridge stub's log.
 */
package com.rentevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The jobs, each through AppActivity as Robolectric starts it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private AppActivity activity;
    private CsjSDKWraper wrapper;
    private RelativeLayout overlay;

    @Before
    public void start() {
        // setup runs create, start and resume, so onCreate has already called the wrapper's init
        // before the wrapper and overlay are read.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        wrapper = CsjSDKWraper.getInstance();
        overlay = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Lets the splash show, time out and clear, and the reward video preload. */
    private static void pastSplash() {
        // The splash loads at 200 ms and counts down 3000 ms once attached, and the reward preload
        // then takes 200 ms more, so about 3.4 s is needed and 4000 ms leaves a margin.
        idle(4000);
    }

    private static List<String> scripts() {
        // The bridge stub logs each script it is given under its tag, so this is the list of
        // scripts sent to the game, in order.
        return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream()
                .map(log -> log.msg).collect(Collectors.toList());
    }

    private static void send(String command, long millis) {
        ZgSDK.cmdDisp(command);
        idle(millis);
    }

    @Test
    public void appStartInitialisesTheAdSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZgApplication);
        assertSame(RuntimeEnvironment.getApplication(), ZgApplication.curApp);
        idle(300);
        assertTrue(ShadowLog.getLogsForTag("splashErr").isEmpty());
        assertNotNull(wrapper.splashView);
    }

    @Test
    public void activityStartAddsTheOverlayAndMeasuresTheScreen() {
        assertSame(activity, wrapper.getContext());
        assertEquals(0, overlay.getChildCount());
        float density = activity.getResources().getDisplayMetrics().density;
        assertTrue(wrapper.defaultWidth > 0);
        // Dp sizes are pixel sizes divided by density and truncated: 481 px at density 1.5 gives
        // 320 dp.
        assertEquals((int) (wrapper.defaultWidth / density), wrapper.defaulWidthDp);
        assertEquals((int) (wrapper.defaultHeight / density), wrapper.defaultHeightDp);
        idle(300);
        assertEquals(1, overlay.getChildCount());
    }

    @Test
    public void splashFillsTheOverlayThenClearsAndPreloadsTheReward() {
        idle(300);
        View splash = wrapper.splashView;
        assertSame(overlay, splash.getParent());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().width);
        assertNull(wrapper.rewardVideoAd);
        pastSplash();
        assertNull(wrapper.splashView);
        assertEquals(0, overlay.getChildCount());
        assertNotNull(wrapper.rewardVideoAd);
        assertEquals(1, ShadowLog.getLogsForTag("TTAdManager").size());
    }

    @Test
    public void splashClickSkipsItAndStopsTheCountdown() {
        idle(300);
        wrapper.splashView.performClick();
        assertNull(wrapper.splashView);
        pastSplash();
        // Still one permission request after 4 s more: the cancelled countdown did not run the
        // splash's end a second time.
        assertEquals(1, ShadowLog.getLogsForTag("TTAdManager").size());
    }

    @Test
    public void bannerSitsAtTheBottomAndASecondReplacesIt() {
        pastSplash();
        // 500 ms covers the 200 ms banner load plus the render callback the stub posts after it.
        send("{\"cmd\":1}", 500);
        View first = wrapper.mBanerAdView;
        assertSame(overlay, first.getParent());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) first.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        // Showing the first banner sends no script; the cmd 5 below comes from taking it down for
        // the second.
        assertTrue(scripts().isEmpty());

        send("{\"cmd\":1}", 500);
        assertEquals("[ZgNative.cmdDisp({\"cmd\":5})]", scripts().toString());
        assertNull(first.getParent());
        assertSame(overlay, wrapper.mBanerAdView.getParent());
        assertEquals(1, overlay.getChildCount());
    }

    @Test
    public void bannerDislikeRemovesItAndTellsTheScript() {
        pastSplash();
        // The stub banner's only child is its close mark, whose click is the dislike choice the
        // wrapper answers by removing the banner.
        send("{\"cmd\":1}", 500);
        ((ViewGroup) wrapper.mBanerAdView).getChildAt(0).performClick();
        assertNull(wrapper.mBanerAdView);
        assertEquals(0, overlay.getChildCount());
        assertEquals("[ZgNative.cmdDisp({\"cmd\":5})]", scripts().toString());
    }

    @Test
    public void bannerQueryAnswersWhetherABannerIsShown() {
        pastSplash();
        // Queries answer without any idle time, echoing the sid; the query without a sid at the
        // end gets no answer, so only two are expected.
        send("{\"cmd\":6,\"sid\":7}", 0);
        send("{\"cmd\":1}", 500);
        send("{\"cmd\":6,\"sid\":8}", 0);
        send("{\"cmd\":6}", 0);
        assertEquals("[ZgNative.javaCallback({\"sid\":7,\"BANNER_IS_OPEN\":false}), "
                + "ZgNative.javaCallback({\"sid\":8,\"BANNER_IS_OPEN\":true})]", scripts().toString());
    }

    @Test
    public void dispatchCatchesBadCommandsAndGoesOn() {
        pastSplash();
        // Text that is not JSON, a command without cmd, and cmd 4 send no script, and the query
        // after them still answers.
        send("not json", 0);
        send("{\"sid\":1}", 0);
        send("{\"cmd\":4,\"sid\":2}", 0);
        send("{\"cmd\":6,\"sid\":3}", 0);
        assertEquals("[ZgNative.javaCallback({\"sid\":3,\"BANNER_IS_OPEN\":false})]", scripts().toString());
    }

    @Test
    public void interstitialShowsAsADialog() {
        pastSplash();
        send("{\"cmd\":2}", 500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, overlay.getChildCount());
    }

    @Test
    public void rewardVideoWatchedToTheEndAnswersSuccessAndPreloadsTheNext() {
        pastSplash();
        send("{\"cmd\":3,\"sid\":9}", 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(wrapper.rewardVideoAd);
        // 4000 ms passes the stub's 3000 ms video, whose end verifies the reward and dismisses the
        // dialog; the next preload then answers within 200 ms.
        idle(4000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[ZgNative.javaCallback({\"sid\":9,\"isSuccess\":true})]", scripts().toString());
        assertNotNull(wrapper.rewardVideoAd);
    }

    @Test
    public void rewardRequestDuringThePreloadShowsOneVideo() {
        idle(300);
        wrapper.splashView.performClick();
        // The skip at 300 ms starts the 200 ms preload, so this request comes while that load is
        // still running; one shown dialog proves only one video is shown.
        send("{\"cmd\":3,\"sid\":9}", 500);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rewardVideoFailuresAnswerFalseAndNoSidNoAnswer() {
        String code = SDKConfig.REWARD_VIDEO_AD;
        // The slot code is a shared static, so finally restores it for later tests; while it is
        // null every reward load fails in the stub, giving sid 1 its load error.
        SDKConfig.REWARD_VIDEO_AD = null;
        try {
            pastSplash();
            send("{\"cmd\":3,\"sid\":1}", 500);
        } finally {
            SDKConfig.REWARD_VIDEO_AD = code;
        }
        send("{\"cmd\":3,\"sid\":2}", 500);
        // Cancelling before the 3000 ms video ends closes it without a verified reward, answered
        // as unfinished.
        ShadowDialog.getLatestDialog().cancel();
        idle(500);
        send("{\"cmd\":3}", 4000);
        assertEquals("[ZgNative.javaCallback({\"sid\":1,\"isSuccess\":false,\"msg\":\"add load failed!\"}), "
                + "ZgNative.javaCallback({\"sid\":2,\"isSuccess\":false,\"msg\":\"unfinish ad show!\"})]",
                scripts().toString());
    }

    @Test
    public void clearAllAdEmptiesTheOverlayAndTellsTheScript() {
        idle(300);
        send("{\"cmd\":1}", 500);
        assertEquals(2, overlay.getChildCount());
        wrapper.clearAllAd();
        assertNull(wrapper.splashView);
        assertNull(wrapper.mBanerAdView);
        assertEquals(0, overlay.getChildCount());
        assertEquals("[ZgNative.cmdDisp({\"cmd\":5})]", scripts().toString());
    }
}
