// Stand-in for React Native's NativeModule, so the modules run on the JVM.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
