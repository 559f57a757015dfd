/*
 * Computes a date window from the tab, then asks the REST API for up to 50 orders in it and stores
 * the outcome in a StateFlow.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

import app.sheet.BaseInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.history.models.OrderItem
import ru.aldera.hivetaxidriverapp.di.AppComponent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The driver's orders of one period, from the driver-app REST API: tab 0 today, 1 the last seven
 * days, 2 the last thirty.
 */
class OrdersInteractor(private val app: AppComponent, val tab: Int) : BaseInteractor<OrdersComponent, OrdersRouter>() {
    /** Null while loading; the orders, or the error's message. */
    private val orders = MutableStateFlow<Result<List<OrderItem>>?>(null)

    fun ordersFlow(): StateFlow<Result<List<OrderItem>>?> = orders

    fun loadOrders() {
        // Dates go out as local time without a zone; Locale.US keeps the digits ASCII.
        val format = SimpleDateFormat(DATE_FORMAT, Locale.US)
        val end = Calendar.getInstance()
        val start = (end.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            // Start is today's midnight moved back by the tab's days, and tabs outside 0 to 2 are
            // clamped. On the 10th, tab 1 starts on the 4th at 00:00:00, seven days counting
            // today; a tab of 5 acts as 2 and -1 as 0.
            add(Calendar.DAY_OF_YEAR, -DAYS_BACK[tab.coerceIn(DAYS_BACK.indices)])
        }
        val settings = app.settings()
        getCoroutineScope().launch {
            // A null response gives an empty list, and any thrown error becomes a failed Result.
            orders.value = runCatching {
                app.network().getRestApi(settings.getDriverLogin(), settings.getDriverKey())
                    .getOrders(format.format(start.time), format.format(end.time), format.format(end.time), LIMIT)
                    ?.orders.orEmpty()
            }
        }
    }

    fun close() = Navigation.detach(getRouter(), true)

    companion object {
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
        private const val LIMIT = 50
        private val DAYS_BACK = intArrayOf(0, 6, 29)
    }
}
