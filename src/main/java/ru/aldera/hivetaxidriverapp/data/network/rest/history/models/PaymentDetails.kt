/*
 * Holds one payment record; its adapter maps the four constructor properties to JSON keys with the
 * same names.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.history.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
class PaymentDetails(val operationPaymentId: Long, val operationPaymentDt: String, val operationPaymentCost: BigDecimal, val operationPaymentTypeName: String)
