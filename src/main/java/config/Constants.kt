/*
 * Keys and defaults of the settings SharedPreferences file. DEFAULT_VALUES is a read-only map,
 * exposed to Java as a static field through @JvmField, and it holds defaults for four of the keys.
 */
package config

/**
 * Names of the app's settings (SharedPreferences "settings") and their default values.
 */
object Constants {
    const val SETTINGS = "settings"
    const val CENTRAL_SERVER_URL = "central_server_url"
    const val AUTHORIZED = "authorized"
    const val REGISTERED = "registered"
    const val LOGIN_MODE = "login_mode"
    const val DRIVER_LOGIN = "driver_login"
    const val DRIVER_KEY = "driver_key"

    /** The central server has no address until one is set. */
    @JvmField
    val DEFAULT_VALUES: Map<String, Any> = mapOf(
        CENTRAL_SERVER_URL to "",
        AUTHORIZED to false,
        REGISTERED to false,
        LOGIN_MODE to "driver",
    )
}
