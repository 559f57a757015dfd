/*
 * Keeps the latest plan list in a StateFlow that stays null until a reply arrives. loadPlans
 * registers on the bus before it sends the socket request, so the BusDriverPlansList reply has a
 * subscriber, and detach unregisters.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import app.sheet.BaseInteractor
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_DriverPlanInfo
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSDriverPlansList
import ru.aldera.hivetaxidriverapp.di.AppComponent
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansList

/** The plans the driver can activate, asked of the socket; it listens on the bus while attached. */
class DriverPlansInteractor(private val app: AppComponent) : BaseInteractor<DriverPlansComponent, DriverPlansRouter>() {
    private val plans = MutableStateFlow<List<WS_DriverPlanInfo>?>(null)
    /**
     * Pairs bus register and unregister: repeated loadPlans calls register once, and detach
     * unregisters only an object that was registered, since Otto rejects unregistering an unknown
     * one.
     */
    private var listening = false

    fun plansFlow(): StateFlow<List<WS_DriverPlanInfo>?> = plans

    fun loadPlans() {
        if (!listening) app.getBus().register(this)
        listening = true
        WSDriverPlansList.request()
    }

    @Subscribe
    fun onPlans(event: BusDriverPlansList) {
        // A null list in the event becomes empty, so null keeps meaning not yet answered.
        plans.value = event.plans.orEmpty()
    }

    fun close() = Navigation.detach(getRouter(), true)

    override fun detach() {
        if (listening) app.getBus().unregister(this)
        listening = false
        super.detach()
    }
}
