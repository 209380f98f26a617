/*
 * Passes interstitial load results to two optional caller lambdas: a successful load calls
 * onLoaded, and a failed load calls onFailed with the error's text. Both are logged first. Every
 * show, click, close and video callback is left empty, so this listener only covers the load step.
 */
package app.core.core

import app.strings.StringDecoder
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitialListener
import misadex.topon.ads.AdLog

/**
 * Interstitial load callback. It only reports load success or failure to the caller.
 */
class InterstitialLoadListener(
    private val onLoaded: (() -> Unit)?,
    private val onFailed: ((String?) -> Unit)?
) : ATInterstitialListener {
    override fun onInterstitialAdLoaded() {
        AdLog.log(StringDecoder.decode(-2029159818L))
        onLoaded?.invoke()
    }

    override fun onInterstitialAdLoadFail(adError: AdError?) {
        AdLog.log(StringDecoder.decode(-100813407626L) + adError)
        // The text is null when the SDK passes no error, so onFailed must accept null.
        onFailed?.invoke(adError?.toString())
    }

    override fun onInterstitialAdClicked(adInfo: ATAdInfo?) {
    }

    override fun onInterstitialAdShow(adInfo: ATAdInfo?) {
    }

    override fun onInterstitialAdClose(adInfo: ATAdInfo?) {
    }

    override fun onInterstitialAdVideoStart(adInfo: ATAdInfo?) {
    }

    override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo?) {
    }

    override fun onInterstitialAdVideoError(adError: AdError?) {
    }
}
