/*
 * Registers AliPlayer with React Native as the native view RCTPlayer. It passes the JavaScript
 * source prop to the view and forwards playback completion to JavaScript as an onFinish event.
 * closePlayer queues work on the UI manager that finds the view by its tag and releases its
 * player. The event name comes from the Events enum, which both the completion listener and the
 * exported constants read, so the two stay in step.
 */
package com.evvoro.share.rn;

import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

public class AliPlayerViewManager extends SimpleViewManager<AliPlayer> {
    public static final String REACT_CLASS = "RCTPlayer";
    private RCTEventEmitter mEventEmitter;
    private ThemedReactContext reactContext;
    private ReactApplicationContext context;

    /**
     * Only this constructor sets the context that closePlayer uses to reach the UI manager.
     */
    public AliPlayerViewManager(ReactApplicationContext reactContext) {
        context = reactContext;
    }
    public AliPlayerViewManager() {}

    public enum Events {
        FINISH("onFinish");

        private final String mName;

        Events(final String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

    @Override
    protected AliPlayer createViewInstance(ThemedReactContext reactContext) {
        // The emitter is stored on the manager and reassigned for each new view. The listener
        // below reads the field when completion fires.
        mEventEmitter = reactContext.getJSModule(RCTEventEmitter.class);
        final AliPlayer aliPlayer = new AliPlayer(reactContext);
        // Sends onFinish with the view's React tag and no payload. The id is read when playback
        // completes, after React has assigned it.
        aliPlayer.setOnCompletionListener(mp -> mEventEmitter.receiveEvent(aliPlayer.getId(), Events.FINISH.toString(), null));
        return aliPlayer;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * 注册事件回调
     */
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // For each enum value, maps the native event name to a registrationName of the same
        // string, so JavaScript subscribes through the onFinish prop.
        MapBuilder.Builder builder = MapBuilder.builder();
        for (Events event : Events.values()) {
            builder.put(event.toString(), MapBuilder.of("registrationName", event.toString()));
        }
        return builder.build();
    }

    @ReactProp(name = "source")
    public void setSource(AliPlayer aliPlayer, @Nullable ReadableMap source) {
        aliPlayer.setSource(source);
    }

    @ReactMethod
    public void closePlayer(final int viewId) {
        // The UI block runs later on the UI thread, in step with pending view operations, so
        // resolveView sees the current hierarchy. The instanceof check ignores tags that do not
        // belong to a player.
        context.getNativeModule(UIManagerModule.class).addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                final View view = nativeViewHierarchyManager.resolveView(viewId);
                if (view instanceof AliPlayer) {
                    AliPlayer aliPlayer = (AliPlayer) view;
                    aliPlayer.closePlayer();
                }
            }
        });
    }
}
