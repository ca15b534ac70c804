/*
 * Starts the ad SDK wrapper when the activity is created, passing the activity as its context.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import com.rentevik.CsjSDKWraper;

public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new CsjSDKWraper().init(this);
    }
}
