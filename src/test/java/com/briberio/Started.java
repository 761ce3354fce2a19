/*
 * Launches the app the way the launcher does and lets tests act as JS and the push service. It
 * resolves the manifest's launcher intent, builds and resumes that activity with Robolectric, and
 * reuses its React host; calls go through host.callNative with one shared callback that records
 * every answer. The static helpers send push broadcasts, search the log and run the main looper,
 * which broadcasts and posted work need before their effects show.
 */
package com.briberio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** MainActivity started by the manifest's launcher intent, its React host, and a JS callback. */
class Started {
    /**
     * If the manifest declares no launcher for com.briberio, this is null and the next field
     * throws NullPointerException.
     */
    final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage("com.briberio");
    /**
     * setup() runs create, start and resume, so the host already has the activity and back handler
     * when the constructor returns.
     */
    final MainActivity activity = (MainActivity) Robolectric.buildActivity(
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    final ReactInstanceManager host = activity.mReactInstanceManager;
    /**
     * A CopyOnWriteArrayList lets idleUntil read the answers while a callback adds one.
     */
    final List<Object[]> callbacks = new CopyOnWriteArrayList<>();
    final Callback callback = args -> {
        System.out.println("JS callback: " + Arrays.toString(args));
        callbacks.add(args);
    };

    /**
     * Empty: the field initializers do the work, and the throws clause comes from Class.forName in
     * them.
     */
    Started() throws ClassNotFoundException {
    }

    void call(String module, String method, Map<String, ?> options) throws Exception {
        System.out.println("JS: " + module + "." + method + "(" + options + ")");
        host.callNative(module, method, options, callback);
    }

    /** A value of the map that the index-th callback was given. */
    String answer(int index, String key) {
        // Assumes the first argument is a map; setAlias's answer, with null first, cannot be read
        // this way.
        return ((ReadableMap) callbacks.get(index)[0]).getString(key);
    }

    List<String> jsCalls() {
        // Each entry is a JS method name followed by its argument list, for example
        // emit[pushNotify, hello].
        return host.getCurrentReactContext().jsModuleCalls;
    }

    /** The push service's part: a pass-through message (action 10001) to the app. */
    static void pushMessage(String text) {
        // Goes to this app only and carries what a pass-through message carries: action 10001, the
        // text as payload bytes, a task id and a message id.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID")
                .setPackage("com.briberio").putExtra("action", 10001).putExtra("payload", text.getBytes())
                .putExtra("taskid", "task1").putExtra("messageid", "msg1"));
        // Broadcasts are delivered on the main looper, so idling makes the receiver run before
        // this returns.
        idle();
    }

    static boolean logged(String tag, String msg) {
        // Matches the whole message under one tag; ShadowLog keeps every entry logged during the
        // test.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done, 15 s at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Sleeps 20 ms between idles so work on other threads can finish; the 15 s deadline is
        // wall-clock time.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }
}
