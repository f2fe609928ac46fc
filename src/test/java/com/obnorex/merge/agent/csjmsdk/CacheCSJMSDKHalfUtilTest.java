/*
 * Tests the adapter through AgentBridge on a 360 x 640 dp screen at xhdpi, density 2, so 720 x
 * 1280 px. Each test first takes a new number into mId and names its code ids and ad sids kind
 * plus that number, so ads and counts left by earlier tests never match. start builds the config
 * and idles until the first loads settle, show serves and loads one feed ad and then shows it at
 * home, logged searches the MergeSdk log for an exact line, and Recorder keeps the callbacks in
 * order.
 */
package com.obnorex.merge.agent.csjmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.minigame.lib_csjmsdk.R;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The adapter as the start joins it, with ads handed to the network stand-in. Each test has code
 * ids and ad sids of its own ("Interstitial" or "Msg" and a number), as the network and the counts
 * outlive a test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CacheCSJMSDKHalfUtilTest {
    private static int sTests;

    private String mId;
    private Activity mActivity;
    private FrameLayout mContainer;
    private final Recorder mRecorder = new Recorder();

    @Before
    public void setUp() {
        // Pre-increment, so the first test uses "1" and its interstitial code id is
        // "Interstitial1".
        mId = String.valueOf(++sTests);
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mContainer = new FrameLayout(mActivity);
        mActivity.setContentView(mContainer);
    }

    @Test
    public void interstitialIsCachedWithRequestAndFillCounted() throws Exception {
        serve("Interstitial", new JSONObject().put("title", "I"));
        // Msg is in the config but nothing is served for it, so only the interstitial fills.
        CacheAdUtil agent = start("Interstitial", "Msg");
        // A request is counted when a load starts and a fill when it answers with an ad.
        assertTrue(logged("count request Interstitial" + mId + " = 1"));
        assertTrue(logged("count fill Interstitial" + mId + " = 1"));
        assertTrue(agent.hasInterstitialCache());
    }

    @Test
    public void interstitialIsShownOnceAndCachedAgainOnClose() throws Exception {
        serve("Interstitial", new JSONObject().put("title", "I"));
        CacheAdUtil agent = start("Interstitial", "Msg");
        agent.showInterstitial("level", mRecorder);
        idle();
        // The show takes the cached ad, so the cache is empty while the dialog is up.
        assertFalse(agent.hasInterstitialCache());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        idle();

        assertEquals(Arrays.asList("show", "click", "closed"), mRecorder.mEvents);
        assertTrue(logged("count show level Interstitial" + mId + " = 1"));
        assertTrue(logged("count click level Interstitial" + mId + " = 1"));
        assertTrue(logged("adClose Interstitial"));
        // Request 2 means the close started a new load of the same code id.
        assertTrue(logged("count request Interstitial" + mId + " = 2"));
    }

    @Test
    public void showWithNothingReadyCallsNothing() throws Exception {
        // Nothing is served, so the first load and its single retry both end with no fill before
        // the show.
        CacheAdUtil agent = start("Interstitial");
        agent.showInterstitial("level", mRecorder);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(mRecorder.mEvents.isEmpty());
    }

    @Test
    public void failedLoadIsRetriedOnceAndSuccessClearsTheTry() throws Exception {
        CacheAdUtil agent = start("Interstitial");
        // Request 1 is the start's load and 2 the retry after its failure; the retry's failure
        // finds the try flag set, so no request 3 follows.
        assertTrue(logged("count request Interstitial" + mId + " = 2"));
        assertFalse(logged("count request Interstitial" + mId + " = 3"));
        assertTrue(agent.getTryCache());

        serve("Interstitial", new JSONObject().put("title", "I"));
        // The no-argument cacheAd loads without checking the try flag, and the successful load
        // leaves the flag false again.
        AgentBridge.cacheAd();
        idle();
        assertTrue(agent.hasInterstitialCache());
        assertFalse(agent.getTryCache());
    }

    @Test
    public void feedAdsLoadUpToThreeAtOnce() throws Exception {
        for (int i = 0; i < 4; i++) {
            // Four ads are served for one code id; the first load takes three of them, which is
            // why fill is counted once.
            serve("Msg", new JSONObject().put("imageMode", 2));
        }
        CacheAdUtil agent = start("Msg");
        assertTrue(logged("count fill Msg" + mId + " = 1"));
        for (int i = 0; i < 3; i++) {
            assertTrue(agent.hasMessageCache());
            // Each show adds a panel at once, with no idle, and uses up one cached ad.
            agent.showMessageAd(new JSONObject(), mContainer, mRecorder);
        }
        assertFalse(agent.hasMessageCache());
        assertEquals(3, mContainer.getChildCount());

        // The fourth ad is still waiting at the network until this new load takes it.
        AgentBridge.cacheAd();
        idle();
        assertTrue(agent.hasMessageCache());
    }

    @Test
    public void feedAdIsTheBottomPanelUntilDisliked() throws Exception {
        CacheAdUtil agent = start("Msg");
        View panel = show(agent, new JSONObject().put("imageMode", 3).put("interactionType", 4)
                .put("title", "T").put("description", "D").put("source", ""));
        // An empty source falls back to a default label, and type 4 without actionText gets a
        // default button text.
        assertEquals("T", text(panel, R.id.tv_listitem_ad_title));
        assertEquals("D", text(panel, R.id.tv_listitem_ad_desc));
        assertEquals("广告", text(panel, R.id.tv_listitem_ad_source));
        assertEquals("立即下载", text(panel, R.id.btn_listitem_creative));
        // 360 dp wide at density 2: 720 px wide, 0.45 x 360 dp = 324 px high, at the bottom of 1280 px
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.getLayoutParams();
        assertEquals(720, params.width);
        assertEquals(324, params.height);
        assertEquals(1280 - 324, params.topMargin);

        // Showing fires onAdShow only; the click and close come later.
        assertEquals(Arrays.asList("show"), mRecorder.mEvents);
        // an interstitial call at another position leaves the panel's position as it was
        agent.showInterstitial("level", mRecorder);
        panel.findViewById(R.id.btn_listitem_creative).performClick();
        // Shows and clicks are counted under position home and ad sid Msg plus the test number.
        assertTrue(logged("count show home Msg" + mId + " = 1"));
        assertTrue(logged("count click home Msg" + mId + " = 1"));

        // Disliking removes the panel from the container and reports the close.
        panel.findViewById(R.id.iv_listitem_dislike).performClick();
        assertEquals(0, mContainer.getChildCount());
        assertEquals(Arrays.asList("show", "click", "closed"), mRecorder.mEvents);
        // caches again: the start and its retry made requests 1 and 2, the load of this ad 3
        assertTrue(logged("count request Msg" + mId + " = 4"));
    }

    @Test
    public void layoutFollowsImageModeAndAnyOtherModeUsesTheAdUp() throws Exception {
        CacheAdUtil agent = start("Msg");
        // Each mode maps to the layout named by the panel's tag; 5 and 15 both give the video
        // layout.
        int[] modes = {2, 3, 4, 5, 15, 16};
        String[] layouts = {"small", "large", "group", "video", "video", "vertical"};
        for (int i = 0; i < modes.length; i++) {
            assertEquals(layouts[i], show(agent, new JSONObject().put("imageMode", modes[i])).getTag());
        }
        // Mode 7 has no layout: no panel is added, yet the cache is empty afterwards, so the ad is
        // used up.
        show(agent, new JSONObject().put("imageMode", 7));
        assertEquals(modes.length, mContainer.getChildCount());
        assertFalse(agent.hasMessageCache());
    }

    @Test
    public void buttonFollowsInteractionType() throws Exception {
        CacheAdUtil agent = start("Msg");
        // Type 4 takes the ad's actionText, types 5 and 3 have fixed labels, and type 1 hides the
        // button.
        assertEquals("Get", text(show(agent, ad(4).put("actionText", "Get")), R.id.btn_listitem_creative));
        assertEquals("立即拨打", text(show(agent, ad(5)), R.id.btn_listitem_creative));
        assertEquals("查看详情", text(show(agent, ad(3)), R.id.btn_listitem_creative));
        View button = show(agent, ad(1)).findViewById(R.id.btn_listitem_creative);
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void otherKindsDoNothing() throws Exception {
        // Reward video, banner and splash calls add nothing to the container and leave their
        // caches empty; a null reward callback does not throw.
        CacheAdUtil agent = start("Msg");
        agent.cacheRewardVideo(new JSONObject());
        agent.showRewardVideo("level", null);
        agent.cacheBanner(new JSONObject());
        agent.showBanner(new JSONObject(), mContainer, mContainer);
        agent.showSplash(new JSONObject());
        agent.destroyBanner();
        agent.destroyMessageAd();
        assertFalse(agent.hasRewardVideoCache());
        assertFalse(agent.hasBannerCache());
        assertEquals(0, mContainer.getChildCount());
    }

    @Test
    public void screenHelpers() throws Exception {
        // With no kinds nothing is cached; the cast holds because AgentBridge.init builds a
        // CacheCSJMSDKHalfUtil.
        CacheCSJMSDKHalfUtil adapter = (CacheCSJMSDKHalfUtil) start();
        // The real height, 1400 px, differs from the qualifiers' 1280 px, so the check shows the
        // display's real height is what gets read.
        shadowOf(mActivity.getWindowManager().getDefaultDisplay()).setRealHeight(1400);
        assertEquals(1400, CacheCSJMSDKHalfUtil.getScreenHeightReal(mActivity));
        // 10.3 dp at density 2 is 20.6 px, rounded to 21
        assertEquals(21, adapter.dip2px(10.3f));
    }

    /**
     * Starts the SDK with these kinds in its config, each under code id and ad sid kind + test.
     */
    private CacheAdUtil start(String... kinds) throws Exception {
        JSONObject config = new JSONObject().put("appId", "5000001");
        for (String kind : kinds) {
            // Code id and ad sid are both kind plus test number, such as Msg5 in test number 5,
            // matching the key serve uses.
            config.put(kind, new JSONObject().put("codeId", kind + mId).put("adSid", kind + mId));
        }
        CacheAdUtil agent = AgentBridge.init(mActivity, config);
        // Lets the network's config arrive and the first loads, with any retry, finish before the
        // test checks anything.
        idle();
        return agent;
    }

    private void serve(String kind, JSONObject ad) {
        TTMediationAdSdk.serveAd(kind + mId, ad);
    }

    /**
     * Loads this feed ad and shows it at position "home": the panel it adds, or the last one.
     */
    private View show(CacheAdUtil agent, JSONObject ad) throws Exception {
        serve("Msg", ad);
        // The no-argument cacheAd loads for each kind in the current config, here taking just the
        // ad served above.
        AgentBridge.cacheAd();
        idle();
        // No idle is needed after the show because the panel is added at once; when none is added
        // the last existing child is returned.
        agent.showMessageAd(new JSONObject().put("positionName", "home"), mContainer, mRecorder);
        return mContainer.getChildAt(mContainer.getChildCount() - 1);
    }

    private static JSONObject ad(int interactionType) throws Exception {
        return new JSONObject().put("imageMode", 2).put("interactionType", interactionType);
    }

    private static String text(View panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String msg) {
        // Compares whole messages, so a check for "= 1" does not match a line ending "= 12".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MergeSdk")) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    private static class Recorder implements InterstitialCallback, MessageCallback {
        /**
         * Events in call order, compared against lists such as show, click, closed.
         */
        final List<String> mEvents = new ArrayList<>();

        @Override
        public void onAdShow() {
            mEvents.add("show");
        }

        @Override
        public void onAdClicked() {
            mEvents.add("click");
        }

        @Override
        public void onAdClosed() {
            mEvents.add("closed");
        }
    }
}
