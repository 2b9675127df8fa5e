/*
 * A SurfaceView that plays one media URI with the platform MediaPlayer and starts as soon as
 * asynchronous preparation finishes. setSource replaces any existing player. The surface callbacks
 * attach or detach the display as the surface comes and goes, and surfaceReady records which
 * happened last, so a player created before or after the surface still gets the display.
 */
package com.evvoro.share.rn;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.facebook.react.bridge.ReadableMap;

import java.io.IOException;

public class AliPlayer extends SurfaceView implements SurfaceHolder.Callback {
    private static String TAG = "AliPlayer";
    SurfaceHolder holder;
    private String uri;
    MediaPlayer mediaPlayer;
    private boolean surfaceReady;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public AliPlayer(Context context) {
        super(context);
        holder = getHolder();
        holder.addCallback(this);
    }

    /**
     * Must be set before setSource, because each new player takes the listener when it is created
     * and a later change does not reach the current player.
     */
    void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setSource(ReadableMap source) {
        uri = source.getString("uri");
        Log.d(TAG, "AlivcPlayer setSource with " + uri);
        // Releases any previous player so the view holds at most one MediaPlayer.
        closePlayer();
        mediaPlayer = new MediaPlayer();
        // Playback starts once prepareAsync completes, with no separate play call.
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(uri));
        } catch (IOException e) {
            Log.e(TAG, "cannot play " + uri, e);
            closePlayer();
            return;
        }
        // If the surface does not exist yet, surfaceCreated attaches the display later.
        if (surfaceReady) {
            mediaPlayer.setDisplay(holder);
        }
        mediaPlayer.prepareAsync();
    }

    public void closePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
