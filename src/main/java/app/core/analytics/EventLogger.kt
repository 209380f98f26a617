/*
 * Logs event ids to Logcat under the EventLogger tag and keeps a pending-push flag in KvStore,
 * false until first set.
 */
package app.core.analytics

import android.util.Log
import app.core.base.util.KvStore

object EventLogger {
    private const val TAG = "EventLogger"
    private const val KEY_PENDING_PUSH = "pending_push"

    fun logEvent(eventId: String) {
        Log.i(TAG, eventId)
    }

    fun isPendingPush(): Boolean = KvStore.store().decodeBool(KEY_PENDING_PUSH, false)

    fun setPendingPush(pending: Boolean) {
        KvStore.store().encode(KEY_PENDING_PUSH, pending)
    }
}
