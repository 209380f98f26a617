package app.core.common

object AppConfig {
    // Placeholder: the tracking SDK's app key for this app goes here.
    const val TRACKING_APP_KEY = "tracking-app-key-placeholder"

    fun appKey(): String = TRACKING_APP_KEY
}
