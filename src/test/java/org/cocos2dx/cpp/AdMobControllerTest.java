/*
 * Robolectric tests that build AppActivity, let AdMobController lay out and load its ads, and
 * check the result through the view tree and the messages logged under tag "Ads". Load tasks
 * posted to the main looper stay queued until loadsComplete runs them, so tests that show ads call
 * it first. Native videoAdCompleted calls land in the NativeSide shadow's shared list.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdMobControllerTest.NativeSide.class)
public class AdMobControllerTest {
    /** Plays the game's C++ side, which implements the native videoAdCompleted. */
    @Implements(AdMobController.class)
    public static class NativeSide {
        /**
         * Static, so entries persist across tests; a test that reads it clears it first.
         */
        static final List<Boolean> received = new ArrayList<>();

        /**
         * Runs in place of the native method, so no C++ library has to be loaded.
         */
        @Implementation
        protected static void videoAdCompleted(boolean isComplete) {
            received.add(isComplete);
        }
    }

    private static AdView start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Expects the AdView as the first child of the first child of the content view's first
        // child; any other layout breaks this cast.
        ViewGroup banner = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        return (AdView) banner.getChildAt(0);
    }

    private static List<String> adsLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            lines.add(item.msg);
        }
        return lines;
    }

    private static void loadsComplete() {
        // Runs queued main-looper tasks, which is where the ad classes set their loaded flag;
        // until then isLoaded is false and show does nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startAddsBannerAtTopAndLoadsAds() {
        AdView adView = start();
        int[] rules = ((RelativeLayout.LayoutParams) adView.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertTrue(adsLog().contains("load YOUR_ADMOB_BANNER_ID"));
        assertTrue(adsLog().contains("load YOUR_ADMOB_INTERSTITIAL_ID"));
    }

    @Test
    public void showBannerHidesAndShows() {
        AdView adView = start();
        AdMobController.showBanner(false);
        assertEquals(View.INVISIBLE, adView.getVisibility());
        assertFalse(adView.isEnabled());
        AdMobController.showBanner(true);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertTrue(adView.isEnabled());
    }

    @Test
    public void showInterstitialShowsOnceThenLoadsInstead() {
        start();
        loadsComplete();
        AdMobController.showInterstitial();
        AdMobController.showInterstitial();
        List<String> log = adsLog();
        assertEquals(1, log.stream().filter("show YOUR_ADMOB_INTERSTITIAL_ID"::equals).count());
        // Expected trace: start loads once, the first show plays and its close triggers a second
        // load, and that reload's task is never idled, so the second call finds nothing loaded and
        // loads a third time.
        assertEquals(3, log.stream().filter("load YOUR_ADMOB_INTERSTITIAL_ID"::equals).count());
        assertEquals("show YOUR_ADMOB_INTERSTITIAL_ID", log.get(log.size() - 3));
    }

    @Test
    public void videoRewardReachesNativeSide() {
        NativeSide.received.clear();
        List<Boolean> earlier = new ArrayList<>();
        // Set before start, yet expected to receive nothing; the reward results are expected only
        // at NativeSide.
        AdMobController.setRewardsListener(earlier::add);
        start();
        loadsComplete();
        assertTrue(AdMobController.isShowVideoReward());
        // Expected order is true then false, with the video's show and reload as the last two log
        // lines.
        assertEquals(Arrays.asList(true, false), NativeSide.received);
        assertTrue(earlier.isEmpty());
        List<String> log = adsLog();
        assertEquals("show YOUR_ADMOB_VIDEO_ID", log.get(log.size() - 2));
        assertEquals("load YOUR_ADMOB_VIDEO_ID", log.get(log.size() - 1));
    }
}
