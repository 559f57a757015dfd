/*
 * Wraps the list of OrderItem entries under a single orders key.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.history.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Orders(
    val orders: List<OrderItem>
)
