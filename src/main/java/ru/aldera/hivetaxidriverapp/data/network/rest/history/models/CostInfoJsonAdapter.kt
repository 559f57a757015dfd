/*
 * Converts CostInfo to and from JSON with Moshi. fromJson reads fields in any order into nullable
 * locals and skips unknown keys. It builds the object only after the closing brace, so missing
 * required fields are caught once the whole object has been read. toJson writes all five names in
 * a fixed order and passes the optional fields to their nullable adapters unchanged. The delegate
 * adapters are looked up once, when the adapter is built.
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

class CostInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CostInfo>() {
    /**
     * The order here sets the index that selectName returns: "total" is 0 and "subsidised" is 4.
     * Reordering this list without changing the when branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("total", "bonuses", "modifierValue", "commission", "subsidised")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "total")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bonuses")

    /**
     * This is the same BigDecimal type as total. Whether null is allowed depends on the ?: checks
     * in fromJson, not on which adapter is used.
     */
    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "commission")

    /**
     * javaPrimitiveType asks Moshi for the primitive boolean adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "subsidised")

    override fun toString(): String = "GeneratedJsonAdapter(CostInfo)"

    override fun fromJson(reader: JsonReader): CostInfo {
        // Each local starts as null, so after the loop a null value means the key never appeared.
        var total: BigDecimal? = null
        var bonuses: String? = null
        var modifierValue: String? = null
        var commission: BigDecimal? = null
        var subsidised: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Two different failures are possible here: {"total": null} throws unexpectedNull
                // at once, while a body with no "total" key reaches missingProperty only after
                // endObject.
                0 -> total = bigDecimalAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "total", "total",
                    reader
                )
                // An absent key and an explicit null both leave bonuses as null.
                1 -> bonuses = nullableStringAdapter.fromJson(reader)
                2 -> modifierValue = nullableStringAdapter.fromJson(reader)
                3 -> commission = nullableBigDecimalAdapter.fromJson(reader)
                4 -> subsidised = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "subsidised", "subsidised",
                    reader
                )
                -1 -> {
                    // selectName returned -1 without consuming the name, so the name and the value
                    // must both be skipped to leave the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object has to be fully consumed before construction, so the reader ends past the
        // closing brace even when a required field is missing.
        reader.endObject()
        return CostInfo(
            total = total ?: throw missingProperty("total", "total", reader),
            bonuses = bonuses,
            modifierValue = modifierValue,
            commission = commission,
            subsidised = subsidised ?: throw missingProperty("subsidised", "subsidised", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CostInfo?) {
        // A null value fails here before anything is written.
        Objects.requireNonNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("total")
        bigDecimalAdapter.toJson(writer, value_!!.total)
        writer.name("bonuses")
        nullableStringAdapter.toJson(writer, value_.bonuses)
        writer.name("modifierValue")
        nullableStringAdapter.toJson(writer, value_.modifierValue)
        writer.name("commission")
        nullableBigDecimalAdapter.toJson(writer, value_.commission)
        writer.name("subsidised")
        booleanAdapter.toJson(writer, value_.subsidised)
        writer.endObject()
    }
}
