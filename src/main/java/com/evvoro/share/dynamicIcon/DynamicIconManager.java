/*
 * Switches the app's launcher icon by turning one of two launcher components on and the other off,
 * and is exposed to JavaScript as the native module DynamicIcon. Each changeAppIcon call gets the
 * PackageManager and builds both ComponentName fields, then picks one of the two helper pairs. The
 * enable and disable helpers read those fields, so they must only run after changeAppIcon has set
 * them.
 */
package com.evvoro.share.dynamicIcon;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class DynamicIconManager extends ReactContextBaseJavaModule {
    private PackageManager mPackageManager;
    private ComponentName componentNameDefault;
    private ComponentName componentName_1111;

    public DynamicIconManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Enables the default component before disabling the other one, so no step leaves both off.
     */
    private void enableDefaultComponentName() {
        enableComponent(componentNameDefault);
        disableComponent(componentName_1111);
    }

    private void enable1111ComponentName() {
        disableComponent(componentNameDefault);
        enableComponent(componentName_1111);
    }

    private void enableComponent(ComponentName componentName) {
        // DONT_KILL_APP asks the system to keep the running process alive while the component
        // state changes.
        mPackageManager.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    private void disableComponent(ComponentName componentName) {
        mPackageManager.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    @ReactMethod
    public void changeAppIcon(String _IconName) {
        ReactApplicationContext context = getReactApplicationContext();
        if(context != null) {
            try {
                //获取PackageManager对象
                mPackageManager = context.getPackageManager();
                /*
                 * 创建默认的ComponentName对象
                 * 参数1：首先是要在那个Context下修改标签的启用关闭状态
                 * 参数2：包名加上MainActivity也就是要设置的launch Activity的名字
                 */
                //默认
                componentNameDefault = new ComponentName(context.getBaseContext(), "com.evvoro.share.RNActivity_default");
                //1111
                componentName_1111 = new ComponentName(context.getBaseContext(), "com.evvoro.share.RNActivity_1111");
                // Only the exact string "1111" selects the alternate icon. Null, empty or any
                // other name falls back to the default, because equals on the literal accepts a
                // null argument.
                if ("1111".equals(_IconName)) {
                    enable1111ComponentName();
                } else {
                    enableDefaultComponentName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getName() {
        return "DynamicIcon";
    }
}
