// Stand-in for Reyun's tracking SDK, which no registry here serves: it keeps its parameters and logs each event.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

public class Tracking {
    public static final String TAG = "Tracking";
    private static InitParameters parameters;

    public static void initWithKeyAndChannelId(Context context, InitParameters initParameters) {
        parameters = initParameters;
    }

    public static void setEvent(String eventId) {
        Log.i(TAG, (parameters == null ? null : parameters.appKey) + " " + eventId);
    }
}
