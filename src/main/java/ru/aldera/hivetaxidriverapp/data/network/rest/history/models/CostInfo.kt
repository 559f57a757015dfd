/*
 * Cost breakdown of one order, where total and subsidised are required and the rest may be null.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.history.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
class CostInfo(
    val total: BigDecimal,
    val bonuses: String?,
    val modifierValue: String?,
    val commission: BigDecimal?,
    val subsidised: Boolean
)
