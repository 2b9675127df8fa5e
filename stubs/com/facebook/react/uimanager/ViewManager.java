// Stand-in for React Native's ViewManager: makes a view with a tag as its id, and sets the props
// that its @ReactProp setters take.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    protected void addEventEmitters(ThemedReactContext reactContext, T view) {
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public T createView(ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        // In this stub, tags come from the count of views made so far, unlike React Native, where
        // JavaScript assigns each view's tag.
        reactContext.getNativeModule(UIManagerModule.class).mNativeViewHierarchyManager.addView(view);
        addEventEmitters(reactContext, view);
        return view;
    }

    public void updateProperty(T view, String name, Object value) throws ReflectiveOperationException {
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop != null && prop.name().equals(name)) {
                method.invoke(this, view, value);
            }
        }
    }
}
