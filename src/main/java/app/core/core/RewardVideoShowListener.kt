/*
 * Turns rewarded video events into caller callbacks through two Ref flags that the caller
 * supplies: a play end sets playEnded and the reward callback sets rewarded. A play start reports
 * the eCPM and records the show through AdManager. On close, onClosed receives both flags as
 * (played to end, rewarded). The flags are only read at close, so the reward and the play end must
 * arrive before the close to count.
 */
package app.core.core

import android.app.Activity
import app.strings.StringDecoder
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoListener
import kotlin.jvm.internal.Ref
import misadex.topon.ads.AdLog
import misadex.topon.ads.AdManager

/**
 * Rewarded video callback bridge. It reports playback and reward results to the caller's callbacks.
 */
class RewardVideoShowListener(
    private val onEcpm: ((Double) -> Unit)?,
    private val activity: Activity,
    private val placement: String,
    private val playEnded: Ref.BooleanRef,
    private val onClosed: ((Boolean, Boolean) -> Unit)?,
    private val rewarded: Ref.BooleanRef
) : ATRewardVideoListener {
    override fun onRewardedVideoAdLoaded() {
    }

    override fun onRewardedVideoAdFailed(adError: AdError?) {
    }

    override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo) {
        AdLog.log(StringDecoder.decode(-5233299326346L))
        onEcpm?.invoke(adInfo.getEcpm())
        AdManager.trackRewardShow(activity, placement)
    }

    override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {
        AdLog.log(StringDecoder.decode(-5353558410634L))
        playEnded.element = true
    }

    override fun onRewardedVideoAdPlayFailed(adError: AdError?, adInfo: ATAdInfo?) {
        AdLog.log(StringDecoder.decode(-5465227560330L) + adError)
        // A playback failure reports (false, false) at once, whatever the flags hold.
        onClosed?.invoke(false, false)
    }

    override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
        AdLog.log(StringDecoder.decode(-5619846382986L))
        onClosed?.invoke(playEnded.element, rewarded.element)
    }

    override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {
        AdLog.log(StringDecoder.decode(-5727220565386L))
    }

    override fun onReward(adInfo: ATAdInfo?) {
        AdLog.log(StringDecoder.decode(-5856069584266L))
        // The flag is only ever set to true here; clearing it between shows is left to the caller
        // that owns it.
        rewarded.element = true
    }
}
