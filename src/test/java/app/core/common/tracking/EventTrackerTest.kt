/*
 * Checks EventTracker by the messages logged under EventLogger's tag and Tracking.TAG, one trigger
 * rule per case: plain events, the once-only pending push, the counter threshold and the first-day
 * eCPM thresholds.
 */
package app.core.common.tracking

import app.core.analytics.EventLogger
import app.core.base.util.KvStore
import app.core.common.AppConfig
import com.reyun.tracking.sdk.Tracking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class EventTrackerTest {
    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun eventsReachTheTrackingSdkOnlyWhenAsked() {
        EventTracker.trackEvent("event_a")
        EventTracker.trackAlive()
        // Only event_a is expected at the tracking SDK, prefixed by the app key.
        assertEquals(listOf("event_a", "event_alive"), logged("EventLogger"))
        assertEquals(listOf("${AppConfig.appKey()} event_a"), logged(Tracking.TAG))
    }

    @Test
    fun pendingPushIsReportedOnce() {
        EventLogger.setPendingPush(true)
        EventTracker.trackPush()
        // The first call is expected to clear the flag, so the second logs nothing.
        EventTracker.trackPush()
        assertEquals(listOf("event_push"), logged("EventLogger"))
    }

    @Test
    fun counterReportsOnTheCallAfterMaxCount() {
        repeat(4) { EventTracker.trackCounter("event_c", 2) }
        assertEquals(listOf("event_c"), logged("EventLogger"))
        // The count is stored under the event name and reaches 4 although only one report was
        // logged.
        assertEquals(4, KvStore.store().decodeInt("event_c", 0))
    }

    @Test
    fun ecpmThresholdsFireOnlyOnTheFirstDay() {
        repeat(4) { EventTracker.trackEcpm(900.0) }
        assertEquals(listOf("event_5", "event_6", "event_7", "event_10", "event_11", "event_12"), logged("EventLogger"))

        ShadowLog.clear()
        // Moving first_active_time 25 hours back leaves the one-day window, so no threshold fires,
        // but the sum still grows: 8 × 900 = 7200.
        KvStore.store().encode("first_active_time", System.currentTimeMillis() - 25 * 3600_000L)
        repeat(4) { EventTracker.trackEcpm(900.0) }
        assertEquals(emptyList<String>(), logged("EventLogger"))
        assertEquals(7200.0, KvStore.store().decodeDouble("ecpm_sum", 0.0), 0.0)
    }
}
