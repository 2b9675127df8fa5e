/*
 * Robolectric tests that drive two of the app's view managers directly, looked up by their
 * registered names, on a ThemedReactContext made from the started React context and activity.
 * Events sent to JavaScript are checked through log lines under the RCTEventEmitter tag.
 */
package com.evvoro.share.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.evvoro.share.Launch;
import com.evvoro.share.MainApplication;
import com.evvoro.share.RNActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ViewManagersTest {
    private ThemedReactContext themedContext;
    private Map<String, ViewManager> managers;

    @Before
    public void startApp() {
        RNActivity activity = Launch.start();
        // The cast holds because the host creates a ReactApplicationContext.
        ReactApplicationContext context = (ReactApplicationContext) MainApplication.getAppContext();
        themedContext = new ThemedReactContext(context, activity);
        managers = context.getNativeModule(UIManagerModule.class).getViewManagers();
    }

    private String firstEventToJS() {
        // Only the earliest event of the test is read; a later one would need another index.
        return ShadowLog.getLogsForTag("RCTEventEmitter").get(0).msg;
    }

    @Test
    public void refreshingPropSendsTopRefresh() throws Exception {
        SwipeRefreshViewManager manager = (SwipeRefreshViewManager) managers.get("PtrLayout");
        PullRefresh view = manager.createView(themedContext);
        manager.addView(view, new TextView(themedContext), 0);
        manager.updateProperty(view, "refreshing", true);
        // Setting refreshing to true sends topRefresh for the view's id with no payload.
        assertEquals("receiveEvent [" + view.getId() + ", topRefresh, null]", firstEventToJS());
    }

    @Test
    public void playerPlaysFinishesAndCloses() throws Exception {
        Uri video = Uri.parse("http://localhost:8080/intro.mp4");
        // Registers a clip of 1000 ms that prepares with no delay, so the player can start and
        // finish without real media.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(themedContext, video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AliPlayerViewManager manager = (AliPlayerViewManager) managers.get("RCTPlayer");
        AliPlayer player = manager.createView(themedContext);
        WritableMap source = Arguments.createMap();
        source.putString("uri", video.toString());
        manager.updateProperty(player, "source", source);
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer mediaPlayer = player.mediaPlayer;
        // Setting the source starts playback once the main looper runs.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mediaPlayer).getState());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds pass the 1000 ms length, so completion fires and the manager sends onFinish.
        assertEquals("receiveEvent [" + player.getId() + ", onFinish, null]", firstEventToJS());

        manager.closePlayer(player.getId());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(player.mediaPlayer);
        // closePlayer, given the view id, releases the player, leaving it in END, and clears the
        // view's field.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
    }
}
