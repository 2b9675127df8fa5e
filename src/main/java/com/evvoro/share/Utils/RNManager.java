/*
 * Returns the application's single ReactInstanceManager; the activity's application context must
 * be a MainApplication, or the cast fails.
 */
package com.evvoro.share.Utils;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.evvoro.share.MainApplication;

/**
 * 获取 ReactInstanceManager
 */
public class RNManager {
    public static ReactInstanceManager getInstance(Activity activity) {
        return ((MainApplication) activity.getApplicationContext()).getReactNativeHost().getReactInstanceManager();
    }
}
