package misadex.topon.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import app.core.common.tracking.EventTracker
import app.core.core.InterstitialLoadListener
import app.core.core.InterstitialShowListener
import app.core.core.RewardVideoShowListener
import app.strings.StringDecoder
import com.misadex.port.R
import com.anythink.china.api.ATChinaSDKHandler
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.NativeAd
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import kotlin.jvm.internal.Ref

object AdManager {

    /**
     * appId starts as a decoded default and only initPermissions replaces it; appIdValue returns
     * whatever is current. initSdk receives its own appId argument but does not update this field.
     */
    private var appId: String = StringDecoder.decode(-3051455939978L)
    /**
     * Each map is keyed by placement id. A load replaces the entry for that placement, and the
     * show methods look up only the latest stored instance.
     */
    private val rewardVideoAds = mutableMapOf<String, ATRewardVideoAd>()
    private val interstitialAds = mutableMapOf<String, ATInterstitial>()
    /**
     * renderNativeAd only reads this map, and nothing in this object puts entries into it.
     * getNativeAds hands this same mutable map to code elsewhere in the module, so cached native
     * ads can arrive only through that accessor.
     */
    private val nativeAds = mutableMapOf<String, NativeAd>()

    internal fun getNativeAds(): MutableMap<String, NativeAd> = nativeAds

    fun initPermissions(application: Application, appId: String) {
        this.appId = appId
        // Both Baidu mobads permission flags are switched on unconditionally whenever this runs.
        MobadsPermissionSettings.setPermissionReadDeviceID(true)
        MobadsPermissionSettings.setPermissionAppList(true)
    }

    fun initSdk(application: Application, appId: String, appKey: String, debug: Boolean) {
        // Application.getProcessName exists only from API 28. Android does not let two processes
        // share one WebView data directory, so a secondary process, whose name differs from the
        // package name, gets its own suffix. The suffix must be set before any WebView is created
        // in that process, which is why it comes before ATSDK.init.
        if (Build.VERSION.SDK_INT >= 28) {
            val processName = Application.getProcessName()
            if (application.packageName != processName)
                WebView.setDataDirectorySuffix(processName)
        }
        // The one debug flag drives both local AdLog output and the SDK's network logging.
        AdLog.debugEnabled = debug
        ATSDK.setNetworkLogDebug(debug)
        ATSDK.integrationChecking(application.applicationContext)
        ATSDK.init(application, appId, appKey)
    }

    fun setAllowUseMdid(allow: Boolean) {
        ATChinaSDKHandler.setAllowUseMdidSDK(allow)
    }

    /**
     * Shows an ad already held in nativeAds and never loads one. The default height is two thirds
     * of the width, so a 1080 px wide screen gives 1080 x 720.
     */
    fun showNativeAdInto(
        container: ViewGroup,
        placementId: String,
        width: Int = container.resources.displayMetrics.widthPixels,
        height: Int = width * 2 / 3,
        closeAble: Boolean = false,
        onClick: (() -> Unit)? = null,
        onEcpm: ((Double) -> Unit)? = null,
        onClose: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) {
        // A GONE container is never measured, so it is made visible first; that way it can have a
        // real size by the time the posted block runs.
        container.visibility = View.VISIBLE
        // post defers rendering until after the pending layout pass, so container.width and
        // container.height are usually measured. container is passed both as the size source and
        // as the parent that receives the ad view.
        container.post {
            renderNativeAd(
                container,
                width,
                height,
                placementId,
                container,
                closeAble,
                onError = onError,
                onClick = onClick,
                onEcpm = onEcpm,
                onDislike = onClose
            )
        }
    }

    /**
     * Requests a fresh ad, calls onLoaded, then shows it into the container. onError covers only
     * load failures, because showNativeAdInto is called here without an error callback.
     */
    fun loadNativeAdInto(
        container: ViewGroup,
        placementId: String,
        width: Int = container.resources.displayMetrics.widthPixels,
        height: Int = width * 2 / 3,
        closeAble: Boolean = false,
        onLoaded: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        onEcpm: ((Double) -> Unit)? = null,
        onClose: (() -> Unit)? = null
    ) {
        container.visibility = View.VISIBLE
        container.post {
            loadNativeAdInGroup(
                container,
                width,
                height,
                container,
                placementId,
                onError,
                onLoaded,
                closeAble,
                onClick,
                onEcpm,
                onClose
            )
        }
    }

    private fun loadNativeAdInGroup(
        container: ViewGroup,
        width: Int,
        height: Int,
        parent: ViewGroup,
        placementId: String,
        onError: ((String) -> Unit)?,
        onLoaded: (() -> Unit)?,
        closeAble: Boolean,
        onClick: (() -> Unit)?,
        onEcpm: ((Double) -> Unit)?,
        onClose: (() -> Unit)?
    ) {
        var widthPx = width
        var heightPx = height
        // A measured size wins over the arguments. Height falls back to two thirds of the width
        // only when both the measured height and the given height are 0. For example, a 900x0
        // container with height 0 gives 900x600, and with height 400 it gives 900x400.
        if (container.width != 0) {
            widthPx = container.width
        }
        if (container.height != 0) {
            heightPx = container.height
        } else if (height == 0) {
            heightPx = widthPx * 2 / 3
        }

        // The same computed size is used for the request and for the later display.
        loadNativeAd(parent.context, placementId, widthPx, heightPx, {
            onLoaded?.invoke()

            showNativeAdInto(
                parent,
                placementId,
                widthPx,
                heightPx,
                closeAble,
                onClick,
                onEcpm,
                onClose
            )
        }, onError)
    }

    private fun renderNativeAd(
        container: ViewGroup,
        width: Int,
        height: Int,
        placementId: String,
        parent: ViewGroup,
        closeAble: Boolean,
        onError: ((String) -> Unit)?,
        onEcpm: ((Double) -> Unit)?,
        onClick: (() -> Unit)?,
        onDislike: (() -> Unit)?
    ) {
        var widthPx = width
        var heightPx = height
        if (container.width != 0) {
            widthPx = container.width
        }
        if (container.height != 0) {
            heightPx = container.height
        } else if (height == 0) {
            heightPx = widthPx * 2 / 3
        }

        // When no ad is cached for this placement, the run branch below reports a decoded message
        // through onError instead.
        nativeAds[placementId]?.let { nativeAd ->
            AdLog.logDebugIf(StringDecoder.decode(-2630549144970L))
            nativeAd.setVideoMute(true)
            // The listener is set again on every render, so callbacks reach only the latest
            // caller's lambdas.
            nativeAd.setNativeEventListener(object : ATNativeEventListener {
                override fun onAdImpressed(view: ATNativeAdView?, info: ATAdInfo) {
                    AdLog.logDebugIf(StringDecoder.decode(-3566852015498L) + info)
                    onEcpm?.invoke(info.ecpm)
                    // After each impression, another ad is requested for the same placement and
                    // size without callbacks, so a later show has something to render.
                    loadNativeAd(parent.context, placementId, widthPx, heightPx)
                }

                override fun onAdClicked(view: ATNativeAdView?, info: ATAdInfo?) {
                    AdLog.logDebugIf(StringDecoder.decode(-3708585936266L) + info)
                    onClick?.invoke()
                }

                override fun onAdVideoStart(view: ATNativeAdView?) {
                    AdLog.logDebugIf(StringDecoder.decode(-3764420511114L))
                }

                override fun onAdVideoEnd(view: ATNativeAdView?) {
                    AdLog.logDebugIf(StringDecoder.decode(-3833139987850L))

                    // The end of a video also triggers a fresh request for the same placement and
                    // size.
                    loadNativeAd(parent.context, placementId, widthPx, heightPx)
                }

                override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {
                    AdLog.logDebugIf(StringDecoder.decode(-3970578941322L) + progress)
                }
            })

            nativeAd.setDislikeCallbackListener(object : ATNativeDislikeListener() {
                override fun onAdCloseButtonClick(view: ATNativeAdView?, info: ATAdInfo?) {
                    // invoke returns Unit, so consumed is true exactly when an onDislike callback
                    // was supplied. In that case hiding is left to the caller; otherwise the
                    // parent is set to GONE.
                    val consumed = onDislike?.invoke() != null
                    if (!consumed) {
                        parent.visibility = View.GONE
                    }
                }
            })

            val nativeAdView = ATNativeAdView(parent.context)
            val customView = NativeAdBinder(parent.context, closeAble)
            val closeButton = createCloseButton(parent.context)
            customView.setCloseView(closeButton)

            // Express ads get WRAP_CONTENT height; all others get the computed heightPx.
            val layoutParams = FrameLayout.LayoutParams(
                widthPx, if (nativeAd.isNativeExpress) ViewGroup.LayoutParams.WRAP_CONTENT else heightPx
            )
            // An ad shown earlier into this parent is replaced, not stacked under the new one.
            parent.removeAllViews()
            parent.addView(nativeAdView, layoutParams)
            try {
                // A failure here is logged and reported through onError but does not stop the
                // steps below. The close button is still added and prepare still runs.
                nativeAd.renderAdView(nativeAdView, customView)
            } catch (e: Exception) {
                val error = StringDecoder.decode(-2742218294666L) + e.localizedMessage
                AdLog.logDebugIf(error)
                onError?.invoke(error)
            }
            // The close button is added after renderAdView, so it is the last child and draws
            // above the rendered content.
            nativeAdView.addView(closeButton)
            nativeAdView.visibility = View.VISIBLE
            nativeAd.prepare(nativeAdView, customView.getAdView(),null)
            AdLog.logDebugIf(StringDecoder.decode(-2772283065738L))
        } ?: run {
            val message = StringDecoder.decode(-2819527705994L)
            AdLog.logDebugIf(message)
            onError?.invoke(message)
        }
    }

    /**
     * Returns true only when a cached instance exists and reports ready. Otherwise it logs and
     * returns false without starting a load.
     */
    fun showRewardVideo(
        activity: Activity,
        placementId: String,
        onEcpm: ((Double) -> Unit)?,
        onReward: ((userClick: Boolean, rewarded: Boolean) -> Unit)?
    ): Boolean {
        rewardVideoAds[placementId]?.let { rewardVideoAd ->
            if (rewardVideoAd.isAdReady()) {
                var rewarded = false
                var userClick = false

                // Both flags are combined with OR, so a later callback cannot clear an earlier
                // true. The caller is told when the ad closes or its playback fails.
                rewardVideoAd.setAdListener(RewardVideoShowListener(
                    onEcpm = onEcpm,
                    activity = activity,
                    placement = placementId,
                    playEnded = Ref.BooleanRef(),
                    rewarded = Ref.BooleanRef(),
                    onClosed = { clicked, onRewardCalled ->
                        rewarded = rewarded || onRewardCalled
                        userClick = userClick || clicked
                        onReward?.invoke(userClick, rewarded)
                    }
                ))
                // show is called only after the listener is attached, so every callback from this
                // display reaches onReward. Fresh BooleanRefs keep one display's state separate
                // from the next.
                rewardVideoAd.show(activity)
                return true
            }
        }

        AdLog.logDebugIf(StringDecoder.decode(-543195039114L))
        return false
    }

    /**
     * Adding 0.5 before truncating rounds non-negative values to the nearest pixel. At density
     * 2.75, 30 dp gives 82.5 + 0.5 = 83 px.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * At density 3 the button is a 90 px square with 15 px padding and 6 px top and right margins.
     * Its gravity pins it to the top-right of a FrameLayout parent such as ATNativeAdView. It is
     * returned unattached.
     */
    fun createCloseButton(context: Context): ImageView {
        val closeButton = ImageView(context).apply {
            setImageResource(R.drawable.ad_close)
            val buttonPadding = dpToPx(context, 5f)
            val buttonSize = dpToPx(context, 30f)
            val buttonMargin = dpToPx(context, 2f)
            setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
            layoutParams = FrameLayout.LayoutParams(
                buttonSize,
                buttonSize
            ).apply {
                topMargin = buttonMargin
                rightMargin = buttonMargin
                gravity = Gravity.RIGHT or Gravity.TOP
            }
        }
        return closeButton
    }

    /**
     * Only issues a request and never displays anything. Each call builds a new ATNative for the
     * placement.
     */
    fun loadNativeAd(
        context: Context,
        placementId: String,
        width: Int = context.resources.displayMetrics.widthPixels,
        height: Int = width * 2 / 3,
        onLoaded: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) {
        // lateinit lets the listener's provider lambda capture atNative before it is assigned.
        // Invoking the provider before the constructor returns would throw
        // UninitializedPropertyAccessException.
        lateinit var atNative: ATNative // 先声明变量但不初始化
        atNative = ATNative(
            context,
            placementId,
            NativeAdLoadListener(
                nativeAdProvider = { atNative },
                placementId = placementId,
                onLoad = onLoaded,
                onFail = onError
            )
        )

        // The requested width and height go to the SDK as local extras, together with two fixed
        // values.
        val localParams: MutableMap<String, Any> = HashMap()
        localParams[StringDecoder.decode(-1629821765002L)] = width
        localParams[StringDecoder.decode(-1672771437962L)] = height
        localParams[StringDecoder.decode(-1720016078218L)] = 0
        localParams[StringDecoder.decode(-1788735554954L)] = -2

        atNative.setLocalExtra(localParams)
        // The request is made only when this instance reports it is not already loading.
        if (!atNative.checkAdStatus().isLoading) {
            AdLog.logDebugIf(StringDecoder.decode(-1844570129802L))
            atNative.makeAdRequest()
        } else {
            AdLog.logDebugIf(StringDecoder.decode(-2007778887050L))
        }
    }

    /**
     * Delegates unchanged to loadInterstitial.
     */
    fun requestInterstitial(
        context: Context,
        placementId: String,
        onLoaded: (() -> Unit)? = null,
        onError: ((String?) -> Unit)? = null
    ) {
        loadInterstitial(context, placementId, onLoaded, onError)
    }

    /**
     * Each call builds a new ATInterstitial and stores it under placementId, replacing any earlier
     * instance. showInterstitial uses only the stored one.
     */
    fun loadInterstitial(
        context: Context,
        placementId: String,
        onLoaded: (() -> Unit)? = null,
        onError: ((String?) -> Unit)? = null
    ) {
        val interstitialAd = ATInterstitial(context, placementId)

        interstitialAd.setAdListener(InterstitialLoadListener(onLoaded, onError))

        interstitialAds[placementId] = interstitialAd
        if (!interstitialAd.checkAdStatus().isLoading) {
            AdLog.logDebugIf(StringDecoder.decode(-908267259274L))
            interstitialAd.load()
        } else {
            AdLog.logDebugIf(StringDecoder.decode(-1080065951114L))
        }
    }

    fun showInterstitial(
        activity: Activity,
        placementId: String,
        onEcpm: ((Double) -> Unit)?,
        onClose: ((userClick: Boolean) -> Unit)?
    ): Boolean {
        return showInterstitialInternal(activity, placementId, onEcpm, onClose)
    }

    fun loadRewardVideo(
        context: Context,
        placementId: String,
        onLoaded: (() -> Unit)? = null,
        onError: ((String?) -> Unit)? = null
    ) {
        val rewardVideoAd =
            ATRewardVideoAd(context, placementId)

        rewardVideoAd.setAdListener(RewardVideoLoadListener(onLoaded, onError))

        rewardVideoAds[placementId] = rewardVideoAd
        // Unlike loadInterstitial, there is no loading-status check here, so load is always
        // called.
        rewardVideoAd.load()
    }

    fun showInterstitialInternal(
        activity: Activity,
        placementId: String,
        onEcpm: ((Double) -> Unit)?,
        onClose: ((userClick: Boolean) -> Unit)?
    ): Boolean {
        // Uses the same cached-and-ready test as showRewardVideo. A missing or unready ad falls
        // through to the log line and returns false.
        interstitialAds[placementId]?.let { interstitialAd ->
            if (interstitialAd.isAdReady()) {
                // userClick is captured by the anonymous listener and set to true by either a
                // close click or a show click. onClosed reads it later, so onClose learns whether
                // any click happened during this display.
                var userClick = false
                interstitialAd.setAdListener(object : InterstitialShowListener(
                    videoEnded = Ref.BooleanRef(),
                    onEcpm = onEcpm,
                    activity = activity,
                    placement = placementId,
                    onClosed = {
                        onClose?.invoke(userClick)
                    }
                ) {
                    override fun onAdDisplayCloseClick(info: ATAdInfo?) {
                        userClick = true
                    }

                    override fun onAdDisplayShowClick(info: ATAdInfo?) {
                        userClick = true
                    }
                })
                interstitialAd.show(activity)
                return true
            }
        }

        AdLog.logDebugIf(StringDecoder.decode(-1303404250506L))
        return false
    }

    /**
     * Returns the value stored by initPermissions, or the decoded default if that was never
     * called.
     */
    fun appIdValue(): String {
        return appId
    }

    fun trackInterstitialShow(activity: Activity, placementId: String) {
        // The same event is recorded for every interstitial placement.
        EventTracker.trackEvent3()
    }

    fun trackRewardShow(activity: Activity, placementId: String) {
        EventTracker.trackEvent4()
    }
}
