// Stand-in for the TopOn ad SDK, which no registry here serves: a plain replacement that lets the app run.
package com.anythink.china.api;

import android.util.Log;

public class ATChinaSDKHandler {
    private static boolean allowUseMdid;

    public static void setAllowUseMdidSDK(boolean allow) {
        allowUseMdid = allow;
        Log.i("ATChinaSDKHandler", "allowUseMdidSDK=" + allow);
    }
}
