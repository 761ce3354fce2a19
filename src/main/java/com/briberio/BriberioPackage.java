/*
 * Supplies the app's two native modules to the React host: MainActivity passes this package to its
 * ReactInstanceManager, which calls createNativeModules with its own context and builds new
 * Payment and PushMessage modules on that context.
 */
package com.briberio;

import com.briberio.payment.PaymentModule;
import com.briberio.pushmessage.PushMessageModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

/**
 * Registers the app's native modules "Payment" and "PushMessage" with React Native.
 */
public class BriberioPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new PaymentModule(reactContext), new PushMessageModule(reactContext));
    }
}
