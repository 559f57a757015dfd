/*
 * Reads and writes Orders as a JSON object whose only kept key is "orders", handing the array to a
 * List<OrderItem> adapter that is obtained once from the Moshi instance passed to the constructor.
 * fromJson fills a nullable local, skips other keys and builds Orders only after endObject.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.history.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OrdersJsonAdapter(moshi: Moshi) : JsonAdapter<Orders>() {
    private val options: JsonReader.Options = JsonReader.Options.of("orders")
    private val listOfOrderItemAdapter: JsonAdapter<List<OrderItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, OrderItem::class.java), emptySet(), "orders")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Orders)"
    }

    override fun fromJson(reader: JsonReader): Orders {
        reader.beginObject()
        var orders: List<OrderItem>? = null
        while (reader.hasNext()) {
            // selectName gives 0 for "orders" and -1 for any other key; a repeated "orders" key
            // overwrites the earlier list.
            when (reader.selectName(options)) {
                0 -> orders = listOfOrderItemAdapter.fromJson(
                    reader) ?: throw Util.unexpectedNull("orders", "orders", reader)
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name and its value
                    // are skipped together.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Input such as {} ends here with a missing-property error, while "orders": null already
        // failed inside the loop.
        return Orders(orders ?: throw Util.missingProperty("orders", "orders", reader))
    }

    override fun toJson(writer: JsonWriter, value: Orders?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orders")
        listOfOrderItemAdapter.toJson(writer, value.orders)
        writer.endObject()
    }
}
