/*
 * Builds the order details view on the shared list screen layout, inflated against the parent
 * group, and hands it this router's interactor and the parent's context.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sheet.RouterView
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.databinding.ListScreenBinding

class OrderInfoRouter(component: OrderInfoComponent) : BaseViewRouter<OrderInfoInteractor, OrderInfoComponent>(component) {
    override fun buildView(parentViewGroup: ViewGroup): RouterView =
        OrderInfoView(ListScreenBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup), interactor, parentViewGroup.context)
}
