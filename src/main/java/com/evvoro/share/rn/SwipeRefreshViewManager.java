/*
 * Exposes PullRefresh to React Native as the view group PtrLayout. Each child React adds goes into
 * the layout, and onFinishInflate then runs again, because these views are built in code, not
 * inflated. A pull that passes the handler's check dispatches a PtrRefreshEvent, which reaches
 * JavaScript as onRefresh. JavaScript ends or starts a refresh through the refreshing prop.
 */
package com.evvoro.share.rn;

import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Map;

public class SwipeRefreshViewManager extends ViewGroupManager<PullRefresh> {

    @Override
    public void addView(PullRefresh parent, View child, int index) {
        parent.addView(child, index);
        // Runs again after every insertion so the layout's inflate-time setup sees the children
        // now present.
        parent.onFinishInflate();
    }

    @Override
    protected PullRefresh createViewInstance(ThemedReactContext reactContext) {
        return new PullRefresh(reactContext);
    }

    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final PullRefresh view) {
        view.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the content cannot scroll further up, as the
                // library's default check decides.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                        new PtrRefreshEvent(view.getId())
                );
            }
        });
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Maps the event name topRefresh, used by PtrRefreshEvent, to the JavaScript prop
        // onRefresh.
        return MapBuilder.<String, Object>builder().put("topRefresh", MapBuilder.of("registrationName", "onRefresh")).build();
    }

    @ReactProp(name="refreshing")
    public void setRefreshing(PtrFrameLayout view, boolean refreshing) {
        if (!refreshing) {
            view.refreshComplete();
        } else {
            if (!view.isRefreshing()) {
                view.autoRefresh();
            }
        }
    }

    @Override
    public String getName() {
        return "PtrLayout";
    }
}
