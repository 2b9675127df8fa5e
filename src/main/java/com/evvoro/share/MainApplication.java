/*
 * Application that owns the single React host and keeps a static reference to itself, so any code
 * can reach the current React context through getAppContext.
 */
package com.evvoro.share;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.evvoro.share.rn.MMReactPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    private static MainApplication instance;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            // The host gets its native modules and view managers from this one package only.
            return Arrays.<ReactPackage>asList(new MMReactPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext reads this field, so calling it before onCreate fails with a null pointer.
        instance = this;
    }

    /**
     * The ReactContext that the React host created, once a root view has started.
     */
    public static ReactContext getAppContext() {
        return instance.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }
}
