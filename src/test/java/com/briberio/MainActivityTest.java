/*
 * Checks MainActivity's wiring under Robolectric: each test launches the app through Started, acts
 * as JS or as the push service, and asserts on the log, the recorded callbacks or the recorded JS
 * module calls.
 */
package com.briberio;

import static com.briberio.Started.logged;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briberio.pushmessage.PushDemoReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void activityResultReachesTheModulesAndBackPressFinishes() throws Exception {
        Started app = new Started();
        // The test expects the forwarded result code, 5 here, to be logged under the
        // PaymentService tag, which shows the host passes activity results on to the modules.
        app.activity.onActivityResult(1, 5, null);
        assertTrue(logged("PaymentService", "on activity  result : 5"));
        // The host hands the press back, so Activity's default handling finishes the activity.
        app.activity.onBackPressed();
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void jsCallsByModuleNameReachThePackagesModules() throws Exception {
        Started app = new Started();
        // Only the answer's text is checked; it shows the call found the module named Payment.
        app.call("Payment", "callAlipay", Map.of("pay_ali", ""));
        assertEquals("can't find current Activity", app.answer(0, "result"));
        app.host.callNative("PushMessage", "startListen");
        assertTrue(logged("PushService", "Android Push Service is running by default..."));
    }

    @Test
    public void pushServiceReportsClientIdAndStateOnStart() throws Exception {
        new Started();
        // Initialize's two broadcasts, client id (10002) and online state (10007), are handled
        // only once the main looper idles.
        Started.idle();
        assertTrue(logged("PushServiceReceiver", "onReceive() action=10002"));
        assertTrue(logged("PushServiceReceiver", "online = true"));
    }

    @Test
    public void passThroughMessageReachesJs() throws Exception {
        Started app = new Started();
        Started.pushMessage("hello");
        assertTrue(app.jsCalls().contains("emit[pushNotify, hello]"));
        // payloadData is static and shared by every test in this JVM, so only its end is checked.
        assertTrue(PushDemoReceiver.payloadData.toString().endsWith("hello\n"));
    }

    @Test
    public void aliasIsSetOnlyWhenGiven() throws Exception {
        Started app = new Started();
        // An empty alias must give no callback at all.
        app.call("PushMessage", "setAlias", Map.of("alias", ""));
        assertTrue(app.callbacks.isEmpty());
        app.call("PushMessage", "setAlias", Map.of("alias", "user1"));
        // A set alias answers with null first and the message second.
        assertArrayEquals(new Object[] {null, "alias set done"}, app.callbacks.get(0));
    }

    @Test
    public void tagsAnswerIsLoggedByTheReceiver() throws Exception {
        Started app = new Started();
        app.call("PushMessage", "setTags", Map.of("tags", List.of("vip", "beijing")));
        Started.idle();
        assertTrue(logged("PushServiceReceiver", "settag result sn = 设置标签成功"));
        // The repeated tag makes the push manager answer with its duplicate code, which the
        // receiver logs as the second message.
        app.call("PushMessage", "setTags", Map.of("tags", List.of("vip", "vip")));
        Started.idle();
        assertTrue(logged("PushServiceReceiver", "settag result sn = 设置标签失败, 标签重复"));
    }
}
