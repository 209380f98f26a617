package com.velvadex.clean

import android.app.Application
import app.core.base.util.AppHolder
import app.core.base.util.KvStore
import app.core.common.tracking.EventTracker

class CleanApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppHolder.set(this)
        // trackEcpm reports its thresholds only within a day of this time.
        if (KvStore.store().decodeLong("first_active_time", 0) == 0L) {
            KvStore.store().encode("first_active_time", System.currentTimeMillis())
        }
        EventTracker.initSdk(this)
    }
}
