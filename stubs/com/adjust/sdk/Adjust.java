// Stand-in for the Adjust SDK, an attribution service that can't be reached here. trackEvent logs
// each event under the tag "Adjust"; onCreate delivers, on the main looper, an attribution whose
// network is the system property "adjust.network" (default "Organic").
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Adjust {
    public static final String TAG = "Adjust";

    public static void onCreate(final AdjustConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdjustAttribution attribution = new AdjustAttribution();
                attribution.network = System.getProperty("adjust.network", "Organic");
                if (config.attributionListener != null) {
                    config.attributionListener.onAttributionChanged(attribution);
                }
            }
        });
    }

    public static void trackEvent(AdjustEvent event) {
        String line = "trackEvent " + event.eventToken;
        if (event.currency != null) {
            line += " " + event.revenue + " " + event.currency;
        }
        Log.i(TAG, line);
    }
}
