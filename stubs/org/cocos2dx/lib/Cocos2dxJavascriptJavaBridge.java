package org.cocos2dx.lib;

import android.util.Log;

/** Stand-in for the Cocos engine's script bridge: there is no script engine here, so the script is logged. */
public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "evalString";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
