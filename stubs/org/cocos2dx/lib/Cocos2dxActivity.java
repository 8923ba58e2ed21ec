// Stand-in for the Cocos2d-x engine's activity: a plain Activity, with no GL view.
package org.cocos2dx.lib;

import android.app.Activity;

public abstract class Cocos2dxActivity extends Activity {
}
