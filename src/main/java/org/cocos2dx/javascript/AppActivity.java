package org.cocos2dx.javascript;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: hands itself to NativeAndJsUtil, sets AppLovin up and creates the ads once
 * AppLovin is initialised.
 */
public class AppActivity extends Cocos2dxActivity {
    private static SharedPreferences sharedPreferences = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
        NativeAndJsUtil.initData(this);
        AppLovinSdk.getInstance(this).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                NativeAndJsUtil.initAd();
            }
        });
    }

    /**
     * Null until the activity has been created.
     */
    public static SharedPreferences getSharedPreferencesSettings() {
        return sharedPreferences;
    }

    @Override
    public void onBackPressed() {
        NativeAndJsUtil.backBtn_toJs();
    }
}
