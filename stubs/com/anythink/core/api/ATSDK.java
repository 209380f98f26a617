// Stand-in for the TopOn ad SDK, which no registry here serves: a plain replacement that lets the app run.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    private static final String TAG = "ATSDK";
    private static String appId;
    private static String appKey;
    private static boolean networkLogDebug;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
        Log.i(TAG, "init appId=" + appId);
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
        Log.i(TAG, "networkLogDebug=" + debug);
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integrationChecking " + context.getPackageName());
    }
}
