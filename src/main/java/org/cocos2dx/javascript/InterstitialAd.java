/*
 * Wraps one AppLovin MAX interstitial. createInterstitialAd must run first: it registers this
 * object for load, display and revenue callbacks and starts the first load. After the ad closes or
 * fails to display, a new load starts and JS is told with code 302 through NativeAndJsUtil. Failed
 * loads are retried after growing delays, and paid revenue goes to AdjustEventManager with the
 * country code from the SDK configuration.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.concurrent.TimeUnit;

public class InterstitialAd implements MaxAdListener, MaxAdRevenueListener
{
    private MaxInterstitialAd interstitialAd;
    private int retryAttempt;
    /**
     * Kept so onAdRevenuePaid can look up the SDK instance and its country code.
     */
    private Activity myActivity = null;

    void createInterstitialAd(Activity myActivity) {
        this.myActivity = myActivity;
        interstitialAd = new MaxInterstitialAd( "YOUR_INTERSTITIAL_AD_UNIT_ID", myActivity);
        interstitialAd.setListener(this);
        interstitialAd.setRevenueListener(this);
        // Load the first ad
        interstitialAd.loadAd();
    }

    /**
     * Returns false without showing anything when no ad has loaded; NativeAndJsUtil then sends the
     * close code itself.
     */
    public boolean showAd()
    {
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
            return true;
        }
        return false;
    }

    @Override
    public void onAdLoaded(final MaxAd maxAd)
    {
        // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'

        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        retryAttempt++;
        // The delay is 2 raised to the attempt count, capped at 6, in seconds: 2 s, 4 s, 8 s and
        // so on, up to 64 s from the sixth failure on.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // A Handler built with no looper uses the calling thread's looper, so the retry runs on
        // the thread that reported the failure.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
        interstitialAd.loadAd();
        // Tells JS the same way as a normal close, so the game does not wait for an ad that never
        // appeared.
        NativeAndJsUtil.showInterstitialAdCallback();
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {}

    @Override
    public void onAdClicked(final MaxAd maxAd) {}

    @Override
    public void onAdHidden(final MaxAd maxAd) {
        interstitialAd.loadAd();
        NativeAndJsUtil.showInterstitialAdCallback();
    }

    @Override
    public void onAdRevenuePaid(final MaxAd maxAd) {
        //广告收益
        double revenue = maxAd.getRevenue();
        String countryCode = AppLovinSdk.getInstance(myActivity).getConfiguration().getCountryCode();
        // Exceptions from revenue tracking are swallowed so they never reach the ad SDK's
        // callback.
        try{
            AdjustEventManager.sendRevenueEvent(revenue,countryCode);
        }catch (Exception e){
        }
    }
}
