/*
 * Describes one order in detail; destination, comment and tariffShortName may be null, the other
 * five fields are required.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.history.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OrderInfo(
    val dateTime: String,
    val distance: Int,
    val submission: String,
    val destination: String?,
    val comment: String?,
    val cost: CostInfo,
    val tariffShortName: String?,
    val paymentMethod: String
)
