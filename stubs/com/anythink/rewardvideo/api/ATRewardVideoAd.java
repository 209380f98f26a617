// Stand-in for the TopOn ad SDK, which no registry here serves: a plain replacement that lets the app run.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

public class ATRewardVideoAd extends StandInAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        request();
    }

    /** A ready ad reports play start, play end, reward and close; one that is not ready reports nothing. */
    public void show(Activity activity) {
        ATAdInfo info = take();
        if (info == null || listener == null) {
            return;
        }
        listener.onRewardedVideoAdPlayStart(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onReward(info);
        listener.onRewardedVideoAdClosed(info);
    }

    @Override
    protected void onFill() {
        if (listener != null) listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void onFail(AdError error) {
        if (listener != null) listener.onRewardedVideoAdFailed(error);
    }
}
