// Stand-in for the Cocos2d-x engine's JS bridge: logs each script under the tag "JsBridge",
// so a run reads what JS received.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "JsBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
