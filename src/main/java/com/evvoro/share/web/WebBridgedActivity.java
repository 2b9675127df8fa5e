/*
 * Hosts a bridged WebView page, given by the intent extras url and title, and answers calls from
 * the page's JavaScript through named handlers registered in setupBridge. The handlers report the
 * environment and login state, open the login screen, change the title and share button, open
 * nested pages in new instances of this activity, and send WeChat shares. The login handler stores
 * its callback, and onResume answers it once the user comes back logged in. Environment maps sent
 * to the page drop the app token unless the current page lies under the base address from
 * WebConfig.
 */
package com.evvoro.share.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.githang.statusbar.StatusBarCompat;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.WebViewProgress;
import com.evvoro.share.R;
import com.evvoro.share.RNActivity;
import com.evvoro.share.Utils.NativeUtil;
import com.evvoro.share.Utils.TaobaoJump;
import com.evvoro.share.widget.LoadingDialog;
import com.evvoro.share.widget.SharePopupWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public class WebBridgedActivity extends Activity {

    private TextView login_head_title;
    private ImageView rightImageView;
    private BridgeWebView webView;
    private String url;
    /**
     * Pending reply for the page's login call. The login handler sets it, and onResume clears it
     * after a single use.
     */
    private CallBackFunction callback;
    private TaobaoJump taobaoJump;
    private LoadingDialog dialog;
    SharePopupWindow sharePopupWindow;
    JSONObject obj;

    /**
     * Click handler for the share popup. It reads title, description and link from obj, uses a
     * fixed default title when none is given, and shares to a chat for share1 or to the timeline
     * for share2.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sharePopupWindow.dismiss();
            String _title = obj.getString("title");
            if(_title == null){
                _title = "示例应用";
            }
            String _desc = obj.getString("desc");
            String pageURL = obj.getString("pageURL");
            switch (v.getId()) {
                case R.id.share1:
                    doShare(_title, _desc, pageURL, false);
                    break;
                case R.id.share2:
                    doShare(_title, _desc, pageURL, true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webbridged);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        taobaoJump = new TaobaoJump();
        String _title = getIntent().getStringExtra("title");
        String _url = getIntent().getStringExtra("url");
        // A missing url extra leaves url null, and then no page is loaded at the end of onCreate.
        if(_url != null){
            this.url = _url;
        }
        login_head_title = (TextView) findViewById(R.id.login_head_title);
        login_head_title.setText(_title);
        rightImageView = (ImageView) findViewById(R.id.share);

        ImageView backImageView = (ImageView) findViewById(R.id.iv_login_back);
        backImageView.setVisibility(View.VISIBLE);
        Button backButton = (Button) findViewById(R.id.btn_login_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = (BridgeWebView) findViewById(R.id.webView);
        // setWebContentsDebuggingEnabled exists from KITKAT on. It is switched on only when the
        // app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        configWebview();
        setupBridge();
        this.webView.setWebViewProgress(new WebViewProgress() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void end() {
                dialog.dismiss();
            }
        });
        dialog = new LoadingDialog(this);
        if (url != null) {
            this.webView.loadUrl(url);
        }

    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first and closes the activity only when no
        // earlier page remains.
        if (webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
        } else {
            finish();
        }

    }

    public void setLoadURL(String loadUrl) {
        this.url = loadUrl;
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    private void configWebview() {
        webView.getSettings().setDomStorageEnabled(true);
        // Turns on an app cache of 1024 * 1024 * 8 = 8,388,608 bytes under the app's cache
        // directory, together with DOM storage and file access.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
    }

    public static HashMap<String, String> getEnv() {
        HashMap<String, String> keys = new HashMap<>();
        String app_token = NativeUtil.getToken().getString("app_token");
        keys.put("app_token", app_token);
        // Any non-empty token marks the user as logged in with isLogin "1". An empty token gives
        // an empty isLogin, which onResume reads as not logged in.
        if(app_token.length() > 0){
            keys.put("isLogin", "1");
        }else {
            keys.put("isLogin", "");
        }
        // Fixed identifiers the page can read to tell which client and build it runs in.
        keys.put("platform", "android");
        keys.put("app", "coupon");
        keys.put("version", "1.7.7");

        return keys;
    }

    /** getEnv for the page in front; the app token goes only to pages under web_base_url. */
    private HashMap<String, String> getEnvForPage() {
        HashMap<String, String> keys = getEnv();
        String page = getWebView().getUrl();
        // The prefix test uses the address WebConfig gives for the path "/". A page with no URL
        // yet, or one outside that base, still gets every key except app_token, including isLogin.
        if (page == null || !page.startsWith(WebConfig.webURLForPath("/"))) {
            keys.remove("app_token");
        }
        return keys;
    }

    void setupBridge(){

        BridgeWebView webView = getWebView();

        webView.registerHandler("getEnv", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies with the filtered environment as one JSON string.
                HashMap<String, String>env = getEnvForPage();
                org.json.JSONObject jsonObject = new org.json.JSONObject(env);
                function.onCallBack(jsonObject.toString());
            }
        });

        webView.registerHandler("login", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Only the latest login call is kept. A second call before the user returns
                // replaces the first, whose callback then gets no reply.
                callback = function;
                Intent intent = new Intent(WebBridgedActivity.this, RNActivity.class);
                intent.putExtra("component", "Login");
                startActivity(intent);
            }
        });

        webView.registerHandler("setTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The raw data string becomes the new title.
                login_head_title.setText(data);
            }
        });

        webView.registerHandler("hideRightButton", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                rightImageView.setVisibility(View.GONE);
            }
        });

        webView.registerHandler("showRightButton", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ImageView imageView = getRightImageView();
                imageView.setClickable(true);
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the share button calls the page's showShare handler with no data
                        // and ignores any reply.
                        getWebView().callHandler("showShare", null, null);
                    }
                });
            }
        });

        webView.registerHandler("openPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // data must be a JSON object with a pageURL key. Bad JSON or a missing key
                    // throws JSONException, which is printed, and the call is dropped. Every key,
                    // pageURL included, is copied into query as a string.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                    String pageURL = jsonObject.getString("pageURL");

                    Map<String, String> query = new HashMap<String, String>();
                    Iterator<?> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        query.put(key, jsonObject.getString(key));
                    }

                    // "/help" does nothing. "/web" opens a new instance of this activity on the
                    // url entry resolved through WebConfig, with the title entry. Any other
                    // pageURL is ignored.
                    if(pageURL.equals("/help")) {

                    }else if(pageURL.equals("/web")){
                        String url = query.get("url");
                        String title = query.get("title");
                        Intent i = new Intent(WebBridgedActivity.this, WebBridgedActivity.class);
                        i.putExtra("url", WebConfig.webURLForPath(url));
                        i.putExtra("title", title);
                        startActivity(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        webView.registerHandler("taobaoPreLoad", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
            }

        });

        webView.registerHandler("taobaoJump", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Passes the page's data string on unchanged.
                taobaoJump.jumpURL(data);
            }

        });

        webView.registerHandler("shareWechat", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Parsed with fastjson, unlike openPage. A missing title gets the same fixed
                // default as the popup path. An absent timeLine reads as false through
                // getBooleanValue, so the share goes to a chat.
                JSONObject obj = JSONObject.parseObject(data);
                String _title = obj.getString("title");
                if(_title == null){
                    _title = "示例应用";
                }
                String _desc = obj.getString("desc");
                String pageURL = obj.getString("pageURL");
                boolean isTimeLine = obj.getBooleanValue("timeLine");
                doShare(_title, _desc, pageURL, isTimeLine);
            }
        });

    }

    @Override
    protected void onResume(){
        super.onResume();
        // Runs on every resume but acts only after a login call. The callback gets the environment
        // JSON only if isLogin is non-empty, and it is cleared either way, so a login the user
        // leaves unfinished gets no reply.
        if(callback != null){
            HashMap<String, String> keys = getEnvForPage();

            if(keys.get("isLogin").length() > 0){
                org.json.JSONObject jsonObject = new org.json.JSONObject(keys);
                String msg = jsonObject.toString();
                callback.onCallBack(msg);
            }
            callback = null;
        }
    }

    private void doShare() {
        sharePopupWindow = new SharePopupWindow(this, itemsOnClick);
        sharePopupWindow.showAtLocation((View) findViewById(R.id.web_bridged), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void doShare(final String title, String desc, String pageURL, final boolean isTimeLine) {
        String appId = getString(R.string.wechat_app_id);
        // A new API instance is created and registered with the app id from resources on each
        // share.
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = pageURL;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time in milliseconds gives each request its own transaction tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Timeline posts to the user's feed; otherwise the link goes to a chat session.
        req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
