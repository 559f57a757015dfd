/*
 * Period summary with money totals, order count, mileage and an optional list of per-period items.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.history.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
class History(
    val total: BigDecimal,
    val ordersTotal: BigDecimal,
    val ordersAmount: Int,
    val commissionTotal: BigDecimal,
    val mileage: Float,
    val items: List<HistoryItem>?
)
