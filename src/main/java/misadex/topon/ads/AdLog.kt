/*
 * Writes messages to Android's log only when a flag allows it, with a tag and flag that any caller
 * can change at runtime; both defaults are read at each call rather than captured once.
 */
package misadex.topon.ads

import android.util.Log

object AdLog {
    @JvmField
    var debugEnabled: Boolean = false

    @JvmField
    var defaultTag: String = "misadex_topon"

    @JvmStatic
    fun logDebugIf(
        msg: String,
        tag: String = defaultTag,
        enabled: Boolean = debugEnabled
    ) {
        if (enabled) {
            Log.d(tag, msg)
        }
    }

    @JvmStatic
    fun logErrorIf(
        msg: String,
        tag: String = defaultTag,
        enabled: Boolean = debugEnabled
    ) {
        if (enabled) {
            Log.e(tag, msg)
        }
    }

    @JvmStatic
    fun log(msg: String) {
        logDebugIf(msg)
    }

    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        // Unlike logDebugIf, this has no per-call override of the flag.
        if (debugEnabled) {
            Log.d(tag, msg)
        }
    }
}
