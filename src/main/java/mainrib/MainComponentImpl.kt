/*
 * Component of the main screen over the app component. It holds one MainInteractor per component,
 * and every builder method returns a new builder sharing the same app component.
 */
package mainrib

import inspectionscreen.RouterComponent
import ru.aldera.hivetaxidriverapp.di.AppComponent
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent

class MainComponentImpl(private val app: AppComponent) : MainComponent {
    private val interactor = MainInteractor()

    override fun presenter(): MainInteractor = interactor

    override fun ordersBuilder() = OrdersComponent.Builder(app)

    override fun orderInfoBuilder() = OrderInfoComponent.Builder(app)

    override fun inspectionBuilder() = RouterComponent.Builder(app)

    override fun driverPlansBuilder() = DriverPlansComponent.Builder(app)

    /**
     * Makes a new component, and with it a new interactor, on every build.
     */
    class Builder(private val app: AppComponent) : MainComponent.Builder {
        override fun build(): MainComponent = MainComponentImpl(app)
    }
}
