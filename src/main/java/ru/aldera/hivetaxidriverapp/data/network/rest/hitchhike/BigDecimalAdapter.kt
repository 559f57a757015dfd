/*
 * Converts BigDecimal to and from JSON string values for Moshi, keeping exact decimal digits.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal

class BigDecimalAdapter {

    @FromJson
    fun fromJson(string: String): BigDecimal {
        // A string that is not a valid number makes BigDecimal throw NumberFormatException, so
        // parsing fails.
        return BigDecimal(string)
    }

    @ToJson
    fun toJson(bigDecimal: BigDecimal): String {
        return bigDecimal.toString()
    }
}
