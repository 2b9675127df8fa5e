/*
 * Forwards page-view and custom-event tracking calls from JavaScript to the Tencent MTA
 * StatService SDK. The module is exposed to JavaScript as "MtaUtil", and every call reports
 * against the context it was constructed with.
 */
package com.evvoro.share.Utils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tencent.stat.StatService;

import java.util.Properties;

/**
 * 用于腾讯 MTA 的打点
 */
public class MtaUtil extends ReactContextBaseJavaModule {

    private ReactContext myContext;

    public MtaUtil(ReactApplicationContext reactContext) {
        super(reactContext);
        myContext = reactContext;
    }

    @Override
    public String getName() {
        return "MtaUtil";
    }

    /**
     * This call and trackingPageClose should be made in pairs with the same pageName, because the
     * SDK measures a page visit between its begin and end calls.
     */
    @ReactMethod
    public void trackingPageOpen(String pageName) {
        StatService.trackBeginPage(myContext, pageName);
    }

    @ReactMethod
    public void trackingPageClose(String pageName) {
        StatService.trackEndPage(myContext, pageName);
    }

    @ReactMethod
    public void trackingEvent(String eventKey, String arg) {
        // The single argument is sent as the "type" property of the event. arg must not be null,
        // because Properties rejects null values.
        Properties prop = new Properties();
        prop.setProperty("type", arg);
        StatService.trackCustomKVEvent(myContext, eventKey, prop);
    }
}
