/*
 * Robolectric tests of the bridged web screen, opened for the coupon page with a title on top of a
 * launched app. pageCalls plays the page: it sends a bridge message with callback id cb1 to the
 * object registered as AndroidBridge and runs posted main-thread work. It then returns the last
 * script the screen evaluated, which is where answers and calls into the page show up.
 */
package com.evvoro.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.evvoro.share.web.WebBridgedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebBridgedActivityTest {
    private RNActivity rnActivity;
    private ActivityController<WebBridgedActivity> controller;
    private WebBridgedActivity activity;
    private ShadowWebView webView;

    @Before
    public void openWebScreen() {
        // Launching first gives a started React context and makes rnActivity its current activity,
        // which the taobaoJump check relies on.
        rnActivity = Launch.start();
        Intent intent = new Intent(rnActivity, WebBridgedActivity.class)
                .putExtra("url", "http://localhost:8080/coupon").putExtra("title", "Coupon");
        controller = Robolectric.buildActivity(WebBridgedActivity.class, intent).setup();
        activity = controller.get();
        webView = shadowOf(activity.getWebView());
    }

    /** The page calls the bridge; the answer, if any, is the script evaluated last. */
    private String pageCalls(String handler, String data) {
        ((BridgeWebView) webView.getJavascriptInterface("AndroidBridge")).send(handler, data, "cb1");
        shadowOf(Looper.getMainLooper()).idle();
        return webView.getLastEvaluatedJavascript();
    }

    @Test
    public void loadsThePageUnderALoadingDialogAndBackCloses() {
        assertEquals("http://localhost:8080/coupon", webView.getLastLoadedUrl());
        assertEquals("Coupon", ((TextView) activity.findViewById(R.id.login_head_title)).getText().toString());
        webView.getWebViewClient().onPageStarted(activity.getWebView(), "http://localhost:8080/coupon", null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        webView.getWebViewClient().onPageFinished(activity.getWebView(), "http://localhost:8080/coupon");
        // Robolectric's WebView loads nothing, so page start and finish are fed to the
        // WebViewClient by hand; the dialog shows between them.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.btn_login_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void getEnvAndLoginRoundTrip() {
        // The answer is JSON carried as a string inside JSON, so its quotes arrive escaped; with
        // no token saved, isLogin is empty.
        assertTrue(pageCalls("getEnv", null).contains("\\\"isLogin\\\":\\\"\\\""));

        pageCalls("login", null);
        // login opens the RN Login component and holds cb1 unanswered.
        assertEquals("Login", shadowOf(activity).getNextStartedActivity().getStringExtra("component"));
        activity.getSharedPreferences("token", 0).edit().putString("app_token", "t1").commit();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        String answer = webView.getLastEvaluatedJavascript();
        // Once a token is saved, the next resume answers cb1 with a user map holding app_token t1.
        assertTrue(answer.contains("\"responseId\":\"cb1\"") && answer.contains("\\\"app_token\\\":\\\"t1\\\""));
        activity.getWebView().evaluateJavascript("done", null);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // A further resume evaluates nothing, so the held callback is answered only once.
        assertEquals("done", webView.getLastEvaluatedJavascript());

        // With the token saved, isLogin is now "1".
        assertTrue(pageCalls("getEnv", null).contains("\\\"isLogin\\\":\\\"1\\\""));
        activity.getWebView().loadUrl("http://localhost:8080.example.com/");
        // A URL that only starts with the base URL's text does not get the token.
        assertFalse(pageCalls("getEnv", null).contains("t1"));
    }

    @Test
    public void titleAndRightButton() {
        pageCalls("setTitle", "Rules");
        assertEquals("Rules", ((TextView) activity.findViewById(R.id.login_head_title)).getText().toString());
        pageCalls("hideRightButton", null);
        assertEquals(View.GONE, activity.getRightImageView().getVisibility());
        pageCalls("showRightButton", null);
        // setTitle replaces the header text, and the bridge calls toggle the right button between
        // GONE and VISIBLE.
        assertEquals(View.VISIBLE, activity.getRightImageView().getVisibility());
        activity.getRightImageView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the right button calls the page's showShare handler.
        assertTrue(webView.getLastEvaluatedJavascript().contains("\"handlerName\":\"showShare\""));
    }

    @Test
    public void openPageAndTaobaoJumpOpenWebScreens() {
        pageCalls("openPage", "{\"pageURL\":\"/web\",\"url\":\"/rules\",\"title\":\"Rules\"}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://localhost:8080/rules", intent.getStringExtra("url"));
        // openPage with pageURL /web takes url and title from the same data.
        assertEquals("Rules", intent.getStringExtra("title"));

        pageCalls("taobaoJump", "https://example.com/a");
        // The start is recorded on rnActivity, the React context's current activity, not on the
        // web screen.
        intent = shadowOf(rnActivity).getNextStartedActivity();
        assertEquals(WebBridgedActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.com/a", intent.getStringExtra("url"));
    }

    @Test
    public void shareWechatReachesTheSdk() {
        pageCalls("shareWechat", "{\"title\":\"T\",\"pageURL\":\"http://localhost:8080/a\",\"timeLine\":true}");
        String sdkLog = ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").get(2).msg;
        // The SDK refuses the request with this line, its third for the call.
        assertEquals("sendReq failed for wechat app signature check failed", sdkLog);
        pageCalls("shareWechat", "{\"title\":\"T\",\"pageURL\":\"http://localhost:8080/a\"}");
        // Each share logs three lines under this tag, so the second call's matching line is at
        // index 2 + 3 = 5.
        assertEquals(sdkLog, ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").get(5).msg);
    }
}
