/*
 * Holds the stands list for the view as a StateFlow. Attaching the router registers on the bus and
 * asks the socket for stands; the reply arrives as BusStandsList in onStands, and detach
 * unregisters. Choosing a stand sends its id, and back pops this router.
 */
package standsmodule

import app.sheet.BaseInteractor
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Stand
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSStandSelect
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSStandsList
import ru.aldera.hivetaxidriverapp.domain.bus.BusStandsList
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsRouter

/**
 * The taxi stands, asked of the socket when the screen attaches; a chosen stand is sent back.
 */
class StandsPresenter(private val bus: HiveBus) : BaseInteractor<StandsComponent, StandsRouter>() {
    private val stands = MutableStateFlow<List<WS_Stand>>(emptyList())

    fun standsFlow(): StateFlow<List<WS_Stand>> = stands

    override fun attachRouter(router: StandsRouter) {
        super.attachRouter(router)
        // Registered before the request, so this presenter is already listening when the reply
        // arrives.
        bus.register(this)
        WSStandsList.request()
    }

    @Subscribe
    fun onStands(event: BusStandsList) {
        // A null list in the event shows as an empty one.
        stands.value = event.stands.orEmpty()
    }

    fun selectStand(id: Long) = WSStandSelect.request(id)

    fun onBack() = Navigation.popRouter(getRouter(), true)

    override fun detach() {
        bus.unregister(this)
        super.detach()
    }
}
