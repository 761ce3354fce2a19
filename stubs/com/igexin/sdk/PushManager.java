// Stand-in for the Getui push SDK's PushManager (SDK and servers not served here): answers by broadcast to the app.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushManager {
    private static final PushManager sInstance = new PushManager();
    /**
     * A random client id per JVM, not one assigned by the push servers.
     */
    private final String mClientId = UUID.randomUUID().toString().replace("-", "");
    private boolean mInitialized;

    public static PushManager getInstance() {
        return sInstance;
    }

    public void initialize(Context context) {
        mInitialized = true;
        context.sendBroadcast(answer(context, 10002).putExtra("clientid", mClientId));
        context.sendBroadcast(answer(context, 10007).putExtra("onlineState", true));
    }

    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        return mInitialized && taskid != null && messageid != null;
    }

    public boolean bindAlias(Context context, String alias) {
        return mInitialized;
    }

    public int setTag(Context context, Tag[] tags, String sn) {
        Set<String> names = new HashSet<>();
        int code = !mInitialized ? 20004 : tags.length > 200 ? 20001 : 0;
        for (int i = 0; code == 0 && i < tags.length; i++) {
            String name = tags[i].getName();
            code = name == null || name.isEmpty() ? 20006 : names.add(name) ? 0 : 20003;
        }
        context.sendBroadcast(answer(context, 10009).putExtra("sn", sn).putExtra("code", String.valueOf(code)));
        return code;
    }

    /** The app's receiver listens for com.igexin.sdk.action.<the manifest's PUSH_APPID>. */
    private static Intent answer(Context context, int action) {
        try {
            String appId = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("PUSH_APPID");
            return new Intent("com.igexin.sdk.action." + appId).setPackage(context.getPackageName())
                    .putExtra("action", action);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
