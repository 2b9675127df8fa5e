// Stand-in for React Native's ReactRootView: the view a component would render into.
package com.facebook.react;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Nothing renders into this view in this stub, unlike React Native, where the module's component
 * is shown here.
 */
public class ReactRootView extends FrameLayout {
    private String mJSModuleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName) {
        mJSModuleName = moduleName;
        reactInstanceManager.createReactContext();
        Log.i("ReactNative", "Running \"" + moduleName + "\"");
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }
}
