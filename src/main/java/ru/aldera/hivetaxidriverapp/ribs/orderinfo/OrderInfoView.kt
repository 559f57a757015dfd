/*
 * Renders the order details on the list screen. The toolbar shows the order id and goes back
 * through the interactor. Each emission of the info flow goes to showResult with an empty-state
 * text, and a loaded order is turned into formatted rows.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderinfo

import android.annotation.SuppressLint
import android.content.Context
import com.hivetaxi.driver.millenium.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.data.network.rest.history.models.OrderInfo
import ru.aldera.hivetaxidriverapp.databinding.ListScreenBinding

/** The order's fields and its cost, one per row; or why they did not load. */
@SuppressLint("ViewConstructor")
class OrderInfoView(binding: ListScreenBinding, interactor: OrderInfoInteractor, context: Context) :
    BaseFrameLayout<ListScreenBinding, OrderInfoInteractor>(binding, interactor, context) {

    override fun onCreate() {
        super.onCreate()
        binding.toolbar.setTitleText(context.getString(R.string.order_info_title, interactor.orderId))
        binding.toolbar.setOnBackClick { interactor.close() }
        collect(interactor.infoFlow()) { result ->
            binding.showResult(result, R.string.order_info_empty) { info -> info?.let { rows(it) } }
        }
    }

    /**
     * Each pair is a row's format string and its value; pairs whose value is null are dropped, so
     * an order without a comment or commission gets no row for it. Total and commission use
     * toPlainString, so a stored 1E+2 shows as 100, and subsidised always yields yes or no.
     */
    private fun rows(info: OrderInfo): List<String> = listOf(
        R.string.order_info_date to info.dateTime,
        R.string.order_info_distance to info.distance.toString(),
        R.string.order_info_submission to info.submission,
        R.string.order_info_destination to info.destination,
        R.string.order_info_comment to info.comment,
        R.string.order_info_tariff to info.tariffShortName,
        R.string.order_info_payment to info.paymentMethod,
        R.string.order_info_total to info.cost.total.toPlainString(),
        R.string.order_info_bonuses to info.cost.bonuses,
        R.string.order_info_modifier to info.cost.modifierValue,
        R.string.order_info_commission to info.cost.commission?.toPlainString(),
        R.string.order_info_subsidised to context.getString(if (info.cost.subsidised) R.string.yes else R.string.no),
    ).filter { it.second != null }.map { context.getString(it.first, it.second) }
}
