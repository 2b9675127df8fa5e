/*
 * Test entry that starts the app as Android would and checks the React host it brings up. Other
 * test classes call start in their setup, so the React context they read exists only once it has
 * returned. main then asserts the shown component, the current activity and that the expected
 * modules are registered.
 */
package com.evvoro.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;


import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the launcher does, under Robolectric, and prints what the React host registered
 * (README: the start command). The tests start the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** Opens the activity that the launcher's intent resolves to, as Android does. */
    public static RNActivity start() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0);
        // With no launcher activity in the manifest, resolveActivity returns null and this throws.
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // setup runs the lifecycle through resume, so onResume has already made this the React
        // context's current activity.
        return Robolectric.buildActivity(RNActivity.class, intent).setup().get();
    }

    @Test
    public void main() {
        RNActivity activity = start();
        ReactContext context = MainApplication.getAppContext();
        List<String> modules = new ArrayList<>();
        for (NativeModule module : context.getNativeModules()) {
            modules.add(module.getName());
        }
        // The content frame's first child is the ReactRootView that RNActivity.onCreate set as its
        // content.
        String component = ((ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content))
                .getChildAt(0)).getJSModuleName();
        System.out.println("Native modules: " + modules);
        System.out.println("View managers: " + context.getNativeModule(UIManagerModule.class).getViewManagers().keySet());
        System.out.println("Component shown: " + component);

        assertEquals(RNActivity.MAIN_COMPONENT, component);
        assertEquals(activity, context.getCurrentActivity());
        // containsAll allows extra modules beyond these five.
        assertTrue(modules.containsAll(List.of("TaobaoJump", "NativeUIUtil", "MtaUtil", "DynamicIcon", "ExtraDimensions")));
    }
}
