package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.concurrent.TimeUnit;

/**
 * Wraps the MAX rewarded ad: reloads after each show, tells JS about rewards and display failures,
 * and forwards revenue to AdjustEventManager.
 */
public class RewardedAd implements MaxRewardedAdListener, MaxAdRevenueListener
{
    private MaxRewardedAd rewardedAd;
    private int retryAttempt;
    private Activity activity = null;

    void createRewardedAd(Activity activity) {
        this.activity = activity;
        // The instance is obtained by ad unit id. The listeners set here receive all of its
        // callbacks.
        rewardedAd = MaxRewardedAd.getInstance( "YOUR_REWARDED_AD_UNIT_ID", activity );
        rewardedAd.setListener(this);
        rewardedAd.setRevenueListener(this);
        // Load the first rewarded ad
        rewardedAd.loadAd();
    }

    /**
     * Returns false when nothing is loaded. The caller then reports 202 to JS.
     */
    public boolean showAd() {
        // Check if ad is ready
        if (rewardedAd.isReady()) {
            // Show ad
            rewardedAd.showAd();
            return true;
        } else {
            // Handle ad not ready
            return false;
        }
    }

    @Override
    public void onRewardedVideoStarted(final MaxAd maxAd) {}
    @Override
    public void onRewardedVideoCompleted(final MaxAd maxAd) {}
    @Override
    public void onAdClicked(final MaxAd maxAd) {}
    @Override
    public void onAdDisplayed(final MaxAd maxAd) {}
    @Override
    public void onAdLoaded(final MaxAd maxAd)
    {
        // Rewarded ad is ready to be shown. '[MaxRewardedAd isReady]' will now return 'true'

        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        // Rewarded ad failed to load.
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds).

        retryAttempt++;
        // Gives 2, 4, 8, …, 64 s. From the sixth consecutive failure the delay stays at 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // Uses the calling thread's looper, so this callback must arrive on a looper thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rewardedAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        rewardedAd.loadAd();

        // Posted to the UI thread because a Toast must be shown from the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "Rewarded ad failed to display", Toast.LENGTH_LONG).show();
            }
        });

        NativeAndJsUtil.showRewardedAdDisplayFailed();
    }

    /**
     * Hiding sends nothing to JS. The reward reaches JS only through onUserRewarded (code 206), so
     * closing without earning it produces no message.
     */
    @Override
    public void onAdHidden(final MaxAd maxAd) {
        // Rewarded ad is hidden. Pre-load the next ad.
        rewardedAd.loadAd();
    }

    @Override
    public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
        // The user has earned a reward. You can now reward the player by granting them virtual currency, lives, etc.
        NativeAndJsUtil.userRewarded();
        Log.i("sendRevenueEvent","---------> onUserRewarded");
    }
    
	/**
	 * Forwards each impression's revenue. Exceptions are printed, not rethrown into the SDK.
	 */
	@Override
    public void onAdRevenuePaid(final MaxAd maxAd)
    {
        //广告收益
        double revenue = maxAd.getRevenue();

        Log.i("sendRevenueEvent","---------> onAdRevenuePaid-revenue:"+revenue);

        String countryCode = AppLovinSdk.getInstance(activity).getConfiguration().getCountryCode();
        try{
            AdjustEventManager.sendRevenueEvent(revenue,countryCode);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
