/*
 * Reads and writes OrderInfo JSON objects. Keys are scanned in any order into nullable locals, and
 * the OrderInfo is built only after the object ends. Five keys are required and must not be null,
 * while destination, comment and tariffShortName accept both null and absence. One string adapter
 * and one nullable string adapter are each shared by several fields. Nested cost objects are
 * handed to the CostInfo adapter, so its failures surface through this reader.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.history.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("Unused")
class OrderInfoJsonAdapter(moshi: Moshi) : JsonAdapter<OrderInfo>() {
    /**
     * Positions 0 to 7 are the case values in fromJson, and inserting a name here shifts every
     * later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dateTime", "distance", "submission", "destination", "comment", "cost", "tariffShortName", "paymentMethod")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "dateTime")

    /**
     * Resolves to the primitive int adapter, so a fractional or out-of-range distance makes the
     * read fail rather than being rounded.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "distance")

    /**
     * Same String type as stringAdapter, but typed nullable, so a JSON null passes through as null
     * instead of raising unexpectedNull.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(), "destination")

    private val costInfoAdapter: JsonAdapter<CostInfo> = moshi.adapter(CostInfo::class.java, emptySet<Annotation>(), "cost")

    override fun toString(): String = "GeneratedJsonAdapter(OrderInfo)"

    override fun fromJson(reader: JsonReader): OrderInfo {
        reader.beginObject()

        var dateTime: String? = null
        var distance: Int? = null
        var submission: String? = null
        var destination: String? = null
        var comment: String? = null
        var cost: CostInfo? = null
        var tariffShortName: String? = null
        var paymentMethod: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Consumes the unknown key's whole value, nested objects included, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
                0 -> {
                    dateTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateTime", "dateTime", reader)
                }
                1 -> {
                    distance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance", "distance", reader)
                }
                2 -> {
                    submission = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("submission", "submission", reader)
                }
                3 -> {
                    // Unlike the required fields, null is kept here, and a missing key also leaves
                    // destination null, so callers cannot tell the two cases apart.
                    destination = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    comment = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    cost = costInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost", reader)
                }
                6 -> {
                    tariffShortName = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    paymentMethod = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
                }
            }
        }
        reader.endObject()

        // Example: an object with only dateTime, distance and submission passes the first three
        // checks and throws missingProperty for cost, the first absent required key in argument
        // order.
        return OrderInfo(dateTime = dateTime ?: throw Util.missingProperty("dateTime", "dateTime", reader), distance = distance
            ?: throw Util.missingProperty("distance", "distance", reader), submission = submission
            ?: throw Util.missingProperty("submission", "submission", reader), destination = destination, comment = comment, cost = cost
            ?: throw Util.missingProperty("cost", "cost", reader), tariffShortName = tariffShortName, paymentMethod = paymentMethod
            ?: throw Util.missingProperty("paymentMethod", "paymentMethod", reader))
    }

    override fun toJson(writer: JsonWriter, value_: OrderInfo?) {
        // Callers that may hold a null OrderInfo must wrap this adapter with nullSafe(), because
        // this method only accepts a present value.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("dateTime")
        stringAdapter.toJson(writer, value_.dateTime)
        writer.name("distance")
        intAdapter.toJson(writer, value_.distance)
        writer.name("submission")
        stringAdapter.toJson(writer, value_.submission)
        writer.name("destination")
        // Nullable fields are always named; whether a null value then appears in the output
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.destination)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value_.comment)
        writer.name("cost")
        costInfoAdapter.toJson(writer, value_.cost)
        writer.name("tariffShortName")
        nullableStringAdapter.toJson(writer, value_.tariffShortName)
        writer.name("paymentMethod")
        stringAdapter.toJson(writer, value_.paymentMethod)
        writer.endObject()
    }
}
