/*
 * Static bridge between the Cocos2d-x JavaScript game and Android. JS calls jsCallParamInt or
 * jsCallParam2 with a numeric request code. Native code answers through nativeToJs with a bare
 * code, or through nativeToJsStr with a "code@payload" string, and both are evaluated on the
 * engine's GL thread. initData must set the activity, and initAd must create the ad wrappers,
 * before any request that uses them. The ad classes report back through the public notify methods
 * at the end.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeAndJsUtil {
    /**
     * Shared activity used for every intent, toast, dialog and system service call below.
     */
    public static AppActivity myActivity =  null;
	private static String imagePath;
	private static RewardedAd rewardedAd;
	private static InterstitialAd interstitialAd;
	private static BannerAd bannerAd;
	private static MRECAd mRECAd;

	public static void initData(AppActivity myActivity){
		NativeAndJsUtil.myActivity = myActivity;
	}

    public static void initAd(){
        // Root content view into which the banner is placed.
        ViewGroup group=myActivity.findViewById(android.R.id.content);
		rewardedAd = new RewardedAd();
		rewardedAd.createRewardedAd(myActivity);
		interstitialAd = new InterstitialAd();
		interstitialAd.createInterstitialAd(myActivity);
		bannerAd = new BannerAd();
		bannerAd.createBannerAd(myActivity,group);
    }

    static void backBtn_toJs(){
		nativeToJs(802);
	}
	static void loadMRECAdOk_toJs(){
		nativeToJs(402);
	}


	static void setAdjustWzSwitch_toJs(){
		String param = "2002@" + "1";
		Log.i("adjust","---------> setAdjustWzSwitch_toJs:" + param);
		nativeToJsStr(param);
	}
	static void loadPlayerCenteredScores_toJs(String result){
		String param = "604@" + result;
		Log.i("rank","---------> loadPlayerCenteredScores_toJs:" + param);
		nativeToJsStr(param);
	}
	/**
	 * Sends 602 for the normal result and 606 when isHigherLevel is set; the result text follows
	 * the @ unchanged.
	 */
	static void loadSelfLeaderboardScore_toJs(boolean isHigherLevel,String result){
		String param = "";
		if(isHigherLevel){
			param = "606@" + result;
		}else{
			param = "602@" + result;
		}
		Log.i("rank","---------> loadSelfLeaderboardScore_toJs:" + param);
		nativeToJsStr(param);
	}
	//请求路径
	private static void nativeToJsPath(){
		// Answers request 503 with the external cache directory path, sent as 502@path.
		String path = myActivity.getExternalCacheDir().getPath();
		String param = "502@" + path;
		nativeToJsStr(param);
	}
    //分享
	private static  void shareImg(String imgPath) {
		// A null path shows a toast on the UI thread. The chooser starts only if some app handles ACTION_SEND.
		if(imgPath != null ) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			Uri uri = Uri.fromFile(new File(imgPath));
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.setType("image/*");
			Intent chooser = Intent.createChooser(intent,"Share screen shot");
			if (intent.resolveActivity(myActivity.getPackageManager()) != null) {
				startActivityWithSafeDk(myActivity, chooser);
			}
		} else {
			myActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(myActivity,"分享失败，请稍后再试",Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	/**
	 * String-code requests: 501 shares the image at the path given in content, and 1001 tracks an
	 * Adjust event whose token is chosen by content "1" or "2".
	 */
	public static void jsCallParam2(String info,String content) {
		Log.i("jsCallParam2", "-------> call sucess:" + info + ",content:" + content);
		if(info.equals("501")){
			shareImg(content);
		}else if(info.equals("605")){
			Integer.parseInt(content);
		}else if(info.equals("607")){
			Integer.parseInt(content);
		}else if(info.equals("401")){

		}else if(info.equals("1001")){
			String eventCode = "";
			if(content.equals("1")){
				eventCode = "levfng";
			}else if(content.equals("2")){
				eventCode = "j3d2q5";
			}
			AdjustEvent adjustEvent = new AdjustEvent(eventCode);
			Adjust.trackEvent(adjustEvent);
		}
	}

    public static void jsCallParamInt(int info) {
        Log.i("jsCallParamInt","----------> call sucess:" + info);
		if(info == 101){
			Vibrator vibrator = (Vibrator) myActivity.getSystemService(Context.VIBRATOR_SERVICE);
			if(vibrator!=null){
				vibrator.hasVibrator();
			}
		}else if(info == 201){
			// When no rewarded ad is ready, the player sees a toast and JS gets 202, the same
			// failure code RewardedAd sends when display fails.
			boolean showRewardedAd = rewardedAd.showAd();
			if(!showRewardedAd){
				myActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(myActivity, "Rewarded ad failed to display", Toast.LENGTH_LONG).show();
					}
				});
				showRewardedAdDisplayFailed();
			}
		}else if(info == 301){
			// An interstitial that is not ready is reported to JS as closed (302) at once, so the
			// game carries on as if it had been shown.
			boolean showAd = interstitialAd.showAd();
			if(!showAd){
                showInterstitialAdCallback();
			}
		}else if(info == 403){

		}else if(info == 503){
		    //cocos请求路径
            nativeToJsPath();
		}else if(info == 601){

		}else if(info == 603){

		}else if(info == 609){

		}else if(info == 611){

		}else if(info == 613){

		}else if(info == 701){
			if(bannerAd != null){
				bannerAd.showBanner();
			}
		}else if(info == 703){
			if(bannerAd != null){
				bannerAd.hideBanner();
			}
		}
		// The link codes run inside try, so a missing browser or mail app, where startActivity
		// throws ActivityNotFoundException, does not propagate back into the JS call.
		try{
			if(info == 901){
				Uri uri = Uri.parse("https://studio.example/winners/");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivityWithSafeDk(myActivity, intent);
			}else if(info == 903){
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.emojilegend.merge2048.freepuzzle");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivityWithSafeDk(myActivity, intent);
			}else if(info == 905){
			    openMail();
			}else if(info == 907){
				Uri uri = Uri.parse("https://shop.example/discount/DISCOUNT_CODE");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivityWithSafeDk(myActivity, intent);
			}
		}catch (Exception e){}
		// Code 2001 answers with 2002@1 only when the application flag is set; otherwise JS gets
		// no reply.
		if(info == 2001){
			if(AdjustGlobalApplication.adjustWzSwitchFlag){
				setAdjustWzSwitch_toJs();
			}
		}
    }

	private static void openMail(){
		String address="contact@mail.example";
		Intent data=new Intent(Intent.ACTION_SENDTO);
		data.setData(Uri.parse("mailto:"+address));
		// Opens a chooser listing apps that handle a mailto URI.
		startActivityWithSafeDk(myActivity, Intent.createChooser(data,"Rate us"));
	}

	public static void jsCallVoid() {
		Log.i("jsCallVoid","---------> call success");
	}

    //让JS执行
    private static void nativeToJs(int info) {

        // The code is sent as a quoted string literal, so JS receives "302" rather than the number
        // 302.
        final String quoted="\""+info+"\"";

        // evalString is posted to the GL thread, which drives the JS engine, rather than run on
        // the caller's thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.NativeUtil.nativeCallJs1Param("+quoted+")");
            }
        });
    }
    private static void nativeToJsStr(String info) {
		// Escape the value so it stays a single JS string literal
		final String quoted="\""+info.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")+"\"";
		// The try covers only posting the task; errors during evaluation happen later on the GL
		// thread and are not caught here.
		try{
			Cocos2dxHelper.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Log.i("jsCallVoid","---------> onAttributionChanged105:");
					Cocos2dxJavascriptJavaBridge.evalString("window.NativeUtil.nativeCallJsStrParam("+quoted+")");
				}
			});
		}catch (Exception e){
			Log.i("adjust","---------> testttttttttttt3:"+e.toString());
		}
    }

    /**
     * JS gets code 1 before the dialog is posted; the dialog is built on the UI thread because
     * Android views must be created there.
     */
    public static void showDialog(final String title,final String content) {
        Log.i("showDialog","showDialog-------> call sucess");
        nativeToJs(1);
        myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog dlg = new AlertDialog.Builder(myActivity).create();
                dlg.setTitle(title);
                dlg.setMessage(content);
                dlg.show();
            }
        });
    }
	/**
	 * Called by RewardedAd when a reward is earned; JS receives 206.
	 */
	public static void userRewarded() {
		nativeToJs(206);
	}
	public static void showRewardedAdDisplayFailed() {
		nativeToJs(202);
	}

	/**
	 * Sent by InterstitialAd after the ad closes or fails to display, and by jsCallParamInt when
	 * no interstitial is ready.
	 */
	public static void showInterstitialAdCallback() {
		nativeToJs(302);
	}

	/**
	 * Does nothing for a null intent; otherwise the intent goes to BrandSafetyUtils.detectAdClick
	 * before the activity starts it.
	 */
	public static void startActivityWithSafeDk(AppActivity activity, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Lorg/cocos2dx/javascript/AppActivity;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
		activity.startActivity(intent);
	}

}
