/*
 * Converts between Payments and a JSON object whose only kept key is "operations", which is parsed
 * by a List<Operation> adapter built from Moshi at construction. Unknown keys are skipped, and the
 * key must be present and non-null.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.history.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PaymentsJsonAdapter(moshi: Moshi) : JsonAdapter<Payments>() {
    private val options: JsonReader.Options = JsonReader.Options.of("operations")
    private val listOfOperationAdapter: JsonAdapter<List<Operation>> = moshi.adapter(Types.newParameterizedType(List::class.java, Operation::class.java), emptySet(), "operations")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Payments)"
    }

    override fun fromJson(reader: JsonReader): Payments {
        reader.beginObject()
        var operations: List<Operation>? = null
        while (reader.hasNext()) {
            // Index 0 is "operations" and -1 covers every other key; for {"operations":[],"x":1}
            // the empty list is kept and "x" with its value is skipped.
            when (reader.selectName(options)) {
                0 -> operations = listOfOperationAdapter.fromJson(
                    reader) ?: throw Util.unexpectedNull("operations", "operations", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The check runs after endObject, so {} fails here as a missing property, whereas
        // "operations": null already failed inside the loop.
        return Payments(operations ?: throw Util.missingProperty("operations", "operations", reader))
    }

    override fun toJson(writer: JsonWriter, value: Payments?) {
        // Null input is refused; wrap this adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("operations")
        listOfOperationAdapter.toJson(writer, value.operations)
        writer.endObject()
    }
}
