/*
 * Summarises one order in a list: its id, address, timestamp text and exact decimal cost.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.history.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
class OrderItem(
    val orderId: Long,
    val address: String,
    val dateTime: String,
    val cost: BigDecimal
)
