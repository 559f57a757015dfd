/*
 * Contract of the main screen's component: it presents MainInteractor and can parent dialogs and
 * child screens. It also hands out the builders of the orders, order info, inspection and driver
 * plans screens.
 */
package mainrib

import app.sheet.Presenter
import components.ParentComponent
import driverplansrib.DriverPlansComponentBuilder
import inspectionscreen.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent

/**
 * The main screen's component and the builders of the screens it opens.
 */
interface MainComponent : Presenter<MainInteractor>, ParentComponent, DriverPlansComponentBuilder {
    fun ordersBuilder(): OrdersComponent.Builder
    fun orderInfoBuilder(): OrderInfoComponent.Builder
    fun inspectionBuilder(): RouterComponent.Builder

    interface Builder {
        fun build(): MainComponent
    }
}
