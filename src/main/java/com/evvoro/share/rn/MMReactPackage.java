/*
 * Bundles the app's native pieces for React Native: two view managers, for the pull-to-refresh
 * layout and the media player, and five native modules, each built with the same application
 * context. createJSModules returns an empty list and carries no Override annotation, so it adds no
 * JavaScript modules.
 */
package com.evvoro.share.rn;

import android.util.Log;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.evvoro.share.Utils.ExtraDimensionsModule;
import com.evvoro.share.Utils.MtaUtil;
import com.evvoro.share.Utils.NativeUtil;
import com.evvoro.share.Utils.TaobaoJump;
import com.evvoro.share.dynamicIcon.DynamicIconManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MMReactPackage implements ReactPackage {
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(final ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new SwipeRefreshViewManager());
        // The player manager takes the context here because its closePlayer method needs it to
        // reach the UI manager.
        viewManagers.add(new AliPlayerViewManager(reactContext));
        return viewManagers;
    }

    @Override
    public List<NativeModule> createNativeModules(final ReactApplicationContext reactContext) {
        Log.d("RNActivity", "MMReactPackage createNativeModules");

        List<NativeModule> nativeModules = new ArrayList<>();

        nativeModules.add(new TaobaoJump(reactContext));
        nativeModules.add(new NativeUtil(reactContext));
        nativeModules.add(new MtaUtil(reactContext));
        nativeModules.add(new DynamicIconManager(reactContext));
        nativeModules.add(new ExtraDimensionsModule(reactContext));

        return nativeModules;
    }
}
