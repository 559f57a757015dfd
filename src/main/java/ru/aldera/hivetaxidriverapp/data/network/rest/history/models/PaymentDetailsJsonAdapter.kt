/*
 * Converts between PaymentDetails and a JSON object with four required keys: a Long id, an
 * operationPaymentDt string, a BigDecimal cost and a type name string. Values are parsed into
 * nullable locals by adapters fetched from Moshi once at construction. The object is built only
 * after the whole JSON object is consumed, so a missing or null key fails the read.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.history.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class PaymentDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentDetails>() {
    /**
     * The key order fixes the indexes matched in fromJson (0 id, 1 operationPaymentDt, 2 cost, 3
     * type name), so reordering keys here requires reordering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("operationPaymentId",
    "operationPaymentDt",
    "operationPaymentCost",
    "operationPaymentTypeName")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "operationPaymentId")
    /**
     * This one adapter is named for operationPaymentDt but also reads and writes
     * operationPaymentTypeName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "operationPaymentDt")
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, emptySet(), "operationPaymentCost")

    override fun toString(): String {
        return "GeneratedJsonAdapter(PaymentDetails)"
    }

    override fun fromJson(reader: JsonReader): PaymentDetails {
        reader.beginObject()
        // A null local means the key has not been seen yet, which lets each field be checked for
        // presence after the loop; a repeated key overwrites the earlier value.
        var operationPaymentId: Long? = null
        var operationPaymentDt: String? = null
        var operationPaymentCost: BigDecimal? = null
        var operationPaymentTypeName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected at once, so "operationPaymentCost": null
                // throws even if a later duplicate key would supply a value.
                0 -> operationPaymentId = longAdapter.fromJson(
                    reader) ?: throw Util.unexpectedNull("operationPaymentId", "operationPaymentId", reader)
                1 -> operationPaymentDt = stringAdapter.fromJson(
                    reader) ?: throw Util.unexpectedNull("operationPaymentDt", "operationPaymentDt", reader)
                2 -> operationPaymentCost = bigDecimalAdapter.fromJson(
                    reader) ?: throw Util.unexpectedNull("operationPaymentCost", "operationPaymentCost", reader)
                3 -> operationPaymentTypeName = stringAdapter.fromJson(
                    reader) ?: throw Util.unexpectedNull("operationPaymentTypeName",
                    "operationPaymentTypeName",
                    reader)
                -1 -> {
                    // selectName does not consume an unknown name, so both the name and its value
                    // are skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields are checked in constructor order, so when several keys are absent the error names
        // the first, for example operationPaymentId before operationPaymentDt.
        return PaymentDetails(operationPaymentId ?: throw Util.missingProperty("operationPaymentId",
                "operationPaymentId",
                reader),
                operationPaymentDt ?: throw Util.missingProperty("operationPaymentDt",
                        "operationPaymentDt",
                        reader),
                operationPaymentCost ?: throw Util.missingProperty("operationPaymentCost",
                        "operationPaymentCost",
                        reader),
                operationPaymentTypeName ?: throw Util.missingProperty("operationPaymentTypeName",
                        "operationPaymentTypeName",
                        reader))
    }

    override fun toJson(writer: JsonWriter, value: PaymentDetails?) {
        if (value == null) {
            // A null value is refused here; callers that need null written must wrap this adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all four keys in the same order as options, each value through the adapter that
        // reads it.
        writer.beginObject()
        writer.name("operationPaymentId")
        longAdapter.toJson(writer, value.operationPaymentId)
        writer.name("operationPaymentDt")
        stringAdapter.toJson(writer, value.operationPaymentDt)
        writer.name("operationPaymentCost")
        bigDecimalAdapter.toJson(writer, value.operationPaymentCost)
        writer.name("operationPaymentTypeName")
        stringAdapter.toJson(writer, value.operationPaymentTypeName)
        writer.endObject()
    }
}
