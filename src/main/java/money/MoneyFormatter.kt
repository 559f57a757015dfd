/*
 * Fills a currency format with the amount written plainly: 150.00 strips to 1.5E+2, which
 * toPlainString writes as "150", never in exponent form.
 */
package money

import java.math.BigDecimal

/** An amount in a currency format with one %s, without trailing zeros: "%s ₽" and 150 give "150 ₽". */
object MoneyFormatter {
    fun format(format: String, amount: BigDecimal): String = String.format(format, amount.stripTrailingZeros().toPlainString())
}
