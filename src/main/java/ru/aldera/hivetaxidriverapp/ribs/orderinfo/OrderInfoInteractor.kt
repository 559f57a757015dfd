/*
 * Loads one order by id through the REST API into a StateFlow that the view collects.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderinfo

import app.sheet.BaseInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.history.models.OrderInfo
import ru.aldera.hivetaxidriverapp.di.AppComponent

/** One order's details from the driver-app REST API. */
class OrderInfoInteractor(private val app: AppComponent, val orderId: Long) :
    BaseInteractor<OrderInfoComponent, OrderInfoRouter>() {
    /** Null while loading; the order, or the error's message. */
    private val info = MutableStateFlow<Result<OrderInfo?>?>(null)

    fun infoFlow(): StateFlow<Result<OrderInfo?>?> = info

    fun loadOrderInfo() {
        // Login and key are read when loading starts, and the API is obtained with them on each
        // call.
        val settings = app.settings()
        getCoroutineScope().launch {
            // runCatching turns any thrown error into a failed Result, so the flow leaves null
            // either way; a successful Result may still hold null.
            info.value = runCatching {
                app.network().getRestApi(settings.getDriverLogin(), settings.getDriverKey()).getOrderInfo(orderId)
            }
        }
    }

    fun close() = Navigation.detach(getRouter(), true)
}
