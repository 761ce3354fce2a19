// Stand-in for React Native's ReadableArray over a JS-shaped java.util.List.
package com.facebook.react.bridge;

import java.util.List;

public class ReadableArray {
    private final List<?> mValues;

    ReadableArray(List<?> values) {
        mValues = values;
    }

    public int size() {
        return mValues.size();
    }

    public String getString(int index) {
        return (String) mValues.get(index);
    }
}
