package com.briberio;

import static org.robolectric.Shadows.shadowOf;

import com.facebook.react.bridge.ReadableMap;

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
        Started.idle();
        System.out.println("JS: PushMessage.startListen()");
        app.host.callNative("PushMessage", "startListen");
        System.out.println("JS: Payment.callAlipay");
        app.host.callNative("Payment", "callAlipay", Map.of("pay_ali", "out_trade_no=\"0001\"&total_fee=\"0.01\""),
                app.callback);
        Started.idleUntil(() -> !app.callbacks.isEmpty());
        System.out.println("JS: Payment.callWxpay");
        app.host.callNative("Payment", "callWxpay", Map.of("partnerid", "1900000109", "prepayid", "wx201410272009",
                "noncestr", "5K8264ILTKCH16CQ", "timestamp", 1500000000, "package", "Sign=WXPay", "sign", "C380BEC2"),
                app.callback);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        System.out.println("Dialog: " + dialog.getTitle() + " " + dialog.getMessage());
        System.out.println("JS: PushMessage.setAlias");
        app.host.callNative("PushMessage", "setAlias", Map.of("alias", "user1"), app.callback);
        System.out.println("JS: PushMessage.setTags");
        app.host.callNative("PushMessage", "setTags", Map.of("tags", List.of("vip", "beijing")), app.callback);
        Started.idle();
        System.out.println("Push service: a pass-through message");
        Started.pushMessage("order 0001 shipped");
        System.out.println("JS module calls: " + app.jsCalls());
        System.out.println("Back press");
        app.activity.onBackPressed();
        System.out.println("MainActivity finishing: " + app.activity.isFinishing());
    }
}
