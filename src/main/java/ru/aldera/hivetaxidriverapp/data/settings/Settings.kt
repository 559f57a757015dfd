/*
 * Reads and writes the driver's login state in one private SharedPreferences file. Flags and the
 * login mode fall back to Constants.DEFAULT_VALUES, while the driver's login and key have no
 * default.
 */
package ru.aldera.hivetaxidriverapp.data.settings

import android.content.Context
import config.Constants

/**
 * The app's settings, kept in SharedPreferences with the defaults of Constants.DEFAULT_VALUES.
 */
class Settings(context: Context) {
    private val preferences = context.getSharedPreferences(Constants.SETTINGS, Context.MODE_PRIVATE)

    /**
     * Every flag name needs a Boolean entry in DEFAULT_VALUES. The default is evaluated before the
     * stored value is read, so a missing entry fails the cast even when a value is stored.
     */
    private fun flag(name: String) = preferences.getBoolean(name, Constants.DEFAULT_VALUES[name] as Boolean)

    fun isAuthorized(): Boolean = flag(Constants.AUTHORIZED)

    /**
     * apply() writes to disk in the background, but isAuthorized() sees the new value at once.
     */
    fun setAuthorized(authorized: Boolean) = preferences.edit().putBoolean(Constants.AUTHORIZED, authorized).apply()

    fun isRegistered(): Boolean = flag(Constants.REGISTERED)

    /** "driver", or "car" for a car shared by drivers, which asks for a PIN first. */
    fun getLoginMode(): String =
        preferences.getString(Constants.LOGIN_MODE, null) ?: Constants.DEFAULT_VALUES[Constants.LOGIN_MODE] as String

    /** The driver's id and key: the socket's authorisation and the REST signature. */
    fun getDriverLogin(): String? = preferences.getString(Constants.DRIVER_LOGIN, null)

    /**
     * Null until a key has been stored.
     */
    fun getDriverKey(): String? = preferences.getString(Constants.DRIVER_KEY, null)
}
