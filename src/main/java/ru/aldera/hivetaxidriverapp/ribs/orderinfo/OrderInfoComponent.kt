/*
 * Creates one OrderInfoInteractor for the given order id and returns it from presenter(). The
 * Builder's id starts at 0, and that is what reaches the interactor if orderId is never called.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderinfo

import app.sheet.Presenter
import components.ParentComponent
import ru.aldera.hivetaxidriverapp.di.AppComponent

/** The component of one order's details. */
class OrderInfoComponent(app: AppComponent, orderId: Long) : Presenter<OrderInfoInteractor>, ParentComponent {
    private val interactor = OrderInfoInteractor(app, orderId)

    override fun presenter(): OrderInfoInteractor = interactor

    class Builder(private val app: AppComponent) {
        private var orderId = 0L

        fun orderId(orderId: Long) = apply { this.orderId = orderId }

        fun build() = OrderInfoComponent(app, orderId)
    }
}
