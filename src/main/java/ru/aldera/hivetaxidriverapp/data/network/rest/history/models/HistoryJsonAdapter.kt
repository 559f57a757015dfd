/*
 * Converts History to and from JSON with Moshi. fromJson fills a nullable local for each of the
 * six keys, rejects an explicit null for any of the five required ones as soon as it is read, and
 * skips unknown keys. After endObject it builds the History, throwing missingProperty for any
 * required key that never appeared. items is the only field allowed to be null or absent. toJson
 * writes the six fields in a fixed order.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.history.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.math.BigDecimal
import java.util.Objects

class HistoryJsonAdapter(moshi: Moshi) : JsonAdapter<History>() {
    /**
     * The position in this list is the index handled in fromJson: total is 0, ordersTotal 1,
     * ordersAmount 2, commissionTotal 3, mileage 4 and items 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "total", "ordersTotal", "ordersAmount", "commissionTotal", "mileage",
        "items"
    )

    /**
     * One BigDecimal adapter serves total, ordersTotal and commissionTotal.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "total")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "ordersAmount")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "mileage")

    /**
     * Types.newParameterizedType builds the List<HistoryItem> type so that Moshi looks up the
     * element adapter for HistoryItem when it reads the list.
     */
    private val nullableListOfHistoryItemAdapter: JsonAdapter<List<HistoryItem>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, HistoryItem::class.java),
            emptySet(), "items"
        )

    override fun toString(): String = "GeneratedJsonAdapter(History)"

    override fun fromJson(reader: JsonReader): History {
        // A local that is still null after the loop means its key never appeared in the object.
        var total: BigDecimal? = null
        var ordersTotal: BigDecimal? = null
        var ordersAmount: Int? = null
        var commissionTotal: BigDecimal? = null
        var mileage: Float? = null
        var items: List<HistoryItem>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null here throws at once and names both the property and the JSON
                // key.
                0 -> total = bigDecimalAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "total", "total",
                    reader
                )
                1 -> ordersTotal = bigDecimalAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "ordersTotal", "ordersTotal",
                    reader
                )
                2 -> ordersAmount = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "ordersAmount", "ordersAmount",
                    reader
                )
                3 -> commissionTotal = bigDecimalAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "commissionTotal", "commissionTotal",
                    reader
                )
                4 -> mileage = floatAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "mileage", "mileage",
                    reader
                )
                // items has no null check, so a missing key and an explicit null both give a
                // History whose items is null. Callers must handle null as well as an empty list.
                5 -> items = nullableListOfHistoryItemAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is skipped together with its value, which keeps the reader in
                    // step for the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object must be fully consumed before any missing field is reported.
        reader.endObject()
        // Example:
        // {"total":10,"ordersTotal":12,"ordersAmount":3,"commissionTotal":2,"mileage":41.5} builds
        // a History with items null, while the same body without "mileage" throws missingProperty
        // here.
        return History(
            total = total ?: throw missingProperty("total", "total", reader),
            ordersTotal = ordersTotal ?: throw missingProperty(
                "ordersTotal", "ordersTotal",
                reader
            ),
            ordersAmount = ordersAmount ?: throw missingProperty(
                "ordersAmount", "ordersAmount",
                reader
            ),
            commissionTotal = commissionTotal ?: throw missingProperty(
                "commissionTotal", "commissionTotal",
                reader
            ),
            mileage = mileage ?: throw missingProperty("mileage", "mileage", reader),
            items = items
        )
    }

    override fun toJson(writer: JsonWriter, value_: History?) {
        // A null History fails here, and the message points to nullSafe for writing nullable
        // values.
        Objects.requireNonNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("total")
        bigDecimalAdapter.toJson(writer, value_!!.total)
        writer.name("ordersTotal")
        bigDecimalAdapter.toJson(writer, value_.ordersTotal)
        writer.name("ordersAmount")
        intAdapter.toJson(writer, value_.ordersAmount)
        writer.name("commissionTotal")
        bigDecimalAdapter.toJson(writer, value_.commissionTotal)
        writer.name("mileage")
        floatAdapter.toJson(writer, value_.mileage)
        writer.name("items")
        // items is handed to the list adapter even when it is null.
        nullableListOfHistoryItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
