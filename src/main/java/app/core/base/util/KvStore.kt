/*
 * Writes go through apply, so they are visible to reads at once and reach the file later.
 */
package app.core.base.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Key-value store over the application's SharedPreferences. A Double is kept as its raw bits.
 */
object KvStore {
    /**
     * Looked up on every access, so AppHolder.set must have run before the first read or write.
     */
    private val prefs: SharedPreferences
        get() = AppHolder.application().getSharedPreferences("kv_store", Context.MODE_PRIVATE)

    /**
     * Returns the object itself, so KvStore.store().encode(k, v) and KvStore.encode(k, v) are the
     * same call.
     */
    fun store(): KvStore = this

    fun encode(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun encode(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun encode(key: String, value: Double) = encode(key, value.toRawBits())

    fun encode(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun decodeInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    fun decodeLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)

    /**
     * contains is checked first because every long, 0 included, is the bits of some Double (0 is
     * 0.0), so no fallback long can stand for a missing key.
     */
    fun decodeDouble(key: String, defaultValue: Double): Double =
        if (prefs.contains(key)) Double.fromBits(prefs.getLong(key, 0)) else defaultValue

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)
}
