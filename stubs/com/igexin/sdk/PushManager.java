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
    private final String mClientId = UUID.randomUUID().toString().replace("-", "");
    private boolean mInitialized;

    public static PushManager getInstance() {
        return sInstance;
    }

    /** Starts the service, which reports its client id (action 10002) and that it is online (10007). */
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

    /** Answers with action 10009 and the code the tags decide. */
    public int setTag(Context context, Tag[] tags, String sn) {
        int code = 0;
        Set<String> names = new HashSet<>();
        if (!mInitialized) {
            code = 20004;
        } else if (tags.length > 200) {
            code = 20001;
        } else {
            for (Tag tag : tags) {
                if (tag.getName() == null || tag.getName().isEmpty()) {
                    code = 20006;
                    break;
                }
                if (!names.add(tag.getName())) {
                    code = 20003;
                    break;
                }
            }
        }
        context.sendBroadcast(answer(context, 10009).putExtra("sn", sn).putExtra("code", String.valueOf(code)));
        return code;
    }

    /** The app's receiver listens for com.igexin.sdk.action.PUSH_APPID, with the manifest's meta-data. */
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
