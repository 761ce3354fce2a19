// Stand-in for React Native's RCTNativeAppEventEmitter JS module; calls to it are kept by ReactApplicationContext.
package com.facebook.react.modules.core;

public interface RCTNativeAppEventEmitter {
    void emit(String eventName, Object data);
}
