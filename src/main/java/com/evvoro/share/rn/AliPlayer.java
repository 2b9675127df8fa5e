package com.evvoro.share.rn;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.facebook.react.bridge.ReadableMap;

public class AliPlayer extends SurfaceView {
    private static String TAG = "AliPlayer";
    SurfaceHolder holder;
    private String uri;
    public AliPlayer(Context context) {
        super(context);
    }

    public void setSource(ReadableMap source) {
        uri = source.getString("uri");
        Log.d(TAG, "AlivcPlayer setSource with " + uri);
    }

    public void closePlayer() {

    }
}
