// Stand-in for the Alibaba trade SDK's AlibcTrade (not served here). Its real work is handing the
// link to the shopping client: it starts the client with a view intent for the URL when the device
// resolves one, and reports failure when not.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

import java.util.Map;

public class AlibcTrade {
    public static final int CLIENT_NOT_FOUND = 1;

    public static void openByUrl(Activity activity, String pageName, String url, WebView webView,
                                 WebViewClient webViewClient, WebChromeClient webChromeClient,
                                 AlibcShowParams showParams, Object taokeParams,
                                 Map<String, String> trackParams, AlibcTradeCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage("com.taobao.taobao");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            callback.onFailure(CLIENT_NOT_FOUND, "the shopping client is not installed");
            return;
        }
        activity.startActivity(intent);
        callback.onTradeSuccess(new AlibcTradeResult());
    }
}
