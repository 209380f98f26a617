// Stand-in for the TopOn ad SDK, which no registry here serves: a plain replacement that lets the app run.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Load state shared by the interstitial, reward video and native stand-ins. */
public abstract class StandInAd {
    private static final Map<String, Double> FILL_ECPM = new HashMap<>();
    protected final String placementId;
    private boolean loading;
    private ATAdInfo filled;

    protected StandInAd(String placementId) {
        this.placementId = placementId;
    }

    /** The eCPM that later fills of this placement carry; 0.0 unless a test sets it. */
    public static void setFillEcpm(String placementId, double ecpm) {
        FILL_ECPM.put(placementId, ecpm);
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, filled != null);
    }

    public boolean isAdReady() {
        return filled != null;
    }

    /** Answers on the main looper after the call returns: a fill, or an error for a blank placement id. */
    protected void request() {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (placementId == null || placementId.trim().isEmpty()) {
                onFail(new AdError("placement id is blank"));
            } else {
                Double ecpm = FILL_ECPM.get(placementId);
                filled = new ATAdInfo(placementId, ecpm == null ? 0.0 : ecpm);
                onFill();
            }
        });
    }

    /** Hands the filled ad out once: its info, or null when none is ready. */
    protected ATAdInfo take() {
        ATAdInfo info = filled;
        filled = null;
        return info;
    }

    protected abstract void onFill();

    protected abstract void onFail(AdError error);
}
