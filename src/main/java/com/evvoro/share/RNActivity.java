/*
 * Activity that shows one React component in a root view on the shared instance manager. It passes
 * its resume, pause and destroy on to that manager so the React context knows which activity is
 * current.
 */
package com.evvoro.share;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.evvoro.share.Utils.RNManager;

/**
 * 显示一个 RN 组件，组件名由 "component" 传入
 */
public class RNActivity extends Activity {

    public static final String MAIN_COMPONENT = "share";

    private ReactInstanceManager mReactInstanceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String component = getIntent().getStringExtra("component");
        if (component == null) {
            // Without the extra, as in a launcher start, the main component "share" is shown,
            // which Launch's main test checks.
            component = MAIN_COMPONENT;
        }
        mReactInstanceManager = RNManager.getInstance(this);
        ReactRootView rootView = new ReactRootView(this);
        rootView.startReactApplication(mReactInstanceManager, component);
        setContentView(rootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mReactInstanceManager.onHostResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mReactInstanceManager.onHostPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mReactInstanceManager.onHostDestroy(this);
    }
}
