/*
 * Holds the helpers the other test classes import. launch builds and resumes AppActivity and then
 * drains the main looper. idle runs posted tasks, and js and logs read back lines Robolectric
 * captured. Its one test checks the manifest wiring, the banner's placement and that the
 * interstitial answers only after the looper runs.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as the manifest declares it; also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static AppActivity launch() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Drains the main looper so tasks posted during creation, such as the AppLovin
        // initialisation that creates the ads and the Adjust attribution, have run.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What JS received, each call's argument without its quotes. */
    static List<String> js() {
        List<String> codes = new ArrayList<>();
        for (String script : logs(Cocos2dxJavascriptJavaBridge.TAG)) {
            // Keeps the text between the first (" and the last "), so a script x("2002@1") gives
            // 2002@1.
            codes.add(script.substring(script.indexOf("(\"") + 2, script.lastIndexOf("\")")));
        }
        return codes;
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void launcherStartsAppActivityUnderAdjustGlobalApplicationAndCreatesTheAds() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AdjustGlobalApplication);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AppActivity.class.getName(), launcher.getComponent().getClassName());

        AppActivity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof MaxAdView);
        NativeAndJsUtil.jsCallParamInt(301);
        // Nothing is sent at once: the show is posted to the main looper, so JS hears 302 only
        // after idle.
        assertEquals(new ArrayList<String>(), js());
        idle();
        assertEquals(List.of("302"), js());
    }
}
