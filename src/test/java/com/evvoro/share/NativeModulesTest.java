/*
 * Robolectric tests that call the app's native modules directly, as JavaScript would, and check
 * the intents, saved preferences, log lines, component states and constants that follow. Each test
 * starts the app anew through Launch.start. nextStarted runs posted main-thread work before
 * reading started intents, since some calls only post their start. It falls back to the
 * application's record when the activity has none.
 */
package com.evvoro.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.evvoro.share.Utils.ExtraDimensionsModule;
import com.evvoro.share.Utils.MtaUtil;
import com.evvoro.share.Utils.NativeUtil;
import com.evvoro.share.Utils.TaobaoJump;
import com.evvoro.share.dynamicIcon.DynamicIconManager;
import com.evvoro.share.web.WebBridgedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativeModulesTest {
    private RNActivity activity;
    private ReactContext context;
    private NativeUtil nativeUtil;

    @Before
    public void startApp() {
        activity = Launch.start();
        context = MainApplication.getAppContext();
        nativeUtil = context.getNativeModule(NativeUtil.class);
    }

    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null from both means nothing was started.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void openPageCouponAndWeb() {
        WritableMap coupon = Arguments.createMap();
        coupon.putInt("id", 42);
        nativeUtil.openPage("/coupon", coupon);
        Intent intent = nextStarted();
        assertEquals(WebBridgedActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost:8080/coupon?id=42", intent.getStringExtra("url"));
        assertEquals("", intent.getStringExtra("title"));

        WritableMap web = Arguments.createMap();
        web.putString("url", "/rules");
        nativeUtil.openPage("/web", web);
        intent = shadowOf(activity).getNextStartedActivity();
        // For /web the start is posted, so nothing is seen until the main looper runs.
        assertNull(intent);
        shadowOf(Looper.getMainLooper()).idle();
        intent = shadowOf(activity).getNextStartedActivity();
        // Here the url entry, not the page path, goes after the base.
        assertEquals("http://localhost:8080/rules", intent.getStringExtra("url"));
        assertEquals("", intent.getStringExtra("title"));

        context.setCurrentActivity(null);
        nativeUtil.openPage("/web", web);
        // With no current activity, openPage starts nothing, even after the looper is drained.
        assertNull(nextStarted());
    }

    @Test
    public void tokenAndKeys() {
        WritableMap user = Arguments.createMap();
        user.putString("app_token", "t1");
        user.putInt("userid", 7);
        user.putBoolean("vip", true);
        nativeUtil.saveToken(user);
        nativeUtil.saveKey("guide", "seen");
        Object[][] answer = new Object[1][];
        // Callbacks receive their arguments as one array: getToken sends null first and the saved
        // user map second.
        nativeUtil.getToken(args -> answer[0] = args);
        assertNull(answer[0][0]);
        assertEquals("t1", ((WritableMap) answer[0][1]).getString("app_token"));
        assertEquals(7, ((WritableMap) answer[0][1]).getInt("userid"));
        // saveToken keeps app_token and userid but not the vip flag.
        assertFalse(context.getSharedPreferences("token", 0).contains("vip"));
        nativeUtil.getValueForKey("userid", args -> answer[0] = args);
        // getValueForKey finds keys stored by saveToken as well as by saveKey.
        assertEquals(7, answer[0][1]);

        nativeUtil.logout(args -> answer[0] = args);
        // logout calls back with no arguments and empties app_token, while the guide key saved by
        // saveKey survives.
        assertEquals(0, answer[0].length);
        assertEquals("", NativeUtil.getToken().getString("app_token"));
        nativeUtil.getValueForKey("guide", args -> answer[0] = args);
        assertEquals("seen", answer[0][1]);
    }

    @Test
    public void openRNComponentAndNavBack() {
        nativeUtil.openRNComponent("Login");
        Intent intent = nextStarted();
        assertEquals(RNActivity.class.getName(), intent.getComponent().getClassName());
        // openRNComponent starts another RNActivity that shows the named component.
        assertEquals("Login", intent.getStringExtra("component"));

        nativeUtil.navBack();
        // navBack finishes the current activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void taobaoJump() {
        TaobaoJump jump = context.getNativeModule(TaobaoJump.class);
        jump.jumpURL("https://example.com/a");
        Intent intent = nextStarted();
        assertEquals(WebBridgedActivity.class.getName(), intent.getComponent().getClassName());
        // An example.com link opens the web screen with a fixed title.
        assertEquals("链接", intent.getStringExtra("title"));

        jump.jumpURL("https://item.taobao.com/item.htm?id=1");
        assertNull(nextStarted());
        // The item.taobao.com link goes through the trade SDK instead; with no shopping client
        // installed, nothing starts and the failure is logged.
        assertTrue(ShadowLog.getLogsForTag("TaobaoJump").get(0).msg.startsWith("跳转手淘失败"));

        ComponentName client = new ComponentName("com.taobao.taobao", "com.taobao.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(client);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        // Registers a client in package com.taobao.taobao that accepts https view intents, so the
        // SDK's view intent now resolves.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(client, filter);
        jump.jumpURL("https://s.click.taobao.com/x");
        intent = nextStarted();
        assertEquals("com.taobao.taobao", intent.getPackage());
        // The intent targets the client package and carries the link unchanged.
        assertEquals("https://s.click.taobao.com/x", intent.getDataString());

        context.setCurrentActivity(null);
        jump.jumpURL("https://example.com/a");
        // Without a current activity, even an ordinary link starts nothing.
        assertNull(nextStarted());
    }

    @Test
    public void trackingReachesStatService() {
        MtaUtil mta = context.getNativeModule(MtaUtil.class);
        mta.trackingPageOpen("Home");
        mta.trackingPageClose("Home");
        mta.trackingEvent("share", "wechat");
        assertEquals("trackBeginPage Home", ShadowLog.getLogsForTag("StatService").get(0).msg);
        assertEquals("trackEndPage Home", ShadowLog.getLogsForTag("StatService").get(1).msg);
        // Each call leaves one StatService log line, read back in call order; the event's second
        // argument ends up as the value of a type key.
        assertEquals("trackCustomKVEvent share {type=wechat}", ShadowLog.getLogsForTag("StatService").get(2).msg);
    }

    @Test
    public void changeAppIcon() {
        PackageManager pm = activity.getPackageManager();
        ComponentName standard = new ComponentName(activity, "com.evvoro.share.RNActivity_default");
        ComponentName icon1111 = new ComponentName(activity, "com.evvoro.share.RNActivity_1111");
        DynamicIconManager icons = context.getNativeModule(DynamicIconManager.class);
        icons.changeAppIcon("1111");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(icon1111));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(standard));
        icons.changeAppIcon("default");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(icon1111));
        // The name picks the launcher component RNActivity_ plus that name. That component is
        // enabled and the other disabled, and switching back reverses both.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(standard));
    }

    @Test
    public void extraDimensions() {
        Map<String, Object> constants = context.getNativeModule(ExtraDimensionsModule.class).getConstants();
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / density, constants.get("REAL_WINDOW_WIDTH"));
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels / density, constants.get("REAL_WINDOW_HEIGHT"));
        // The status_bar_height resource resolves to 24 dp here.
        assertEquals(24f, constants.get("STATUS_BAR_HEIGHT"));
        // Real and usable heights match on this display, so the soft menu bar is 0.
        assertEquals(0f, constants.get("SOFT_MENU_BAR_HEIGHT"));
    }
}
