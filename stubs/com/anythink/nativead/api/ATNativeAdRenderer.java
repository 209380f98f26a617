// Stand-in for the TopOn ad SDK, which no registry here serves: a plain replacement that lets the app run.
package com.anythink.nativead.api;

import android.view.View;

/** Creates the view of a self-rendered native ad and binds the ad to it. */
public interface ATNativeAdRenderer {
    View createView();

    void renderAdView(View view, NativeAd ad);
}
