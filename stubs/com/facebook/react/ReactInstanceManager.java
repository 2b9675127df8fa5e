// Stand-in for React Native's ReactInstanceManager. No JavaScript engine runs here: it creates the
// ReactApplicationContext when the first root view starts, registers every package's native modules
// and view managers (these through its own UIManagerModule), and keeps the activity in front.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private ReactApplicationContext mCurrentReactContext;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mApplication = application;
        mPackages = packages;
    }

    void createReactContext() {
        if (mCurrentReactContext != null) {
            return;
        }
        ReactApplicationContext context = new ReactApplicationContext(mApplication);
        List<ViewManager> viewManagers = new ArrayList<>();
        for (ReactPackage reactPackage : mPackages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                context.addNativeModule(module);
            }
            viewManagers.addAll(reactPackage.createViewManagers(context));
        }
        context.addNativeModule(new UIManagerModule(context, viewManagers));
        mCurrentReactContext = context;
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    /**
     * Throws NullPointerException in this stub before the context exists; React Native instead
     * keeps the activity for later.
     */
    public void onHostResume(Activity activity) {
        mCurrentReactContext.setCurrentActivity(activity);
    }

    /** A paused activity stays the current one until another resumes or it is destroyed. */
    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        if (mCurrentReactContext.getCurrentActivity() == activity) {
            mCurrentReactContext.setCurrentActivity(null);
        }
    }
}
