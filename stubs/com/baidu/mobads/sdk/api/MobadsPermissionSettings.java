// Stand-in for Baidu's ad SDK, which no registry here serves: it keeps and logs the permission settings.
package com.baidu.mobads.sdk.api;

import android.util.Log;

public class MobadsPermissionSettings {
    private static boolean readDeviceId;
    private static boolean appList;

    public static void setPermissionReadDeviceID(boolean allow) {
        readDeviceId = allow;
        Log.i("MobadsPermission", "readDeviceID=" + allow);
    }

    public static void setPermissionAppList(boolean allow) {
        appList = allow;
        Log.i("MobadsPermission", "appList=" + allow);
    }
}
