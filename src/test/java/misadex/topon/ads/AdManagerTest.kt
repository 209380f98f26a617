/*
 * Drives AdManager's interstitial, reward video and native ad paths end to end. Load answers are
 * posted to the main looper after the call returns, as StandInAd.request does, so each test idles
 * before looking; callbacks append what they receive to events, and the EventLogger log shows
 * which ad events were tracked.
 */
package misadex.topon.ads

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.anythink.core.api.StandInAd
import com.anythink.nativead.api.ATNativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val container = FrameLayout(activity).also { activity.setContentView(it) }
    /**
     * Callbacks append their values here in arrival order, mixing labels, eCPMs and flags.
     */
    private val events = mutableListOf<Any?>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tracked() = ShadowLog.getLogsForTag("EventLogger").map { it.msg }

    @Test
    fun initKeepsTheAppIdAndDebugFlag() {
        val app = RuntimeEnvironment.getApplication()
        AdManager.initPermissions(app, "app_1")
        AdManager.initSdk(app, "app_1", "key_1", true)
        AdManager.setAllowUseMdid(true)
        assertEquals("app_1", AdManager.appIdValue())
        assertTrue(AdLog.debugEnabled)
        // AdLog.debugEnabled is process-wide state, so it is switched back off for the tests that
        // follow.
        AdLog.debugEnabled = false
    }

    @Test
    fun nativeAdLoadsIntoTheContainer() {
        // Fills of native_1 carry eCPM 12.5, which onEcpm is expected to pass on.
        StandInAd.setFillEcpm("native_1", 12.5)
        AdManager.loadNativeAdInto(
            container, "native_1", closeAble = true,
            onLoaded = { events += "loaded" }, onError = { events += it },
            onClick = { events += "click" }, onEcpm = { events += it }, onClose = { events += "close" }
        )
        idle()
        val adView = container.getChildAt(0) as ATNativeAdView
        // Inside the ATNativeAdView, child 0 is the title-and-description layout and child 1 the
        // close image, shown because closeAble is true.
        val close = adView.getChildAt(1) as ImageView
        assertEquals(View.VISIBLE, close.visibility)
        (adView.getChildAt(0) as LinearLayout).performClick()
        close.performClick()
        assertEquals(listOf("loaded", 12.5, "click", "close"), events)
        // With an onClose given, closing leaves the container visible.
        assertEquals(View.VISIBLE, container.visibility)
    }

    @Test
    fun nativeAdLoadedWithoutOnLoadedIsKeptAndCloseHidesTheContainer() {
        // Loading without onLoaded keeps the ad for a later showNativeAdInto, and no error is
        // expected.
        AdManager.loadNativeAd(activity, "native_2", onError = { events += it })
        idle()
        AdManager.showNativeAdInto(container, "native_2", closeAble = true)
        idle()
        assertEquals(emptyList<Any>(), events)
        ((container.getChildAt(0) as ATNativeAdView).getChildAt(1) as ImageView).performClick()
        // Without onClose, the close click hides the container.
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun interstitialShowsOnlyWhenLoaded() {
        StandInAd.setFillEcpm("inter_1", 3.0)
        // Nothing is loaded yet, so show fails; after the fill it succeeds once, and the last call
        // fails because a fill is handed out only once.
        assertFalse(AdManager.showInterstitial(activity, "inter_1", null, null))
        AdManager.requestInterstitial(activity, "inter_1", onLoaded = { events += "loaded" })
        idle()
        assertTrue(AdManager.showInterstitial(activity, "inter_1", { events += it }, { events += it }))
        // The two show callbacks receive 3.0 and then true, after the load's label.
        assertEquals(listOf("loaded", 3.0, true), events)
        assertEquals(listOf("event_3"), tracked())
        assertFalse(AdManager.showInterstitial(activity, "inter_1", null, null))
    }

    @Test
    fun rewardVideoRewardsAtClose() {
        assertFalse(AdManager.showRewardVideo(activity, "reward_1", null, null))
        AdManager.loadRewardVideo(activity, "reward_1", onLoaded = { events += "loaded" })
        idle()
        assertTrue(AdManager.showRewardVideo(activity, "reward_1", { events += it }) { played, rewarded ->
            events.add(listOf(played, rewarded))
        })
        // No eCPM was set for reward_1, so 0.0 arrives; the close then reports play ended and
        // rewarded, both true.
        assertEquals(listOf("loaded", 0.0, listOf(true, true)), events)
        assertEquals(listOf("event_4"), tracked())
    }

    @Test
    fun failuresReachOnError() {
        AdManager.loadInterstitial(activity, " ", onError = { events += "interstitial" })
        AdManager.loadRewardVideo(activity, "", onError = { events += "reward" })
        AdManager.loadNativeAd(activity, " ", onError = { events += "native" })
        // native_none was never loaded, so showing it is expected to reach onError.
        AdManager.showNativeAdInto(container, "native_none", onError = { events += "no ad" })
        idle()
        // The blank ids " " and "" fail only when their posted answers run at idle, in request
        // order.
        assertEquals(listOf("interstitial", "reward", "native", "no ad"), events)
    }
}
