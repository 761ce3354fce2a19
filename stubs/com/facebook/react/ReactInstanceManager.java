// Stand-in for React Native's host (RN 0.20's ReactInstanceManager): no JS engine; callNative plays the JS side.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.briberio.DefaultHardwareBackBtnHandler;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
    private final ReactApplicationContext mReactContext;
    private final List<NativeModule> mModules = new ArrayList<>();
    private DefaultHardwareBackBtnHandler mBackHandler;

    public ReactInstanceManager(Context context, List<ReactPackage> packages) {
        mReactContext = new ReactApplicationContext(context);
        for (ReactPackage reactPackage : packages) {
            // Modules are built once here, while React Native builds them each time it creates a
            // React context in the background.
            mModules.addAll(reactPackage.createNativeModules(mReactContext));
        }
    }

    /**
     * Never null here, while React Native returns null until its context has been created.
     */
    public ReactApplicationContext getCurrentReactContext() {
        return mReactContext;
    }

    public void onResume(Activity activity, DefaultHardwareBackBtnHandler backHandler) {
        mBackHandler = backHandler;
        mReactContext.onResume(activity);
    }

    /** JS has no back listener here, so every press goes to the default handling. */
    public void onBackPressed() {
        mBackHandler.invokeDefaultOnBackPressed();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mReactContext.onActivityResult(requestCode, resultCode, data);
    }

    /** Calls a module's @ReactMethod as JS does; JS objects come as java.util.Map. */
    @SuppressWarnings("unchecked")
    public void callNative(String moduleName, String methodName, Object... args) throws Exception {
        Object[] converted = args.clone();
        for (int i = 0; i < converted.length; i++) {
            if (converted[i] instanceof Map) {
                converted[i] = new ReadableMap((Map<String, ?>) converted[i]);
            }
        }
        for (NativeModule module : mModules) {
            for (Method method : module.getClass().getMethods()) {
                if (module.getName().equals(moduleName) && method.getName().equals(methodName)
                        && method.isAnnotationPresent(ReactMethod.class)) {
                    method.invoke(module, converted);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no method " + moduleName + "." + methodName);
    }
}
