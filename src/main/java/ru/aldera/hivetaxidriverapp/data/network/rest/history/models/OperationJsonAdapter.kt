/*
 * Converts Operation objects to and from JSON objects that have three required keys. Each value
 * goes through its own per-type adapter, and these are fetched once from the supplied Moshi in the
 * constructor. Reading stores values in nullable locals while it scans the keys, and builds the
 * Operation only after the whole object is consumed, so the order of keys in the input does not
 * matter. Writing emits the three keys in a fixed order.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.history.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

@Suppress("Unused")
class OperationJsonAdapter(moshi: Moshi) : JsonAdapter<Operation>() {
    /**
     * selectName returns positions from this list, so cases 0, 1 and 2 in fromJson must stay in
     * step with this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("operationId", "dateTime", "operationCost")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet<Annotation>(), "operationId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "dateTime")

    /**
     * Moshi has no built-in BigDecimal adapter, so the Moshi passed in must provide one, or this
     * lookup fails when the adapter is constructed.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, emptySet<Annotation>(), "operationCost")

    override fun toString(): String = "GeneratedJsonAdapter(Operation)"

    override fun fromJson(reader: JsonReader): Operation {
        reader.beginObject()

        var operationId: Long? = null
        var dateTime: String? = null
        var operationCost: BigDecimal? = null
        while (reader.hasNext()) {
            // Example: {"operationId":5,"x":1,"dateTime":"d","operationCost":12.50} yields 0, -1,
            // 1, 2, so the unknown key is skipped and the result is Operation(5, "d", 12.50); a
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    operationId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operationId", "operationId", reader)
                }
                1 -> {
                    dateTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateTime", "dateTime", reader)
                }
                2 -> {
                    operationCost = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operationCost", "operationCost", reader)
                }
            }
        }
        reader.endObject()

        // A key absent from the input leaves its local null and throws here, while an explicit
        // JSON null has already thrown inside the loop.
        return Operation(operationId = operationId ?: throw Util.missingProperty("operationId", "operationId", reader), dateTime = dateTime
            ?: throw Util.missingProperty("dateTime", "dateTime", reader), operationCost = operationCost
            ?: throw Util.missingProperty("operationCost", "operationCost", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Operation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("operationId")
        longAdapter.toJson(writer, value_.operationId)
        writer.name("dateTime")
        stringAdapter.toJson(writer, value_.dateTime)
        writer.name("operationCost")
        bigDecimalAdapter.toJson(writer, value_.operationCost)
        writer.endObject()
    }
}
