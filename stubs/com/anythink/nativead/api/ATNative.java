// Stand-in for the TopOn ad SDK, which no registry here serves: a plain replacement that lets the app run.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

import java.util.Map;

public class ATNative extends StandInAd {
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        super(placementId);
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        request();
    }

    /** The filled ad, handed out once; null when none is ready. */
    public NativeAd getNativeAd() {
        ATAdInfo info = take();
        return info == null ? null : new NativeAd(placementId, info);
    }

    @Override
    protected void onFill() {
        listener.onNativeAdLoaded();
    }

    @Override
    protected void onFail(AdError error) {
        listener.onNativeAdLoadFail(error);
    }
}
