// Stand-in for React Native's ActivityEventListener (RN 0.20 form), so the modules run on the JVM.
package com.facebook.react.bridge;

import android.content.Intent;

public interface ActivityEventListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
