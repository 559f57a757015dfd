/*
 * Holds the list that is read from and written to the JSON key "operations".
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.history.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Payments(val operations: List<Operation>)
