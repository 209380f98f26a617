/*
 * Handles load results for one native ad placement. On success it fetches the ad from the supplied
 * ATNative, stores it in AdManager's shared map under placementId, and then calls onLoad; on any
 * failure it passes a message to onFail. The ATNative is looked up through the provider only when
 * the loaded callback fires.
 */
package misadex.topon.ads

import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import app.strings.StringDecoder

class NativeAdLoadListener(
    private val nativeAdProvider: () -> ATNative?,
    private val placementId: String,
    private val onLoad: (() -> Unit)?,
    private val onFail: ((String) -> Unit)?
) : ATNativeNetworkListener {
    override fun onNativeAdLoaded() {
        AdLog.logErrorIf(
            StringDecoder.decode(-4795212662154L)
        )
        // Even after the loaded callback, the ad is used only if checkAdStatus reports ready. A
        // null provider result, a status that is not ready, or a null nativeAd all go to onFail
        // instead.
        val nativeAd = nativeAdProvider()
            ?.takeIf { it.checkAdStatus().isReady }
            ?.nativeAd
        if (nativeAd != null) {
            AdLog.logErrorIf(StringDecoder.decode(-4868227106186L) + nativeAd.adInfo)
            // The ad is stored under placementId before onLoad runs, so the callback can already
            // look it up.
            AdManager.getNativeAds()[placementId] = nativeAd
            onLoad?.invoke()
        } else {
            val msg = StringDecoder.decode(-4919766713738L)
            AdLog.logErrorIf(msg)
            onFail?.invoke(msg)
        }
    }

    override fun onNativeAdLoadFail(adError: AdError?) {
        AdLog.logErrorIf(
            StringDecoder.decode(-5031435863434L) + adError
        )
        // If adError is null, string concatenation appends the text "null".
        onFail?.invoke(StringDecoder.decode(-5117335209354L) + adError)
    }
}
