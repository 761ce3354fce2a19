package com.briberio;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Alone in its JVM (forks are not reused), so no PushMessageModule exists before the test starts one. */
@RunWith(RobolectricTestRunner.class)
public class PushQueueTest {
    @Test
    public void messageBeforeTheModuleReachesJsSevenSecondsAfterStart() throws Exception {
        // Sent before any module exists, so the message must be held until the module starts.
        Started.pushMessage("early");
        long start = System.currentTimeMillis();
        Started app = new Started();
        Started.idleUntil(() -> app.jsCalls().contains("emit[pushNotify, early]"));
        // Delivery must come no sooner than 7000 ms after start; idleUntil allows up to 15 s.
        assertTrue(System.currentTimeMillis() - start >= 7000);
    }
}
