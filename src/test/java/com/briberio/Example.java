/*
 * Plays one scripted session end to end and prints each step, so the output reads as a trace:
 * payments through both providers, alias and tags, one pushed message and the closing back press.
 */
package com.briberio;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

/** The README's start: launches MainActivity, then plays the JS side and the push service once. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Started app = new Started();
        // Lets the client id and online state broadcasts sent by the push service on start reach
        // the app before JS starts listening.
        Started.idle();
        System.out.println("JS: PushMessage.startListen()");
        app.host.callNative("PushMessage", "startListen");
        app.call("Payment", "callAlipay", PaymentTest.ALIPAY);
        // The Alipay answer is not there after one idle, so the main looper is pumped until a
        // callback is recorded, 15 s at most.
        Started.idleUntil(() -> !app.callbacks.isEmpty());
        app.call("Payment", "callWxpay", PaymentTest.WXPAY);
        // No package named com.tencent.mm is installed here, so callWxpay shows an error dialog
        // and gives no callback; this reads that dialog.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        System.out.println("Dialog: " + dialog.getTitle() + " " + dialog.getMessage());
        app.call("PushMessage", "setAlias", Map.of("alias", "user1"));
        app.call("PushMessage", "setTags", Map.of("tags", List.of("vip", "beijing")));
        // Tags are answered by broadcast, so the receiver logs the result only after this idle.
        Started.idle();
        System.out.println("Push service: a message");
        Started.pushMessage("order 1 shipped");
        // pushMessage idles by itself, so the emit is already recorded when the calls are printed.
        System.out.println("JS module calls: " + app.jsCalls());
        app.activity.onBackPressed();
        System.out.println("Back press; MainActivity finishing: " + app.activity.isFinishing());
    }
}
