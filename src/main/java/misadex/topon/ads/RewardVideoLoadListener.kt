package misadex.topon.ads

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoListener
import app.strings.StringDecoder

/**
 * Only load success and load failure reach the optional callbacks. Playback, click, close and
 * reward events are ignored.
 */
class RewardVideoLoadListener(
    private val onLoaded: (() -> Unit)?,
    private val onFailed: ((String?) -> Unit)?
) : ATRewardVideoListener {
    override fun onRewardedVideoAdLoaded() {
        AdLog.logErrorIf(
            StringDecoder.decode(-5899019257226L)
        )
        onLoaded?.invoke()
    }

    override fun onRewardedVideoAdFailed(p0: AdError?) {
        AdLog.logErrorIf(
            StringDecoder.decode(-6002098472330L) + p0
        )
        // The error is passed as its text form, or as null when the SDK gives no error object.
        onFailed?.invoke(p0?.toString())
    }

    override fun onRewardedVideoAdPlayFailed(p0: AdError?, p1: ATAdInfo?) = Unit
    override fun onRewardedVideoAdPlayStart(p0: ATAdInfo?) = Unit
    override fun onRewardedVideoAdPlayEnd(p0: ATAdInfo?) = Unit
    override fun onRewardedVideoAdClosed(p0: ATAdInfo?) = Unit
    override fun onReward(p0: ATAdInfo?) = Unit
    override fun onRewardedVideoAdPlayClicked(p0: ATAdInfo?) = Unit
}
