// Stand-in for the TopOn ad SDK, which no registry here serves: a plain replacement that lets the app run.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

public class ATInterstitial extends StandInAd {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        request();
    }

    /** A ready ad reports show, video start, video end and close; one that is not ready reports nothing. */
    public void show(Activity activity) {
        ATAdInfo info = take();
        if (info == null || listener == null) {
            return;
        }
        listener.onInterstitialAdShow(info);
        listener.onInterstitialAdVideoStart(info);
        listener.onInterstitialAdVideoEnd(info);
        listener.onInterstitialAdClose(info);
    }

    @Override
    protected void onFill() {
        if (listener != null) listener.onInterstitialAdLoaded();
    }

    @Override
    protected void onFail(AdError error) {
        if (listener != null) listener.onInterstitialAdLoadFail(error);
    }
}
