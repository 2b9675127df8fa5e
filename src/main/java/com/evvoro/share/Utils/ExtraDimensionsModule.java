/*
 * Native module "ExtraDimensions" whose constants give the full display width and height, the
 * status bar height and the gap between full and usable height. Each is in dp, pixels divided by
 * density.
 */
package com.evvoro.share.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

/**
 * 屏幕的真实尺寸、状态栏和虚拟按键栏的高度（dp）
 */
public class ExtraDimensionsModule extends ReactContextBaseJavaModule {

    public ExtraDimensionsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ExtraDimensions";
    }

    @Override
    public Map<String, Object> getConstants() {
        Context context = getReactApplicationContext();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        Resources resources = context.getResources();
        int statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means none was
        // found, and the height is then 0.
        int statusBarHeight = statusBarId > 0 ? resources.getDimensionPixelSize(statusBarId) : 0;

        Map<String, Object> constants = new HashMap<>();
        constants.put("REAL_WINDOW_WIDTH", real.widthPixels / real.density);
        constants.put("REAL_WINDOW_HEIGHT", real.heightPixels / real.density);
        constants.put("STATUS_BAR_HEIGHT", statusBarHeight / real.density);
        // Real metrics count the whole display and getMetrics only the app area, so 2340 and 2210
        // px at density 2.75 give 130 / 2.75 ≈ 47.3 dp.
        constants.put("SOFT_MENU_BAR_HEIGHT", (real.heightPixels - usable.heightPixels) / real.density);
        return constants;
    }
}
