package com.briberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    @Test
    public void backPressNotConsumedByJsFinishesTheActivity() throws Exception {
        Started started = new Started();
        started.activity.onBackPressed();
        assertTrue(started.activity.isFinishing());
    }

    @Test
    public void activityResultReachesTheModules() throws Exception {
        new Started().activity.onActivityResult(1, 5, null);
        assertTrue(logged("PaymentService", "on activity  result : 5"));
    }

    @Test
    public void jsCallsByModuleNameReachThePackagesModules() throws Exception {
        Started started = new Started();
        started.host.callNative("Payment", "callAlipay", Map.of("pay_ali", ""), started.callback);
        assertEquals("can't find current Activity", ((ReadableMap) started.callbacks.get(0)[0]).getString("result"));
        started.host.callNative("PushMessage", "startListen");
        assertTrue(logged("PushService", "Android Push Service is running by default..."));
    }

    @Test
    public void pushServiceReportsClientIdAndStateOnStart() throws Exception {
        new Started();
        Started.idle();
        assertTrue(logged("PushServiceReceiver", "onReceive() action=10002"));
        assertTrue(logged("PushServiceReceiver", "online = true"));
    }
}
