/*
 * Declares the Retrofit endpoints for a driver's history: a summary over a time range, paged lists
 * of payments and orders, and detail lookups for one order or one payment operation. Every call is
 * a suspend function, so it must run inside a coroutine, and every return type is nullable.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.history

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.aldera.hivetaxidriverapp.data.network.rest.history.models.History
import ru.aldera.hivetaxidriverapp.data.network.rest.history.models.OrderInfo
import ru.aldera.hivetaxidriverapp.data.network.rest.history.models.Orders
import ru.aldera.hivetaxidriverapp.data.network.rest.history.models.PaymentDetails
import ru.aldera.hivetaxidriverapp.data.network.rest.history.models.Payments

interface HistoryApi {

    /**
     * The start and end times are plain strings sent as written, with no format check here, and
     * groupingType takes one of the constants in the companion object.
     */
    @GET("/api/driver-app/1.0/history")
    suspend fun getHistory(
        @Query("start-datetime") startDatetime: String,
        @Query("end-datetime") endDatetime: String,
        @Query("grouping-type") groupingType: String
    ): History?

    @GET("/api/driver-app/1.0/history/payments")
    suspend fun getPayments(
        @Query("active-button") activeButton: Int,
        @Query("size-package") sizePackage: Int,
        @Query("id-last-operation") idLastOperation: Long?
    ): Payments?

    @GET("/api/driver-app/1.0/history/orders")
    suspend fun getOrders(
        @Query("start-datetime") startDatetime: String,
        @Query("end-datetime") endDatetime: String,
        @Query("offset-datetime") offsetDatetime: String,
        @Query("limit") limit: Int,
    ): Orders?

    @GET("/api/driver-app/1.0/history/orders/{orderId}")
    suspend fun getOrderInfo(@Path("orderId") orderId: Long): OrderInfo?

    @GET("/api/driver-app/1.0/history/payments/{operationId}")
    suspend fun getPaymentDetails(@Path("operationId") operationId: Long): PaymentDetails?

    companion object {
        // These are the values meant for the grouping-type query of getHistory.
        const val HISTORY_GROUP_MONTH = "Months"
        const val HISTORY_GROUP_DAYS = "Days"
        const val HISTORY_GROUP_HOURS = "Hours"
    }
}
