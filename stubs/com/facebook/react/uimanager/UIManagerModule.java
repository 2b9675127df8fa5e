// Stand-in for React Native's UIManagerModule: holds the view managers, the views they made, the
// event dispatcher, and runs UI blocks on the main thread.
package com.facebook.react.uimanager;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UIManagerModule implements NativeModule {
    private final Map<String, ViewManager> mViewManagers = new LinkedHashMap<>();
    final NativeViewHierarchyManager mNativeViewHierarchyManager = new NativeViewHierarchyManager();
    private final EventDispatcher mEventDispatcher;

    public UIManagerModule(ReactApplicationContext reactContext, List<ViewManager> viewManagers) {
        for (ViewManager viewManager : viewManagers) {
            mViewManagers.put(viewManager.getName(), viewManager);
        }
        mEventDispatcher = new EventDispatcher(reactContext);
    }

    @Override
    public String getName() {
        return "UIManager";
    }

    public Map<String, ViewManager> getViewManagers() {
        return mViewManagers;
    }

    public EventDispatcher getEventDispatcher() {
        return mEventDispatcher;
    }

    public void addUIBlock(final UIBlock block) {
        // In this stub the block is posted straight to the main thread, while React Native queues
        // it and runs it only when the current batch of UI operations is flushed.
        new Handler(Looper.getMainLooper()).post(() -> block.execute(mNativeViewHierarchyManager));
    }
}
