/*
 * Declares one callback for running the default back-button behaviour.
 */
package com.briberio;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();

}
