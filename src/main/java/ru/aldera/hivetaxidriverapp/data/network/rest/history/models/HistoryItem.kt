/*
 * One history period: its completion time as raw text and its orders cost.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.history.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
class HistoryItem(
    val completedDt: String,
    val ordersCost: BigDecimal
)
