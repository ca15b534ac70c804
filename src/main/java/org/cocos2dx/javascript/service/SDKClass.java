/*
 * A subclass overrides only the hooks it needs, since each one here does nothing; getContext
 * returns null until init has run.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Base of the SDK wrappers: keeps the context handed to init and receives the activity's
 * lifecycle calls.
 */
public class SDKClass {
    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    /**
     * Replaces any earlier context; a subclass that overrides init has to call it for getContext
     * to return the new one.
     */
    public void init(Context context) {
        mContext = context;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onPause() {}

    public void onResume() {}

    public void onNewIntent(Intent intent) {}

    public void onRestart() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onStart() {}

    public void onBackPressed() {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    public void onSaveInstanceState(Bundle outState) {}
}
