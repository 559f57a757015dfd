/*
 * Reads and writes HistoryItem JSON with Moshi. Both fields are required. fromJson gathers them
 * into nullable locals while walking the object and skips any other key together with its value.
 * It builds the item after endObject and throws if either field never appeared. An explicit JSON
 * null for either field fails straight away during the walk. toJson writes both fields and rejects
 * a null item.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.history.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.math.BigDecimal
import java.util.Objects

class HistoryItemJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryItem>() {
    /**
     * Index 0 is completedDt and index 1 is ordersCost, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("completedDt", "ordersCost")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "completedDt")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "ordersCost")

    override fun toString(): String = "GeneratedJsonAdapter(HistoryItem)"

    override fun fromJson(reader: JsonReader): HistoryItem {
        var completedDt: String? = null
        var ordersCost: BigDecimal? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // completedDt stays a string, and no date parsing happens here.
                0 -> completedDt = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "completedDt", "completedDt",
                    reader
                )
                1 -> ordersCost = bigDecimalAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "ordersCost", "ordersCost",
                    reader
                )
                -1 -> {
                    // An unknown key is dropped together with its value, so extra server fields do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"completedDt":"x"} with no ordersCost gets through the loop and then
        // throws missingProperty here.
        return HistoryItem(
            completedDt = completedDt ?: throw missingProperty(
                "completedDt", "completedDt",
                reader
            ),
            ordersCost = ordersCost ?: throw missingProperty("ordersCost", "ordersCost", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HistoryItem?) {
        // A null item fails before beginObject, so no partial output is written.
        Objects.requireNonNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("completedDt")
        stringAdapter.toJson(writer, value_!!.completedDt)
        writer.name("ordersCost")
        bigDecimalAdapter.toJson(writer, value_.ordersCost)
        writer.endObject()
    }
}
