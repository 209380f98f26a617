/*
 * Adapts the reward video listener to two optional callbacks. A successful load calls onLoaded and
 * a failed load calls onFailed with the error text, while all playback, click, close and reward
 * events are ignored.
 */
package misadex.topon.ads

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoListener
import app.strings.StringDecoder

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

    override fun onRewardedVideoAdFailed(adError: AdError?) {
        AdLog.logErrorIf(
            StringDecoder.decode(-6002098472330L) + adError
        )
        // onFailed receives null when adError is null, whereas the log line above shows the text
        // "null".
        onFailed?.invoke(adError?.toString())
    }

    override fun onRewardedVideoAdPlayFailed(adError: AdError?, adInfo: ATAdInfo?) = Unit
    override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) = Unit
    override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) = Unit
    override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) = Unit
    override fun onReward(adInfo: ATAdInfo?) = Unit
    override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) = Unit
}
