/*
 * Opens links passed from React Native. Taobao or Tmall item and promotion links go through the
 * Alibaba Baichuan trade SDK into the Taobao client, and any other link opens in
 * WebBridgedActivity. jumpURL is the JavaScript entry point; it moves the work onto the main
 * thread when a handler exists. jumpTo then chooses between showItemDetailPage and the in-app web
 * view, starting either one from the activity currently in front.
 */
package com.evvoro.share.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.evvoro.share.MainApplication;
import com.evvoro.share.web.WebBridgedActivity;

import java.util.HashMap;

/**
 * 用于进行淘宝的跳转
 */

public class TaobaoJump extends ReactContextBaseJavaModule {

    /**
     * Serves both as the module name exposed to JavaScript and as the log tag.
     */
    private static final String TAG = "TaobaoJump";
    /**
     * Stays null when the module is built with the no-argument constructor.
     */
    private Handler mainHandler;

    public TaobaoJump(ReactApplicationContext reactContext) {
        super(reactContext);
        mainHandler = new Handler(reactContext.getMainLooper());
    }

    public TaobaoJump() {
        super(null);
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so success alone
     * means the Taobao app is installed.
     */
    private static boolean isPkgInstalled(Context context) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    "com.taobao.taobao", 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            Log.d(TAG, "taobao没有安装");
        }
        return packageInfo != null;
    }

    public static void showItemDetailPage(String url, Activity activity) {

        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Native);
        showParams.setClientType("taobao");
        showParams.setBackUrl("wanhuadao://");
        showParams.setNativeOpenFailedMode(
                AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);

        // 使用 openByUrl 打开链接
        AlibcTrade.openByUrl(activity, "trade", url,
                null,
                new WebViewClient(),
                new WebChromeClient(),
                showParams,
                null,
                new HashMap<String, String>(),
                new AlibcTradeCallback() {
                    // Both outcomes are only logged, and nothing is reported back to JavaScript.
                    @Override
                    public void onTradeSuccess(AlibcTradeResult tradeResult) {
                        Log.d(TAG, "跳转手淘成功");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.d(TAG, "跳转手淘失败， code: " + code + ", msg: " + msg);
                    }
                });
    }

    @ReactMethod
    public void jumpURL(final String url) {
        // Without a handler the jump runs directly on the calling thread; otherwise it is posted
        // to the main looper, where starting activities and SDK screens belongs.
        if (mainHandler == null) {
            jumpTo(url);
        } else {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    jumpTo(url);
                }
            };
            mainHandler.post(runnable);
        }
    }

    public void jumpTo(String url) {
        // With no activity in front there is nothing to open the link from.
        Activity currentActivity = MainApplication.getAppContext().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        if (url.contains("taobao.com/item.htm") ||
                url.contains("tmall.com/item.htm") ||
                url.contains("uland.") ||
                url.contains("s.click")) {
            showItemDetailPage(url, currentActivity);
        } else {
            // Starting from an activity needs no new-task flag; the web view receives the fixed
            // title "链接".
            Intent intent = new Intent(currentActivity, WebBridgedActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "链接");
            currentActivity.startActivity(intent);
        }
    }
}
