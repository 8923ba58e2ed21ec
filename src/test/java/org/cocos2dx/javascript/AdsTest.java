/*
 * Drives the ad and revenue paths through NativeAndJsUtil with JS codes, then checks what JS,
 * toasts, the banner view and the Adjust log saw. The AppLovin classes read system properties that
 * each test sets before or between launches. The @After step clears them so a failure mode never
 * carries into the next test. Timing rests on Robolectric's paused main looper: idle runs
 * everything due now, and idleFor moves the clock forward by the given milliseconds.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.StartTest.idle;
import static org.cocos2dx.javascript.StartTest.js;
import static org.cocos2dx.javascript.StartTest.launch;
import static org.cocos2dx.javascript.StartTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @After
    public void clearSettings() {
        System.clearProperty("applovin.loadError");
        System.clearProperty("applovin.displayError");
        System.clearProperty("applovin.revenue");
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Calls 201: a ready ad answers "206" once shown, an unready one "202" at once. */
    private static String rewarded() {
        // 201 asks for the rewarded ad, and idle lets the posted show and close finish before the
        // last code is read. If JS got nothing at all, codes.get(-1) throws
        // IndexOutOfBoundsException.
        NativeAndJsUtil.jsCallParamInt(201);
        idle();
        List<String> codes = js();
        return codes.get(codes.size() - 1);
    }

    @Test
    public void rewardedAdRewardsAndReloadsOnClose() {
        launch();
        assertEquals("206", rewarded());
        // A second success proves the ad was loaded again after the first close, since showing
        // clears its readiness.
        assertEquals("206", rewarded());
        assertEquals(List.of("206", "206"), js());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardedAdNotReadyOrFailingToDisplayToastsAndSends202() {
        System.setProperty("applovin.loadError", "true");
        launch();
        // With every load failing the ad is never ready, so 202 and the toast come at once.
        assertEquals("202", rewarded());
        assertEquals("Rewarded ad failed to display", ShadowToast.getTextOfLatestToast());

        System.clearProperty("applovin.loadError");
        System.setProperty("applovin.displayError", "true");
        // A fresh launch creates new ads, which load fine and then fail when shown.
        launch();
        // Clears earlier toasts so the next assertion can only match a toast from this show.
        ShadowToast.reset();
        assertEquals("202", rewarded());
        assertEquals("Rewarded ad failed to display", ShadowToast.getTextOfLatestToast());
        System.clearProperty("applovin.displayError");
        // Clearing the error alone is enough: 206 means the ad was loaded again after the failed
        // show.
        assertEquals("206", rewarded());
    }

    @Test
    public void failedLoadRetriesAfterTwoSecondsAndAtMostSixtyFour() {
        launch();
        System.setProperty("applovin.loadError", "true");
        // The show uses the ad loaded at launch, and the reload after its close is the load that
        // fails.
        assertEquals("206", rewarded());
        System.clearProperty("applovin.loadError");
        // The retry waits 2 s: at 1999 ms the ad is still unready, so 202; one more millisecond
        // lets the retry load it, so 206.
        idleFor(1999);
        assertEquals("202", rewarded());
        idleFor(1);
        assertEquals("206", rewarded());

        System.setProperty("applovin.loadError", "true");
        assertEquals("206", rewarded());
        // Failures at 0, 2, 6, 14, 30, 62 and 126 s; the next load comes 64 s later, at 190 s.
        idleFor(126_000);
        System.clearProperty("applovin.loadError");
        // The error is cleared only after the 126 s failure. The next attempt is therefore the one
        // capped at 64 s, and 63999 ms later it has not yet run.
        idleFor(63_999);
        assertEquals("202", rewarded());
        idleFor(1);
        assertEquals("206", rewarded());
    }

    @Test
    public void interstitialSends302AfterCloseOrAtOnceWhenNotShown() {
        launch();
        NativeAndJsUtil.jsCallParamInt(301);
        idle();
        // The ad is ready again because idle also ran the reload. This show is posted, so its 302
        // only shows up after the next idle.
        NativeAndJsUtil.jsCallParamInt(301);
        assertEquals(List.of("302"), js());
        idle();
        assertEquals(List.of("302", "302"), js());

        System.setProperty("applovin.displayError", "true");
        NativeAndJsUtil.jsCallParamInt(301);
        idle();
        // A failed display still answers 302 exactly once.
        assertEquals(3, js().size());
        System.clearProperty("applovin.displayError");
        NativeAndJsUtil.jsCallParamInt(301);
        // Still 3: the ad was loaded again after the failed display, so this show is posted and
        // its 302 waits for the looper.
        assertEquals(3, js().size());

        System.setProperty("applovin.loadError", "true");
        launch();
        NativeAndJsUtil.jsCallParamInt(301);
        // launch idles, which delivers the pending 302 (4). With loads failing, the new
        // interstitial is never ready, so its 302 is sent at once (5).
        assertEquals(5, js().size());
    }

    @Test
    public void bannerInContentViewShowsAndHides() {
        AppActivity activity = launch();
        // The banner is the content view's first child, as StartTest checks.
        View banner = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // runOnUiThread runs the change at once when called on the main thread, so no idle is
        // needed before checking visibility.
        NativeAndJsUtil.jsCallParamInt(703);
        assertEquals(View.GONE, banner.getVisibility());
        NativeAndJsUtil.jsCallParamInt(701);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    /**
     * Each Adjust line reads "trackEvent <token> <revenue> <currency>". Every event is expected to
     * carry the same total.
     */
    private static void assertEvents(List<String> tokens, double total) {
        List<String> lines = logs("Adjust");
        assertEquals(tokens.size(), lines.size());
        for (int i = 0; i < lines.size(); i++) {
            String[] parts = lines.get(i).split(" ");
            assertEquals(tokens.get(i), parts[1]);
            assertEquals(total, Double.parseDouble(parts[2]), 1e-6);
            assertEquals("USD", parts[3]);
        }
    }

    @Test
    @Config(qualifiers = "pt-rBR")
    public void adRevenueOfTheCountryFiresAdjustEventPerThresholdCrossed() {
        // pt-rBR gives the country BR. The banner's one impression at launch pays 0.04 and fires
        // nothing.
        System.setProperty("applovin.revenue", "0.04");
        launch();
        assertEvents(List.of(), 0);
        System.setProperty("applovin.revenue", "0.03");
        NativeAndJsUtil.jsCallParamInt(201);
        idle();
        // 0.04 + 0.03 = 0.07 crosses two thresholds in one payment, and both events report the
        // total 0.07.
        assertEvents(List.of("71ulhz", "riy0i0"), 0.07);
    }

    @Test
    public void dailyTotalFiresEachThresholdOnceAndResetsEachUtcDay() {
        launch();
        SharedPreferences prefs = AppActivity.getSharedPreferencesSettings();
        prefs.edit().clear().commit();
        AdjustEventManager.sendRevenueEvent(0.0428, "BR");
        assertEvents(List.of("71ulhz"), 0.0428);
        // Adding 0 crosses nothing new, so the already-fired event is not repeated.
        AdjustEventManager.sendRevenueEvent(0, "BR");
        assertEquals(1, logs("Adjust").size());

        prefs.edit().clear().commit();
        AdjustEventManager.sendRevenueEvent(0.5, "US");
        // The US total is still stored as 0.5 even though no event fires.
        assertEquals(0.5f, prefs.getFloat("revenue", 0), 0);
        assertEquals(1, logs("Adjust").size());

        // The stored record is a day old. Had 0.03 been added to 0.04, the total 0.07 would fire
        // events as in the pt-rBR test. Instead the total restarts at 0.03.
        prefs.edit().clear().putString("countryCode", "br").putFloat("revenue", 0.04f)
                .putLong("refreshTime", System.currentTimeMillis() - 24 * 3600 * 1000).commit();
        AdjustEventManager.sendRevenueEvent(0.03, "BR");
        assertEquals(0.03f, prefs.getFloat("revenue", 0), 1e-6);
        assertEquals(1, logs("Adjust").size());
    }
}
