/*
 * Checks the Payment module's two paths: an Alipay answer is parsed and handed to the JS callback,
 * and WeChat either shows an error dialog when its package is absent or answers through
 * WXPayEntryActivity.
 */
package com.briberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;

import com.alipay.sdk.app.PayTask;
import com.briberio.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * An order string as JS would send it; PayTask returns it inside the result field, followed by
     * the success flag.
     */
    static final Map<String, Object> ALIPAY = Map.of("pay_ali", "out_trade_no=\"1\"");
    /**
     * timestamp is given as a number, unlike the other values, as a JS object would carry it.
     */
    static final Map<String, Object> WXPAY = Map.of("partnerid", "p1", "prepayid", "wx1", "noncestr", "n1",
            "timestamp", 1500000000, "package", "Sign=WXPay", "sign", "s1");

    @Test
    public void alipayAnswerIsParsedOnTheCallersThread() throws Exception {
        Started app = new Started();
        app.call("Payment", "callAlipay", ALIPAY);
        // The answer is awaited by pumping the looper until the first callback is recorded, not by
        // a single idle.
        Started.idleUntil(() -> app.callbacks.size() == 1);
        assertEquals("6001", app.answer(0, "resultStatus"));
        // resultStatus is static, so the finally below restores 6001; otherwise later tests in
        // this JVM would see paid answers.
        PayTask.resultStatus = "9000";
        try {
            app.call("Payment", "callAlipay", ALIPAY);
            Started.idleUntil(() -> app.callbacks.size() == 2);
        } finally {
            PayTask.resultStatus = "6001";
        }
        assertEquals("9000", app.answer(1, "resultStatus"));
        // The order string keeps its quotes, and PayTask appends &success="true" for the 9000
        // status.
        assertEquals("out_trade_no=\"1\"&success=\"true\"", app.answer(1, "result"));
    }

    @Test
    public void wxpayWithoutWeChatShowsTheDialogAndNoCallback() throws Exception {
        Started app = new Started();
        app.call("Payment", "callWxpay", WXPAY);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("出错了！", shadowOf(dialog).getTitle());
        assertEquals("请先安装“微信”APP！", shadowOf(dialog).getMessage());
        // Even after idling no callback arrives, so JS gets no answer on this path.
        Started.idle();
        assertTrue(app.callbacks.isEmpty());
    }

    @Test
    public void wxpayAnswerComesBackThroughWXPayEntryActivity() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm is what makes isWXAppInstalled return true.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Started app = new Started();
        app.call("Payment", "callWxpay", WXPAY);
        // sendReq only records the start of WXPayEntryActivity with errCode -2; Robolectric does
        // not launch it, so the test builds it from that recorded intent.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Started.idle();
        assertTrue(entry.isFinishing());
        // errCode -2 reaches the JS callback as the string "-2" under resultStatus.
        assertEquals("-2", app.answer(0, "resultStatus"));
    }
}
