/*
 * Hosts the app: on creation it starts the push service and builds the React host with
 * BriberioPackage, then forwards resume, back presses and activity results to that host. A back
 * press goes to the host first and comes back through invokeDefaultOnBackPressed when Activity's
 * own handling should run.
 */
package com.briberio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.igexin.sdk.PushManager;

import java.util.Collections;

/**
 * Launcher: starts the push service and the React host with the app's package.
 */
public class MainActivity extends Activity implements DefaultHardwareBackBtnHandler {
    /**
     * Package-private, so Started in the tests reads the host through this field.
     */
    ReactInstanceManager mReactInstanceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushManager.getInstance().initialize(getApplicationContext());
        mReactInstanceManager = new ReactInstanceManager(getApplication(),
                Collections.<ReactPackage>singletonList(new BriberioPackage()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing this activity as the back handler is what lets the host hand presses back to
        // invokeDefaultOnBackPressed.
        mReactInstanceManager.onResume(this, this);
    }

    @Override
    public void onBackPressed() {
        mReactInstanceManager.onBackPressed();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls Activity's handling directly; calling onBackPressed here would send the press back
        // into the host again.
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mReactInstanceManager.onActivityResult(requestCode, resultCode, data);
    }
}
