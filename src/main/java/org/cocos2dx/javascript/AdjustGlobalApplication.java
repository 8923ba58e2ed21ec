/*
 * Runs as the process's Application, before any activity. It hands Adjust a config whose
 * attribution listener is set before Adjust.onCreate, so that listener gets the first attribution.
 * Nothing here ever sets the static switch back to false.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnAttributionChangedListener;

/**
 * Sets Adjust up. A non-organic attribution turns the switch on and tells JS.
 */
public class AdjustGlobalApplication extends Application {
    public static boolean adjustWzSwitchFlag = false;

    @Override
    public void onCreate() {
        super.onCreate();
        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                // A null attribution, or a network equal to exactly "Organic", leaves the flag as
                // it is. Any other network turns it on, a null network included, since
                // "Organic".equals(null) is false.
                if (attribution != null && !"Organic".equals(attribution.network)) {
                    adjustWzSwitchFlag = true;
                    NativeAndJsUtil.setAdjustWzSwitch_toJs();
                }
            }
        });
        Adjust.onCreate(config);
    }
}
