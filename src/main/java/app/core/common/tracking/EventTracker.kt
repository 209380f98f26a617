/*
 * Reports app events to the Reyun Tracking SDK and to EventLogger, and turns ad revenue into
 * milestone events. Counters and the running eCPM sum persist in KvStore, with counters stored
 * under their event names. trackEcpm feeds trackCounter, which calls trackEvent.
 */
package app.core.common.tracking

import app.core.base.util.AppHolder
import app.core.base.util.KvStore

import android.app.Application
import android.text.format.DateUtils

import com.reyun.tracking.sdk.InitParameters
import com.reyun.tracking.sdk.Tracking

import app.core.analytics.EventLogger
import app.core.common.AppConfig

object EventTracker {
    /**
     * trackEcpm calls this again on every call, before it reads the stored sums.
     */
    fun initSdk(app: Application) {
        val initParameters = InitParameters()
        initParameters.appKey = AppConfig.appKey()
        initParameters.channelId = "_default_"
        initParameters.assetFileName = "${app.packageName}.cert.pem"
        initParameters.oaidLibraryString = "msaoaidsec"
        Tracking.initWithKeyAndChannelId(app, initParameters)
    }

    fun trackAlive() {
        // Passing false skips Tracking.setEvent, so alive, lock, push and pop reach only
        // EventLogger.
        trackEvent("event_alive", false)
    }

    fun trackLock() {
        trackEvent("event_lock", false)
    }

    fun trackPush() {
        if (EventLogger.isPendingPush()) {
            trackEvent("event_push", false)
            // Clearing the flag means one logged push for each time the flag is set.
            EventLogger.setPendingPush(false)
        }
    }

    fun trackPop() {
        trackEvent("event_pop", false)
    }

    // Counts calls per event and reports the event when the previous count equals maxCount.
    fun trackCounter(event: String, maxCount: Int) {
        // With maxCount 1, the first call reads 0 and stores 1 silently, the second reads 1 and
        // reports, and later calls only count.
        val counter = KvStore.store().decodeInt(event, 0)
        KvStore.store().encode(event, counter + 1)
        if (counter == maxCount) {
            trackEvent(event)
        }
    }

    fun trackEvent(eventId: String, trackReyun: Boolean = true) {
        if (trackReyun) Tracking.setEvent(eventId)
        EventLogger.logEvent(eventId)
    }

    fun trackEcpm(revenue: Double, hasRevenue: Boolean = false) {
        initSdk(AppHolder.application())
        val newEcpmSum = KvStore.store().decodeDouble("ecpm_sum", 0.0) + revenue
        val firstActive = KvStore.store().decodeLong("first_active_time", 0)
        KvStore.store().encode("ecpm_sum", newEcpmSum)
        val nowMs = System.currentTimeMillis()
        // With no stored first_active_time the default 0 puts every call outside the window.
        // Threshold events are only reported within the first day after activation.
        if (nowMs - firstActive > DateUtils.DAY_IN_MILLIS) return

        // These test the cumulative sum: sums of 700, 900 and 950 report event_5 only on the third
        // call.
        if (newEcpmSum >= 800) {
            trackCounter("event_5", 1)
        }
        if (newEcpmSum >= 1000) {
            trackCounter("event_6", 1)
        }
        if (newEcpmSum >= 1200) {
            trackCounter("event_7", 1)
        }

        // These test only this call's revenue, so one revenue of 95 advances all five counters.
        if (revenue >= 40) {
            trackCounter("event_8", 6)
        }
        if (revenue >= 50) {
            trackCounter("event_9", 6)
        }
        if (revenue >= 70) {
            trackCounter("event_10", 3)
        }
        if (revenue >= 80) {
            trackCounter("event_11", 3)
        }
        if (revenue >= 90) {
            trackCounter("event_12", 3)
        }
    }

    fun trackEvent3() {
        trackEvent("event_3")
    }

    fun trackEvent4() {
        trackEvent("event_4")
    }
}
