/*
 * Shows the orders flow on the list screen through showResult with an empty-state text; each order
 * becomes one formatted row of address, date and time, and cost.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

import android.annotation.SuppressLint
import android.content.Context
import com.hivetaxi.driver.millenium.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.databinding.ListScreenBinding

/** One row per order: address, time, cost; or that there are none, or why they did not load. */
@SuppressLint("ViewConstructor")
class OrdersView(binding: ListScreenBinding, interactor: OrdersInteractor, context: Context) :
    BaseFrameLayout<ListScreenBinding, OrdersInteractor>(binding, interactor, context) {

    override fun onCreate() {
        super.onCreate()
        binding.toolbar.setTitleRes(R.string.orders_title)
        binding.toolbar.setOnBackClick { interactor.close() }
        collect(interactor.ordersFlow()) { result ->
            binding.showResult(result, R.string.orders_empty) { orders ->
                orders.map { context.getString(R.string.orders_row, it.address, it.dateTime, it.cost.toPlainString()) }
            }
        }
    }
}
