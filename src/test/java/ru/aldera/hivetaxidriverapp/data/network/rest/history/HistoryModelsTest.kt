/*
 * Checks that the history REST models read and write through Moshi with every money field held as
 * an exact BigDecimal. Unknown keys are skipped. Missing, null, fractional-where-integer and
 * non-numeric values are refused with JsonDataException. One Moshi instance is shared by all
 * tests, and each test asks it for the adapter of the model it reads.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.history

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.aldera.hivetaxidriverapp.data.network.rest.history.models.History
import ru.aldera.hivetaxidriverapp.data.network.rest.history.models.OrderInfo
import ru.aldera.hivetaxidriverapp.data.network.rest.history.models.Orders
import ru.aldera.hivetaxidriverapp.data.network.rest.history.models.PaymentDetails
import ru.aldera.hivetaxidriverapp.data.network.rest.history.models.Payments
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.BigDecimalAdapter
import java.math.BigDecimal

/** The history models go through their generated adapters, with amounts as BigDecimal strings. */
class HistoryModelsTest {
    /**
     * BigDecimalAdapter is the only adapter added by hand. Moshi has no built-in BigDecimal
     * support, so string amounts parse only through it.
     */
    private val moshi = Moshi.Builder().add(BigDecimalAdapter()).build()

    @Test
    fun historyReadsItsTotalsAndItemsAndWritesThemBack() {
        val adapter = moshi.adapter(History::class.java)
        // "extra" is not a History field, yet parsing succeeds, so unknown keys are skipped rather
        // than refused.
        val history = adapter.fromJson(
            """{"total":"1200.50","ordersTotal":"1000.10","ordersAmount":3,"commissionTotal":"0.40",
                "mileage":12.5,"extra":{"new":1},"items":[{"completedDt":"2026-12-01","ordersCost":"99.90"}]}"""
        )!!

        assertEquals(BigDecimal("1200.50"), history.total)
        assertEquals(3, history.ordersAmount)
        // The JSON number 12.5 lands in a Float field, hence the Float literal in the comparison.
        assertEquals(12.5f, history.mileage)
        assertEquals(BigDecimal("99.90"), history.items!![0].ordersCost)
        // BigDecimal equality includes scale, so this round trip proves that "0.40" comes back as
        // 0.40 and not 0.4. The item's date string also survives unchanged.
        val back = adapter.fromJson(adapter.toJson(history))!!
        assertEquals(history.commissionTotal, back.commissionTotal)
        assertEquals("2026-12-01", back.items!![0].completedDt)
    }

    @Test
    fun orderInfoAndListsKeepExactAmounts() {
        val info = moshi.adapter(OrderInfo::class.java).fromJson(
            """{"dateTime":"2026-12-01T10:00","distance":5200,"submission":"Lenina 1","comment":null,
                "cost":{"total":"350.25","bonuses":"10","commission":null,"subsidised":true},
                "paymentMethod":"cash"}"""
        )!!
        // A string amount becomes an exact BigDecimal. The explicit null commission and the absent
        // destination both read as null, so those two fields are optional.
        assertEquals(BigDecimal("350.25"), info.cost.total)
        assertTrue(info.cost.subsidised)
        assertNull(info.destination)
        assertNull(info.cost.commission)

        val orders = moshi.adapter(Orders::class.java)
            .fromJson("""{"orders":[{"orderId":7,"address":"Mira 2","dateTime":"t","cost":"0.10"}]}""")!!
        assertEquals(7L, orders.orders[0].orderId)
        assertEquals(BigDecimal("0.10"), orders.orders[0].cost)

        val payments = moshi.adapter(Payments::class.java)
            .fromJson("""{"operations":[{"operationId":1,"dateTime":"t","operationCost":"-5"}]}""")!!
        // Negative amounts parse too: "-5" becomes BigDecimal -5.
        assertEquals(BigDecimal("-5"), payments.operations[0].operationCost)

        val details = moshi.adapter(PaymentDetails::class.java).fromJson(
            """{"operationPaymentId":2,"operationPaymentDt":"t","operationPaymentCost":"12",
                "operationPaymentTypeName":"card"}"""
        )!!
        assertEquals("card", details.operationPaymentTypeName)
    }

    @Test
    fun missingOrNullRequiredFieldsAreRefused() {
        val history = moshi.adapter(History::class.java)
        // Every field but mileage is present, so the refusal message has to name mileage.
        val missing = assertThrows(JsonDataException::class.java) {
            history.fromJson("""{"total":"1","ordersTotal":"1","ordersAmount":1,"commissionTotal":"1"}""")
        }
        assertTrue(missing.message, missing.message!!.contains("mileage"))

        // An explicit null for cost.total is refused just like a missing key, so total is
        // non-null.
        val nullTotal = assertThrows(JsonDataException::class.java) {
            moshi.adapter(OrderInfo::class.java).fromJson(
                """{"dateTime":"d","distance":1,"submission":"s","paymentMethod":"cash",
                    "cost":{"total":null,"subsidised":false}}"""
            )
        }
        assertTrue(nullTotal.message, nullTotal.message!!.contains("total"))

        // An ordersAmount of 1.5 cannot be read as an integer, so the whole History is refused.
        assertThrows(JsonDataException::class.java) {
            history.fromJson(
                """{"total":"1","ordersTotal":"1","ordersAmount":1.5,"commissionTotal":"1","mileage":1}"""
            )
        }
        // The value "free" fails inside BigDecimalAdapter, and its NumberFormatException arrives
        // as the cause of the JsonDataException.
        val notANumber = assertThrows(JsonDataException::class.java) {
            moshi.adapter(Orders::class.java)
                .fromJson("""{"orders":[{"orderId":7,"address":"a","dateTime":"t","cost":"free"}]}""")
        }
        assertTrue(notANumber.cause is NumberFormatException)
    }
}
