/*
 * Handles calls between React Native and native Android code; the module is registered under the
 * name "NativeUIUtil". The user's profile lives in the private SharedPreferences file "token".
 * saveToken and saveKey write to it, getToken and getValueForKey read it, and logout deletes the
 * profile fields. openPage, openRNComponent and navBack open or close screens. openPage runs on
 * the main thread through mainHandler, while the other methods run on whatever thread the bridge
 * calls them from.
 */
package com.evvoro.share.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.evvoro.share.MainApplication;
import com.evvoro.share.RNActivity;
import com.evvoro.share.web.WebBridgedActivity;
import com.evvoro.share.web.WebConfig;

import java.util.HashMap;

/**
 * 用于进行 RN 和 Native 的交互
 */
public class NativeUtil extends ReactContextBaseJavaModule {

    /**
     * Bound to the main looper, so openPage starts its activities on the UI thread whichever
     * thread the bridge uses.
     */
    private Handler mainHandler;

    public NativeUtil(ReactApplicationContext reactContext) {
        super(reactContext);
        mainHandler = new Handler(reactContext.getMainLooper());
    }

    /**
     * Leaves mainHandler null; the static getToken does not depend on this and reads through
     * MainApplication instead.
     */
    public NativeUtil() { super(null); }

    @Override
    public String getName() {
        // JavaScript must use this name, not the class name, to reach the module.
        return "NativeUIUtil";
    }

    @ReactMethod
    public void openPage(final String pageURL, final ReadableMap pageData) {
        // pageURL is matched exactly. Only "/coupon" and "/web" start an activity, and any other
        // path does nothing.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (pageURL.equals("/coupon")) {
                    // The intent is started from the application context rather than an activity,
                    // so Android requires FLAG_ACTIVITY_NEW_TASK.
                    Intent intent = new Intent(getReactApplicationContext(), WebBridgedActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("title", "");
                    HashMap<String, String> params = new HashMap<>();
                    // The numeric id becomes a query value; for example, pageData {id: 42} gives
                    // params {"id": "42"} for WebConfig to build the URL.
                    params.put("id", "" + pageData.getInt("id"));
                    String url = WebConfig.webURLForPath("/coupon", params);
                    intent.putExtra("url", url);
                    getReactApplicationContext().startActivity(intent);
                } else if (pageURL.equals("/help")) {
                    Activity currentActivity = MainApplication.getAppContext().getCurrentActivity();
                } else if (pageURL.equals("/web")) {
                    Activity currentActivity = MainApplication.getAppContext().getCurrentActivity();
                    // Uses the current activity, so no new task flag is set here; if no activity
                    // is in front nothing opens.
                    if (currentActivity == null) {
                        return;
                    }
                    Intent intent = new Intent(currentActivity, WebBridgedActivity.class);
                    if (pageData.hasKey("title")) {
                        intent.putExtra("title", pageData.getString("title"));
                    } else {
                        intent.putExtra("title", "");
                    }
                    // pageData must contain "url". Unlike "title", it has no fallback.
                    String url = WebConfig.webURLForPath(pageData.getString("url"));
                    intent.putExtra("url", url);
                    currentActivity.startActivity(intent);
                }
            }
        };
        mainHandler.post(runnable);
    }

    /**
     * 获取用户个人信息
     * @return 返回一个 Map 对象
     */
    public static WritableMap getToken() {
        Context context  = MainApplication.getAppContext();
        SharedPreferences pre = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("avatar", pre.getString("avatar", ""));
        writableMap.putString("username", pre.getString("username", ""));
        writableMap.putString("mobile", pre.getString("mobile", ""));
        writableMap.putInt("userid", pre.getInt("userid", -1));
        writableMap.putString("app_token", pre.getString("app_token", ""));
        writableMap.putInt("money", pre.getInt("money", -1));
        writableMap.putInt("coupon", pre.getInt("coupon", -1));
        writableMap.putInt("all_money_profit", pre.getInt("all_money_profit", -1));
        writableMap.putString("id_code", pre.getString("id_code", ""));
        writableMap.putString("withdraw_cash_openid", pre.getString("withdraw_cash_openid", ""));
        writableMap.putInt("invited", pre.getInt("invited", -1));
        return writableMap;
    }

    @ReactMethod
    public void saveToken(ReadableMap map) {
        // Merges the given keys into the file. Keys not present in map keep their previous values.
        SharedPreferences pre = getReactApplicationContext().getSharedPreferences("token", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        ReadableMapKeySetIterator it = map.keySetIterator();
        while (it.hasNextKey()) {
            String key = it.nextKey();
            ReadableType type = map.getType(key);
            // Only strings and numbers are stored, and booleans, nulls, maps and arrays are
            // skipped without notice. Numbers go through getInt and putInt, which matches the
            // getInt reads in getToken.
            if (type == ReadableType.String) {
                String value = map.getString(key);
                Log.d("NativeUIUtil => String ", "key = " + key);
                editor.putString(key, value);
            } else if(type == ReadableType.Number) {
                int value = map.getInt(key);
                Log.d("NativeUIUtil => Number", "key = " + key);
                editor.putInt(key, value);
            }
        }
        // commit writes synchronously, so a getToken call made right after this one sees the new
        // values.
        editor.commit();
    }

    @ReactMethod
    public void getToken(Callback callback) {
        // Uses the error-first callback convention: null for the error, then the profile map.
        callback.invoke(null, getToken());
    }

    @ReactMethod
    public void logout(Callback callback) {
        SharedPreferences pre = getReactApplicationContext().getSharedPreferences("token", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        // Removes exactly the eleven fields that getToken reads. Keys stored under other names
        // through saveKey remain.
        editor.remove("avatar");editor.remove("username");editor.remove("mobile");
        editor.remove("userid");editor.remove("app_token");editor.remove("money");
        editor.remove("coupon");editor.remove("all_money_profit");editor.remove("id_code");
        editor.remove("withdraw_cash_openid");editor.remove("invited");
        editor.commit();
        // The callback fires only after the removal has been committed.
        callback.invoke();
    }

    @ReactMethod
    public void openRNComponent(String componentName) {
        // Starting from the application context requires the new-task flag; RNActivity receives
        // the component name through the "component" extra.
        Intent intent = new Intent(getReactApplicationContext(), RNActivity.class);
        intent.putExtra("component", componentName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getReactApplicationContext().startActivity(intent);
    }

    @ReactMethod
    public void navBack() {
        // Closes whichever activity is in front, and does nothing when there is none.
        Activity currentActivity = MainApplication.getAppContext().getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.finish();
        }
    }

    @ReactMethod
    public void saveKey(String key, String value) {
        SharedPreferences pre = getReactApplicationContext().getSharedPreferences("token", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        // The value is always stored as text in the same "token" file, so getValueForKey returns
        // it as a string.
        editor.putString(key, value);
        editor.commit();
    }

    @ReactMethod
    public void getValueForKey(String key, Callback callback) {
        SharedPreferences pre = getReactApplicationContext().getSharedPreferences("token", Context.MODE_PRIVATE);
        // A missing key yields null; any other value comes back as stored, text or a number that
        // saveToken wrote.
        callback.invoke(null, pre.getAll().get(key));
    }

}
