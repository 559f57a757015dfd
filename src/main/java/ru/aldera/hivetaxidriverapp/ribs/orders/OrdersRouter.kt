/*
 * Builds the orders view on the shared list screen layout, inflated against the parent group, and
 * passes it this router's interactor and the parent's context.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sheet.RouterView
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.databinding.ListScreenBinding

class OrdersRouter(component: OrdersComponent) : BaseViewRouter<OrdersInteractor, OrdersComponent>(component) {
    override fun buildView(parentViewGroup: ViewGroup): RouterView =
        OrdersView(ListScreenBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup), interactor, parentViewGroup.context)
}
