/*
 * Holds the Application for KvStore; set must run before application(), or the lateinit read
 * throws.
 */
package app.core.base.util

import android.app.Application

object AppHolder {
    private lateinit var app: Application

    fun set(application: Application) {
        app = application
    }

    fun application(): Application = app
}
