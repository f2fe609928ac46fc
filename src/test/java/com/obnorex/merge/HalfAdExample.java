/*
 * Plays the SDK as a host game would and prints each step instead of asserting. It hands
 * TTMediationAdSdk the ads from a JSON file, builds a full-screen activity holding a FrameLayout,
 * starts AgentBridge, shows one interstitial and taps and closes it, then shows feed ads at home
 * while any is cached, tapping each and disliking the last. Each step that waits on the network is
 * followed by idle(), since the network posts its config and load answers to the main looper.
 */
package com.obnorex.merge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.minigame.lib_csjmsdk.R;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's part, played under Robolectric: mvn test -Dtest=HalfAdExample [-Dads=FILE]. It reads
 * the start's "config" and the ads to hand the network stand-in from stubs/ads.json, then prints
 * each step, with the SDK's log lines (the counts among them). It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HalfAdExample {

    @Test
    public void play() throws Exception {
        // Routes android Log output, the SDK's count lines among it, to stdout so it interleaves
        // with the == steps.
        ShadowLog.stream = System.out;
        String path = System.getProperty("ads", "stubs/ads.json");
        // The path is relative to the working directory; the file holds a "config" object for
        // AgentBridge and an "ads" object mapping code ids to arrays of ads.
        JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        JSONObject ads = file.getJSONObject("ads");
        for (Iterator<String> codeIds = ads.keys(); codeIds.hasNext(); ) {
            String codeId = codeIds.next();
            JSONArray list = ads.getJSONArray(codeId);
            for (int i = 0; i < list.length(); i++) {
                // Ads go in array order and the network takes them oldest first, so the first ad
                // listed is the first one loaded for that code id.
                TTMediationAdSdk.serveAd(codeId, list.getJSONObject(i));
            }
        }

        // a game's full screen Activity without an action bar, with a FrameLayout for the feed ads
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        Activity activity = controller.setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        step("start with " + path);
        CacheAdUtil agent = AgentBridge.init(activity, file.getJSONObject("config"));
        // Without this idle the loads started by init have no answer yet, and both has checks
        // would report false.
        idle();
        step("hasInterstitialCache " + agent.hasInterstitialCache() + ", hasMessageCache " + agent.hasMessageCache());

        step("showInterstitial at level_end");
        agent.showInterstitial("level_end", new Printer("interstitial"));
        idle();
        // Null when no interstitial was ready, since then no dialog is shown, so the tap and close
        // are skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            // The dialog's first content child is the ad's view; clicking it reports a click to
            // the Printer.
            step("tap the interstitial");
            ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
            step("close the interstitial");
            // Dismissing the dialog reports the close; the idle then runs the new cache load that
            // the close starts, which the next check reflects.
            dialog.dismiss();
            idle();
        }
        step("hasInterstitialCache " + agent.hasInterstitialCache());

        // n numbers the shows for the Printer names; the loop stops once no feed ad is cached.
        for (int n = 1; agent.hasMessageCache(); n++) {
            step("showMessageAd " + n + " at home");
            int before = container.getChildCount();
            agent.showMessageAd(new JSONObject().put("positionName", "home").put("x", 0).put("y", 0),
                    container, new Printer("feed ad " + n));
            idle();
            // When a show adds no panel there is nothing to tap, so the loop goes back to the
            // cache check.
            if (container.getChildCount() == before) {
                step("no panel added");
                continue;
            }
            View panel = container.getChildAt(container.getChildCount() - 1);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.getLayoutParams();
            View button = panel.findViewById(R.id.btn_listitem_creative);
            step("panel: title \"" + text(panel, R.id.tv_listitem_ad_title)
                    + "\", description \"" + text(panel, R.id.tv_listitem_ad_desc)
                    + "\", source \"" + text(panel, R.id.tv_listitem_ad_source)
                    + "\", button \"" + text(panel, R.id.btn_listitem_creative) + "\" "
                    + (button.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                    + ", width " + params.width + ", height " + params.height + ", top margin " + params.topMargin
                    + " of screen height " + activity.getResources().getDisplayMetrics().heightPixels);
            step("tap the panel");
            panel.performClick();
            // Only the last panel is disliked; the dislike removes it from the container, which
            // the child count printed next shows.
            if (!agent.hasMessageCache()) {
                step("tap dislike on the last panel");
                panel.findViewById(R.id.iv_listitem_dislike).performClick();
                idle();
                step("panels left in the container: " + container.getChildCount());
            }
        }
    }

    private static String text(View panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void step(String line) {
        System.out.println("== " + line);
    }

    private static class Printer implements InterstitialCallback, MessageCallback {
        private final String mName;

        Printer(String name) {
            mName = name;
        }

        @Override
        public void onAdShow() {
            step(mName + " callback onAdShow");
        }

        @Override
        public void onAdClicked() {
            step(mName + " callback onAdClicked");
        }

        @Override
        public void onAdClosed() {
            step(mName + " callback onAdClosed");
        }
    }
}
