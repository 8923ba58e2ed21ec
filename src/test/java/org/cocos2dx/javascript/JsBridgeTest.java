/*
 * Covers the bridge codes other than ads: Adjust events from JS, the attribution switch, the cache
 * path, sharing, links and mail, the dialog, the back button and a few small codes. Each test
 * launches AppActivity and reads what reached JS, toasts or the logs. @After resets the
 * attribution property and the static switch, because that flag lives for the whole JVM and would
 * otherwise leak into later tests.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.StartTest.js;
import static org.cocos2dx.javascript.StartTest.launch;
import static org.cocos2dx.javascript.StartTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    @After
    public void clearSettings() {
        System.clearProperty("adjust.network");
        AdjustGlobalApplication.adjustWzSwitchFlag = false;
    }

    @Test
    public void adjustEventFromJsTracksTokenOfContent() {
        launch();
        NativeAndJsUtil.jsCallParam2("1001", "1");
        NativeAndJsUtil.jsCallParam2("1001", "2");
        NativeAndJsUtil.jsCallParam2("1001", "3");
        // Contents 1 and 2 map to different tokens. Content 3 maps to an empty token, which is
        // still tracked.
        assertEquals(List.of("trackEvent levfng", "trackEvent j3d2q5", "trackEvent "), logs("Adjust"));
    }

    @Test
    public void nonOrganicAttributionSetsSwitchThat2001Reports() {
        // Any network but Organic counts. The attribution arrives during launch's idle.
        System.setProperty("adjust.network", "Google Ads");
        launch();
        assertTrue(AdjustGlobalApplication.adjustWzSwitchFlag);
        // 2002@1 arrives without being asked for, pushed by the attribution callback; 2001 then
        // sends it again.
        assertEquals(List.of("2002@1"), js());
        NativeAndJsUtil.jsCallParamInt(2001);
        assertEquals(List.of("2002@1", "2002@1"), js());
    }

    @Test
    public void organicAttributionLeavesSwitchOffAnd2001Silent() {
        launch();
        assertFalse(AdjustGlobalApplication.adjustWzSwitchFlag);
        // With the switch off, 2001 sends nothing at all rather than a value of 0.
        NativeAndJsUtil.jsCallParamInt(2001);
        assertEquals(List.of(), js());
    }

    @Test
    public void cachePathGoesToJs() {
        AppActivity activity = launch();
        NativeAndJsUtil.jsCallParamInt(503);
        // 503 is answered with code 502, followed by @ and the external cache directory's path.
        assertEquals(List.of("502@" + activity.getExternalCacheDir().getPath()), js());
    }

    @Test
    public void shareStartsChooserOnlyWhenAnAppHandlesSendAndToastsOnNullPathFromTheGlThread() throws Exception {
        AppActivity activity = launch();
        NativeAndJsUtil.jsCallParam2("501", "/shot.png");
        // Robolectric resolves no ACTION_SEND handler by default, so no chooser starts.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "share.app";
        handler.activityInfo.name = "Share";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), handler);
        NativeAndJsUtil.jsCallParam2("501", "/shot.png");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share screen shot", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The shared path is wrapped as a file Uri.
        assertEquals(Uri.fromFile(new File("/shot.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Runs 501 with a null path on a thread other than main. Any throw is captured here
        // because an exception on another thread would not fail the test.
        final Throwable[] failure = new Throwable[1];
        Thread gl = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    NativeAndJsUtil.jsCallParam2("501", null);
                } catch (Throwable e) {
                    failure[0] = e;
                }
            }
        });
        gl.start();
        gl.join();
        assertNull(failure[0]);
        // The toast is posted to the main thread, so it only appears after idle.
        StartTest.idle();
        assertEquals("分享失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksAndMailStartThroughSafeDk() {
        AppActivity activity = launch();
        NativeAndJsUtil.jsCallParamInt(901);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://studio.example/winners/", view.getDataString());

        NativeAndJsUtil.jsCallParamInt(905);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Rate us", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@mail.example", mail.getDataString());
        // The two starts produce four SafeDK lines, the last of them a detectAdClick report.
        assertEquals(4, logs("SafeDK").size());
        assertTrue(logs("SafeDK").get(3).startsWith("detectAdClick"));
    }

    @Test
    public void dialogSends1ThenShowsTitleAndMessage() {
        launch();
        NativeAndJsUtil.showDialog("Title", "Content");
        // JS receives 1 as soon as the dialog is asked for.
        assertEquals(List.of("1"), js());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Content", shadowOf(dialog).getMessage());
    }

    @Test
    public void backButtonSends802() {
        // Back sends 802 to JS instead of doing the default back action.
        launch().onBackPressed();
        assertEquals(List.of("802"), js());
    }

    @Test
    public void smallCallsRunAsWritten() {
        launch();
        NativeAndJsUtil.jsCallParamInt(101);
        NativeAndJsUtil.jsCallVoid();
        NativeAndJsUtil.jsCallParam2("605", "12");
        // 101 and 605 send nothing to JS, and jsCallVoid only logs.
        assertEquals(List.of("---------> call success"), logs("jsCallVoid"));
        // 607 parses its content as a number, so "x" throws NumberFormatException out of
        // jsCallParam2.
        assertThrows(NumberFormatException.class, new ThrowingRunnable() {
            @Override
            public void run() {
                NativeAndJsUtil.jsCallParam2("607", "x");
            }
        });
        assertEquals(List.of(), js());
    }
}
