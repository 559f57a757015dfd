/*
 * Wraps the configuration's option set and currency format. Each showOption method is true only
 * when the set holds that exact letter, and the match is case-sensitive.
 */
package config

/**
 * The filter settings of the session's configuration: which options the service offers, and the
 * format of its money (one %s for the amount).
 */
class FilterConfig(private val options: Set<String>, private val currencyFormat: String) {
    fun showOptionG(): Boolean = "G" in options

    fun showOptionH(): Boolean = "H" in options

    fun showOptionI(): Boolean = "I" in options

    fun getCurrencyFormat(): String = currencyFormat
}
