/*
 * Converts OrderItem to and from JSON objects whose four keys are all required and must not be
 * null. fromJson walks the keys in whatever order they arrive and skips unknown ones. It stores
 * each value in a local and checks for absent keys only after endObject. address and dateTime
 * share one string adapter, while orderId and cost each have their own. toJson writes the keys in
 * declaration order.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.history.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

@Suppress("Unused")
class OrderItemJsonAdapter(moshi: Moshi) : JsonAdapter<OrderItem>() {
    /**
     * selectName indexes into this list, so the 0 to 3 cases below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderId", "address", "dateTime", "cost")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet<Annotation>(), "orderId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "address")

    /**
     * Requires a BigDecimal adapter registered on the given Moshi, since the built-in set has
     * none.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, emptySet<Annotation>(), "cost")

    override fun toString(): String = "GeneratedJsonAdapter(OrderItem)"

    override fun fromJson(reader: JsonReader): OrderItem {
        reader.beginObject()

        var orderId: Long? = null
        var address: String? = null
        var dateTime: String? = null
        var cost: BigDecimal? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unknown name and its whole value, nested objects included, are
                    // consumed, so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Example: "orderId":null throws unexpectedNull at once, while a missing
                    // orderId fails only later through missingProperty.
                    orderId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "orderId", reader)
                }
                1 -> {
                    address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address", reader)
                }
                2 -> {
                    dateTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateTime", "dateTime", reader)
                }
                3 -> {
                    cost = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost", reader)
                }
            }
        }
        reader.endObject()

        return OrderItem(orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader), address = address
            ?: throw Util.missingProperty("address", "address", reader), dateTime = dateTime ?: throw Util.missingProperty("dateTime", "dateTime", reader), cost = cost
            ?: throw Util.missingProperty("cost", "cost", reader))
    }

    override fun toJson(writer: JsonWriter, value_: OrderItem?) {
        // Throws on null, so wrap this adapter with nullSafe() when the value can be absent.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("orderId")
        longAdapter.toJson(writer, value_.orderId)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("dateTime")
        stringAdapter.toJson(writer, value_.dateTime)
        writer.name("cost")
        bigDecimalAdapter.toJson(writer, value_.cost)
        writer.endObject()
    }
}
