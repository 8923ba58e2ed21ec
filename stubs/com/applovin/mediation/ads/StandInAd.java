// Stand-in for AppLovin MAX's full-screen ads, on a network that fills on the main looper.
// Settings (system properties): "applovin.revenue", the USD paid for each impression (default
// 0.01); "applovin.loadError" and "applovin.displayError", true to make every load or show fail.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class StandInAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    StandInAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    static boolean fails(String setting) {
        return Boolean.getBoolean("applovin." + setting + "Error");
    }

    static MaxAd impression() {
        return new MaxAd(Double.parseDouble(System.getProperty("applovin.revenue", "0.01")));
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (fails("load")) {
                    listener.onAdLoadFailed(adUnitId, new MaxError());
                } else {
                    ready = true;
                    listener.onAdLoaded(new MaxAd(0));
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        final MaxAd ad = impression();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (fails("display")) {
                    listener.onAdDisplayFailed(ad, new MaxError());
                    return;
                }
                listener.onAdDisplayed(ad);
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                completed(ad);
                listener.onAdHidden(ad);
            }
        });
    }

    /** Runs between the impression and the hide: the rewarded ad's reward. */
    void completed(MaxAd ad) {
    }
}
