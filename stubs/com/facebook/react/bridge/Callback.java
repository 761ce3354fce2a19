// Stand-in for React Native's Callback, so the modules run on the JVM.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
