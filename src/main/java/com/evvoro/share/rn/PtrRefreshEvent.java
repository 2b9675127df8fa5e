/*
 * A data-free React event that tells JavaScript a view has begun refreshing. It is sent under the
 * native name topRefresh, which SwipeRefreshViewManager maps to the onRefresh prop.
 */
package com.evvoro.share.rn;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class PtrRefreshEvent extends Event<PtrRefreshEvent> {

    protected PtrRefreshEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
    }

    @Override
    public String getEventName() {
        return "topRefresh";
    }
}
