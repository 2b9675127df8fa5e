// Replacement for JsBridge's BridgeWebView (not served here). The page calls the one JavaScript
// interface "AndroidBridge": send(handlerName, data, callbackId) reaches the handler registered
// under that name, and response(callbackId, data) answers a callHandler. Messages to the page go
// to window.WebViewJavascriptBridge._handleMessageFromNative(message).
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mCallbacks = new HashMap<>();
    private int mNextCallbackId;
    private WebViewProgress mWebViewProgress;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "AndroidBridge");
        // This client injects no script, unlike JsBridge, which loads its bridge script into each
        // page once it has finished, so here the page must define window.WebViewJavascriptBridge
        // itself.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mWebViewProgress != null) {
                    mWebViewProgress.start();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mWebViewProgress != null) {
                    mWebViewProgress.end();
                }
            }
        });
    }

    public void setWebViewProgress(WebViewProgress webViewProgress) {
        mWebViewProgress = webViewProgress;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        mHandlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        Map<String, String> message = new HashMap<>();
        message.put("handlerName", handlerName);
        message.put("data", data);
        if (callBack != null) {
            String callbackId = "java_cb_" + (++mNextCallbackId);
            mCallbacks.put(callbackId, callBack);
            message.put("callbackId", callbackId);
        }
        dispatchMessage(message);
    }

    private void dispatchMessage(Map<String, String> message) {
        String script = "window.WebViewJavascriptBridge._handleMessageFromNative(" + new JSONObject(message) + ");";
        post(() -> evaluateJavascript(script, null));
    }

    @JavascriptInterface
    public void send(final String handlerName, final String data, final String callbackId) {
        post(() -> {
            BridgeHandler handler = mHandlers.get(handlerName);
            if (handler != null) {
                handler.handler(data, responseData -> {
                    Map<String, String> response = new HashMap<>();
                    response.put("responseId", callbackId);
                    response.put("responseData", responseData);
                    dispatchMessage(response);
                });
            }
        });
    }

    @JavascriptInterface
    public void response(final String callbackId, final String data) {
        post(() -> {
            CallBackFunction callBack = mCallbacks.remove(callbackId);
            if (callBack != null) {
                callBack.onCallBack(data);
            }
        });
    }
}
