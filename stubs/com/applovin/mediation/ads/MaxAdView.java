// Stand-in for AppLovin MAX's banner view (see StandInAd for its settings): a filled banner is a
// plain grey bar, and each fill is one paid impression.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdRevenueListener;

public class MaxAdView extends FrameLayout {
    private MaxAdRevenueListener revenueListener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        StandInAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (StandInAd.fails("load")) {
                    return;
                }
                setBackgroundColor(Color.GRAY);
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(StandInAd.impression());
                }
            }
        });
    }
}
