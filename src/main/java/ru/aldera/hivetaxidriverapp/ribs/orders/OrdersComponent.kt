/*
 * Creates one OrdersInteractor for the chosen tab and returns it from presenter(). The Builder's
 * tab defaults to 0, today's orders; any other value is passed on as it is and clamped by the
 * interactor.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

import app.sheet.Presenter
import components.ParentComponent
import ru.aldera.hivetaxidriverapp.di.AppComponent

/** The orders screen's component; the tab picks the period of the orders. */
class OrdersComponent(app: AppComponent, tab: Int) : Presenter<OrdersInteractor>, ParentComponent {
    private val interactor = OrdersInteractor(app, tab)

    override fun presenter(): OrdersInteractor = interactor

    class Builder(private val app: AppComponent) {
        private var tab = 0

        fun tab(tab: Int) = apply { this.tab = tab }

        fun build() = OrdersComponent(app, tab)
    }
}
