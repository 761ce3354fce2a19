/*
 * Delivers push message text to JavaScript as "pushNotify" events and passes alias and tag
 * settings to the push service. Messages arriving through the static pushMessage before any module
 * instance exists are held in the static mMsgQueue. The constructor records itself as thisModule,
 * so later messages are emitted directly, and starts a thread that waits seven seconds before
 * emitting and clearing the queued ones. setAlias and setTags forward JS-supplied values to the
 * PushManager singleton.
 */
package com.briberio.pushmessage;

import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

import java.util.ArrayList;

public class PushMessageModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    public static final String TAG = "PushService";
    /**
     * Latest constructed instance; while null, pushMessage routes messages into the queue.
     */
    private static PushMessageModule thisModule = null;

    private final ReactApplicationContext mReactContext;
    Callback mCallback;
    WritableMap response;

    /**
     * Filled only while thisModule is null; the constructor's thread drains it.
     */
    final static ArrayList<String> mMsgQueue = new ArrayList<String>();

    private static final int SDK_PAY_FLAG = 1;


    /**
     * 收到个推消息, 发送给js端
     */
    public static void pushMessage(String data) {
        if (thisModule == null) {
            // delay the message if js not ready
            Log.d(TAG, "new push message stored in queue!");
            mMsgQueue.add(data);
        } else {
            Log.d(TAG, "new push message sent to JS!");
            thisModule.pushMessageReceived(data);
        }
    }

    public PushMessageModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);
        mReactContext = reactContext;
        thisModule = this;

        Runnable runable = new Runnable() {
            public void run() {
                try {
                    // Fixed 7000 ms delay before queued messages are emitted; an interrupt during
                    // the sleep skips the flush and leaves the queue untouched.
                    Thread.sleep(7000);
                    RCTNativeAppEventEmitter module =
                            mReactContext.getJSModule(RCTNativeAppEventEmitter.class);

                    for (int i = 0; i < mMsgQueue.size(); i++) {
                        String msg = mMsgQueue.get(i);
                        module.emit("pushNotify", msg);
                        Log.d(TAG, "push message in queue sent : " + msg);
                    }
                    // Cleared after the loop, so three queued messages are emitted in arrival
                    // order and then removed together.
                    mMsgQueue.clear();
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        Thread t = new Thread(runable);
        t.start();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

    }

    @Override
    public String getName() {
        return "PushMessage";
    }

    @ReactMethod
    public void startListen() {
        // don't need to do anything, push service started by default.
        Log.d(TAG, "Android Push Service is running by default...");
    }

    /**
     * Returns null until the constructor has run.
     */
    public static PushMessageModule getModule() {
        return thisModule;
    }

    public void pushMessageReceived(String message) {
        RCTNativeAppEventEmitter module =
                mReactContext.getJSModule(RCTNativeAppEventEmitter.class);
        // Drops the message when no emitter is returned, without queuing it.
        if (module != null)
            module.emit("pushNotify", message);
    }

    @ReactMethod
    public void setAlias(ReadableMap options, Callback callback){
        String alias = options.getString("alias");
        // The callback runs only for a non-empty alias, with null first and a fixed text, whatever
        // the bind result r.
        if (alias != null && alias.length() > 0) {
            boolean r = PushManager.getInstance().bindAlias(mReactContext, alias);
            Log.d(TAG, "Bind alias : '" + alias + "' result :" + r);
            callback.invoke(null, "alias set done");
        }
    }

    @ReactMethod
    public void setTags(ReadableMap options, Callback callback){
        ReadableArray params = options.getArray("tags");
        if (params != null && params.size() > 0) {
            // Each JS string becomes one Tag in the same order, e.g. ["a","b"] gives two Tags
            // named a and b; a missing or empty array sends nothing, and the callback is never
            // called.
            Tag[] tags = new Tag[params.size()];
            for (int i = 0; i < params.size(); i++) {
                Tag g = new Tag();
                g.setName(params.getString(i));
                tags[i] = g;
            }
            // A fixed string is passed as the third argument; no result is returned to JS from
            // here.
            PushManager.getInstance().setTag(mReactContext, tags, "briberio");
        }
    }
}
