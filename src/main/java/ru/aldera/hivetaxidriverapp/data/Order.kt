/*
 * Holds an order's fields, most of them optional with defaults, so creating one needs only the id,
 * state, places and due time.
 */
package ru.aldera.hivetaxidriverapp.data

import com.google.android.gms.maps.model.LatLng
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_RoutePartInfo

/**
 * An order the driver works on: state 2 while going to the client, 3 while waiting for them.
 * smsStatus: 1 and 2 sent, 3 delivered, else not sent; callStatus: 0 answered, -1 none, else failed.
 */
class Order(
    val id: Long,
    val state: Int,
    val places: List<Place>,
    val dueTime: Time,
    val delayAvailableTime: Time? = null,
    val customerComment: String? = null,
    val addressOptions: AddressOptions = AddressOptions(),
    val phone: String? = null,
    val isPhoneAllowed: Boolean = false,
    val price: String? = null,
    val isPriceAllowed: Boolean = false,
    val isPriceHidden: Boolean = false,
    val payment: String? = null,
    val paymentText: String? = null,
    val isPreorder: Boolean = false,
    val smsStatus: Int = 0,
    val callStatus: Int = -1,
    val customerName: String? = null,
    val customerSurname: String? = null,
    val distanceToClient: String? = null,
    val routeDistance: String? = null,
    val routeParts: List<WS_RoutePartInfo>? = null,
    val hasRouteToClient: Boolean = false,
    val isCancelAvailable: Boolean = false,
) {
    /**
     * True when either part of the name is present, so the other part may still be null.
     */
    val hasCustomerName: Boolean
        get() = customerName != null || customerSurname != null

    /** A moment, in milliseconds since the epoch. */
    class Time(val millis: Long)

    /** How a place's row is shown. */
    class AddressOptions(val showComment: Boolean = true)

    /** A place of the route; the comment is the client's, shown on the first place. */
    class Place(val streetAddress: String?, val latLong: LatLng?, var comment: String? = null) {
        /**
         * Anyone can read it, but only setOrderState writes it, and it starts at 0.
         */
        var orderState: Int = 0
            private set

        fun setOrderState(state: Int) {
            orderState = state
        }
    }
}
