// Stand-in for React Native's WritableMap, so the modules run on the JVM.
package com.facebook.react.bridge;

import java.util.Collections;

public class WritableMap extends ReadableMap {
    public WritableMap() {
        super(Collections.emptyMap());
    }

    public void putString(String key, String value) {
        mValues.put(key, value);
    }
}
