/*
 * Serves the order work screen from the session's current order, which is read anew on every
 * access. The view collects the StateFlows for state, order and progress, a one-second ticker, and
 * single-value flows for the route, the camera and the driver's location. The click handlers
 * either navigate or send socket requests carrying the order's id, and they do nothing when there
 * is no order.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork

import android.content.Intent
import android.location.Location
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.sheet.BaseInteractor
import com.google.android.gms.maps.model.LatLng
import com.hivetaxi.driver.millenium.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.Order
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_RoutePartInfo
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderArrived
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderDecline
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderLateArrival
import ru.aldera.hivetaxidriverapp.di.AppComponent
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter
import ru.aldera.hivetaxidriverapp.ribs.orderwork.state.OrderWorkState

/**
 * The session's current order for the order work screen, and the driver's actions on it: arrived
 * (state 2), late arrival by the minutes chosen, cancel, the navigator on the next place, the
 * order's details, back.
 */
class OrderWorkViewModel(private val app: AppComponent) : BaseInteractor<OrderWorkRouter.OrderWorkComponent, OrderWorkRouter>() {
    /**
     * No backing field: a change of the session's order shows on the next read, and two reads in
     * one method may see different orders.
     */
    val order: Order?
        get() = app.getSession().currentOrder

    /**
     * Chosen once, from the order present when the view model is built.
     */
    private val state = MutableStateFlow(if (order != null) OrderWorkState.ACTIVE else OrderWorkState.INACTIVE)
    private val orderUpdates = MutableStateFlow(order)
    private val progress = MutableStateFlow(false)

    fun getState(): StateFlow<OrderWorkState> = state

    fun getOrderUpdates(): StateFlow<Order?> = orderUpdates

    fun getProgressVisibility(): StateFlow<Boolean> = progress

    fun isProgressShown(): Boolean = progress.value

    /** Ticks now and then every second. */
    fun getTicker(): Flow<Unit> = flow {
        // The flow is cold: each collector runs its own loop, which ends only when the collecting
        // coroutine is cancelled at the emit or the delay.
        while (true) {
            emit(Unit)
            delay(TICK_MS)
        }
    }

    /** A copy, as the view takes the leg to the client off the list it gets. */
    fun getRoute(): Flow<ArrayList<WS_RoutePartInfo>?> = MutableStateFlow(order?.routeParts?.let { ArrayList(it) })

    /**
     * Holds the point computed at this call; it does not follow later changes of the order.
     */
    fun getCameraLocationUpdates(): Flow<LatLng?> = MutableStateFlow(getCameraLocation())

    fun getDriverLocation(): Flow<Location?> = MutableStateFlow(app.getSession().driverLocation)

    fun getMapType(): String = app.getSession().config.mapType

    fun getMapParams(): String? = app.getSession().config.mapTilesUrl

    fun getStartLocation(): LatLng? = order?.places?.firstOrNull()?.latLong

    /** The next place: the client's while going to them, then the first destination. */
    fun getCameraLocation(): LatLng? = nextPlace()?.latLong

    /**
     * State 3 picks places[1] and any other state picks places[0]. getOrNull gives null rather
     * than throwing when the list is too short, for example state 3 with a single place.
     */
    private fun nextPlace(): Order.Place? = order?.let { it.places.getOrNull(if (it.state == 3) 1 else 0) }

    fun canShowPhone(): Boolean = order?.isPhoneAllowed == true

    fun canShowPrice(): Boolean = order?.isPriceAllowed == true

    fun isCancelAvailable(): Boolean = order?.isCancelAvailable == true

    fun hasRouteToClient(): Boolean = order?.hasRouteToClient == true

    fun getDistanceToClient(): String = order?.distanceToClient.orEmpty()

    fun onViewBound() {}

    /** The order's details are its order info screen. */
    fun onDetailsClick() {
        order?.let { (Navigation.find("MainRouter") as? MainRouter)?.openOrderInfo(it.id) }
    }

    fun onProgressClick() {}

    fun onBackClick() = Navigation.back(getRouter(), true)

    fun onActionClick() {
        // Sends arrived only from state 2; in any other state, or without an order, the click does
        // nothing.
        order?.takeIf { it.state == 2 }?.let { WSOrderArrived.request(it.id) }
    }

    fun onCancelClick() {
        order?.let { WSOrderDecline.request(it.id) }
    }

    fun onTimeDelayClick() {
        // Kept in a local, so the id sent on choosing is that of the order when the dialog opened.
        val order = order ?: return
        val activity = Navigation.activity() ?: return
        val minutes = activity.resources.getIntArray(R.array.late_arrival_minutes)
        // The rows show the resource array's minute values in its order, and the chosen index maps
        // back to the same array: the second row sends minutes[1].
        AlertDialog.Builder(activity)
            .setTitle(R.string.order_work_late_arrival)
            .setItems(minutes.map { activity.getString(R.string.minutes, it) }.toTypedArray()) { _, which ->
                WSOrderLateArrival.request(order.id, minutes[which])
            }
            .show()
    }

    fun onNavigatorClick() {
        val place = nextPlace() ?: return
        val latLong = place.latLong ?: return
        val point = "${latLong.latitude},${latLong.longitude}"
        // Example: lat 55.5, lng 37.5 and street address "Gate 2" give
        // geo:55.5,37.5?q=55.5,37.5(Gate%202). A null address is sent as empty parentheses.
        Navigation.activity()?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$point?q=$point(${Uri.encode(place.streetAddress.orEmpty())})")))
    }

    companion object {
        private const val TICK_MS = 1000L
    }
}
