/*
 * Holds one history operation: its id, timestamp text and exact decimal cost, read from JSON.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.history.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
class Operation(
    val operationId: Long,
    val dateTime: String,
    val operationCost: BigDecimal
)
