// Stand-in for the TopOn ad SDK, which no registry here serves: a plain replacement that lets the app run.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

/** A self-rendered native ad with a title and a description. */
public class NativeAd {
    private final String title;
    private final String description;
    private final ATAdInfo adInfo;
    private boolean videoMute;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private ATNativeAdView adView;

    public NativeAd(String placementId, ATAdInfo adInfo) {
        this.title = "广告 " + placementId;
        this.description = "广告位 " + placementId + " 的原生广告";
        this.adInfo = adInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ATAdInfo getAdInfo() {
        return adInfo;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public void setVideoMute(boolean mute) {
        videoMute = mute;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    /** The renderer creates its view and binds this ad to it; the view goes into adView. */
    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer renderer) {
        this.adView = adView;
        View view = renderer.createView();
        renderer.renderAdView(view, this);
        adView.addView(view);
    }

    /** Reports the impression; a click on clickView reports a click. */
    public void prepare(ATNativeAdView view, View clickView, FrameLayout.LayoutParams layoutParams) {
        adView = view;
        if (clickView != null) {
            clickView.setOnClickListener(v -> {
                if (eventListener != null) eventListener.onAdClicked(view, adInfo);
            });
        }
        if (eventListener != null) eventListener.onAdImpressed(view, adInfo);
    }

    /** Called by the renderer when the ad's close view is clicked. */
    public void reportDislike() {
        if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(adView, adInfo);
    }
}
