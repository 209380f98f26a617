package misadex.topon.ads

import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import kotlin.jvm.internal.Ref
import strings.topon.ads.AdStringDecoder

class NativeAdLoadListener(
    private val nativeRef: Ref.ObjectRef<ATNative?>,
    private val cacheKey: String,
    private val onLoaded: (() -> Unit)?,
    private val onFailed: ((String?) -> Unit)?
) : ATNativeNetworkListener {
    override fun onNativeAdLoaded() {
        AdLog.logErrorIf(
            AdStringDecoder.decode(-4795212662154L)
        )
        // The load counts only if the ATNative is set and reports ready. Otherwise it goes through
        // the failure path.
        val nativeAd = nativeRef.element
            ?.takeIf { it.checkAdStatus().isReady }
            ?.nativeAd
        // A missing onLoaded callback is reported through the failure path as well.
        val delivered = if (nativeAd != null) {
            AdLog.logErrorIf(AdStringDecoder.decode(-4868227106186L) + nativeAd.adInfo)
            // The ad is stored under cacheKey before onLoaded runs, so the callback can already
            // look it up.
            AdManager.getNativeAds()[cacheKey] = nativeAd
            onLoaded?.invoke()
        } else {
            null
        }
        if (delivered == null) {
            val msg = AdStringDecoder.decode(-4919766713738L)
            AdLog.logErrorIf(msg)
            onFailed?.invoke(msg)
        }
    }

    override fun onNativeAdLoadFail(p0: AdError?) {
        AdLog.logErrorIf(
            AdStringDecoder.decode(-5031435863434L) + p0
        )
        // A null error is appended as the text "null".
        onFailed?.invoke(AdStringDecoder.decode(-5117335209354L) + p0)
    }
}
