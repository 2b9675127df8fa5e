// Stand-in for Tencent MTA's StatService, an analytics service not served here: logs each call.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class StatService {
    private static final String TAG = "StatService";

    public static void trackBeginPage(Context context, String pageName) {
        Log.i(TAG, "trackBeginPage " + pageName);
    }

    public static void trackEndPage(Context context, String pageName) {
        Log.i(TAG, "trackEndPage " + pageName);
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        Log.i(TAG, "trackCustomKVEvent " + eventId + " " + properties);
    }
}
