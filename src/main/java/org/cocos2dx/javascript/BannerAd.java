/*
 * createBannerAd must run before the other methods, because it sets both fields that showBanner,
 * hideBanner and the revenue callback read. Visibility changes can be asked for from any thread
 * and are posted to the UI thread. Each paid impression's revenue goes to AdjustEventManager with
 * the country code that the AppLovin SDK reports for this activity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;

/**
 * Wraps one MAX banner at the bottom of the given group and forwards its revenue to
 * AdjustEventManager.
 */
public class BannerAd implements MaxAdRevenueListener
{
    private MaxAdView adView;
    private Activity myActivity = null;

    void createBannerAd(Activity myActivity, ViewGroup group) {
        this.myActivity = myActivity;
        adView = new MaxAdView("YOUR_BANNER_AD_UNIT_ID", myActivity);
        adView.setRevenueListener(this);
        // Converts 50 dp to pixels with the screen density, so at density 2.0 the banner is 100 px
        // tall.
        int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, myActivity.getResources().getDisplayMetrics());
        // The bottom gravity only takes effect when the group is a FrameLayout, as the activity's
        // content view is in the tests.
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx, Gravity.BOTTOM));
        group.addView(adView);
        adView.loadAd();
    }

    // JS calls arrive on the engine's thread; views change on the UI thread.
    public void showBanner() {
        setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        setVisibility(View.GONE);
    }

    private void setVisibility(final int visibility) {
        myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(visibility);
            }
        });
    }

    @Override
    public void onAdRevenuePaid(final MaxAd maxAd) {
        double revenue = maxAd.getRevenue();
        String countryCode = AppLovinSdk.getInstance(myActivity).getConfiguration().getCountryCode();
        // Any exception from the revenue step is dropped here, so it never propagates out of the
        // SDK callback.
        try{
            AdjustEventManager.sendRevenueEvent(revenue,countryCode);
        }catch (Exception e){
        }
    }
}
