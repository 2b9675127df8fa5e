/*
 * A pull-to-refresh layout whose constructors all chain to the three-argument one. That
 * constructor fixes the drag resistance, the pull ratio that triggers a refresh and the close
 * animation times, and keeps the header shown while refreshing.
 */
package com.evvoro.share.rn;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PullRefresh extends PtrClassicFrameLayout {
    public PullRefresh(Context context) {
        this(context, null);
    }

    public PullRefresh(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefresh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setResistance(1.7f);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setDurationToClose(200);
        setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts on release past the threshold rather than
        // during the drag.
        setPullToRefresh(false);
        setKeepHeaderWhenRefresh(true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }
}
