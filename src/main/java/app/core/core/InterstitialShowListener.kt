/*
 * Turns interstitial display events into caller callbacks. When the ad shows, its eCPM is reported
 * and the show is recorded through AdManager. When the video ends, the shared videoEnded flag is
 * set. When the ad closes, the close hook runs and the flag is then passed to onClosed. The flag
 * is a Ref owned by the caller, so it must start false, and the video end must arrive before the
 * close for onClosed to receive true. Load events are ignored here.
 */
package app.core.core

import android.app.Activity
import app.strings.StringDecoder
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitialListener
import kotlin.jvm.internal.Ref
import misadex.topon.ads.AdLog
import misadex.topon.ads.AdManager

/**
 * Interstitial show callback bridge. It reports the eCPM, the show and whether the video ended to the caller.
 */
open class InterstitialShowListener(
    private val videoEnded: Ref.BooleanRef,
    private val onClosed: ((Boolean) -> Unit)?,
    private val onEcpm: ((Double) -> Unit)?,
    private val activity: Activity,
    private val placement: String
) : ATInterstitialListener {
    override fun onInterstitialAdLoaded() {
    }

    override fun onInterstitialAdLoadFail(adError: AdError?) {
    }

    override fun onInterstitialAdClicked(adInfo: ATAdInfo?) {
        AdLog.log(StringDecoder.decode(-4563284428170L))
        onAdDisplayShowClick(adInfo)
    }

    override fun onInterstitialAdShow(adInfo: ATAdInfo) {
        AdLog.log(StringDecoder.decode(-4700723381642L))
        onEcpm?.invoke(adInfo.getEcpm())
        AdManager.trackInterstitialShow(activity, placement)
    }

    override fun onInterstitialAdClose(adInfo: ATAdInfo?) {
        AdLog.log(StringDecoder.decode(-4464500180362L))
        onAdDisplayCloseClick(adInfo)
        // The flag is read at close time; if no video end arrived, as with a non-video ad, this
        // reports false.
        onClosed?.invoke(videoEnded.element)
    }

    /**
     * Hooks for a click on the ad and on its close button, each called before the close is reported.
     */
    open fun onAdDisplayShowClick(info: ATAdInfo?) {
    }

    open fun onAdDisplayCloseClick(info: ATAdInfo?) {
    }

    override fun onInterstitialAdVideoStart(adInfo: ATAdInfo) {
        AdLog.log(StringDecoder.decode(-4082248091018L))
    }

    override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo?) {
        AdLog.log(StringDecoder.decode(-4202507175306L))
        videoEnded.element = true
    }

    override fun onInterstitialAdVideoError(adError: AdError?) {
        AdLog.log(StringDecoder.decode(-4314176325002L) + adError)
        // A video error reports false straight away instead of waiting for a close.
        onClosed?.invoke(false)
    }
}
