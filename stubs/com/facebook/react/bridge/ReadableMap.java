// Stand-in for React Native's ReadableMap over a JS-shaped java.util.Map; a missing key reads as null.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadableMap {
    final Map<String, Object> mValues;

    public ReadableMap(Map<String, ?> values) {
        mValues = new HashMap<>(values);
    }

    public String getString(String name) {
        return (String) mValues.get(name);
    }

    public int getInt(String name) {
        return ((Number) mValues.get(name)).intValue();
    }

    public ReadableArray getArray(String name) {
        List<?> values = (List<?>) mValues.get(name);
        return values == null ? null : new ReadableArray(values);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
