/*
 * Looks up every view of the order work screen once, when the binding is made, and exposes each as
 * a field. Each field has a non-null type, so every id must exist in the layout or construction
 * throws. inflate builds the layout unattached, and the caller adds root.
 */
package ru.aldera.hivetaxidriverapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.hivetaxi.driver.millenium.R
import ru.aldera.hivetaxidriverapp.common.baserib.ViewBindingRoot
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkStateView

/** Binding of layout/order_work, with its included layout/order_work_distances. */
class OrderWorkBinding private constructor(override val root: View) : ViewBindingRoot {
    /** Binding of layout/order_work_distances. */
    class Distances(root: View) {
        val distanceToClient: TextView = root.findViewById(R.id.distance_to_client)
        val routeDistance: TextView = root.findViewById(R.id.route_distance)
    }

    val toolbar: Toolbar = root.findViewById(R.id.toolbar_order_work)
    val orderWorkStateView: OrderWorkStateView = root.findViewById(R.id.order_work_state_view)
    val orderWorkPanelContent: LinearLayout = root.findViewById(R.id.order_work_panel_content)
    val orderWorkCustomerLayout: LinearLayout = root.findViewById(R.id.order_work_customer_layout)
    val orderWorkCustomerName: TextView = root.findViewById(R.id.order_work_customer_name)
    val orderWorkAddresses: LinearLayout = root.findViewById(R.id.order_work_addresses)
    val orderWorkInfoTimerTitle: TextView = root.findViewById(R.id.order_work_info_timer_title)
    val orderWorkInfoTimer: TextView = root.findViewById(R.id.order_work_info_timer)
    val orderWorkInfoTimerSec: TextView = root.findViewById(R.id.order_work_info_timer_sec)
    /**
     * The distance views here are found inside the included layout's root. They are different
     * views from orderWorkDistanceToClient and orderWorkRouteDistance, which have their own ids on
     * root.
     */
    val orderWorkDistances = Distances(root.findViewById(R.id.order_work_distances))
    val orderWorkPhoneLayout: LinearLayout = root.findViewById(R.id.order_work_phone_layout)
    val orderWorkPhone: TextView = root.findViewById(R.id.order_work_phone)
    val orderWorkPriceLayout: LinearLayout = root.findViewById(R.id.order_work_price_layout)
    val orderWorkPrice: TextView = root.findViewById(R.id.order_work_price)
    val orderWorkPriceHiddenLabel: TextView = root.findViewById(R.id.order_work_price_hidden_label)
    val orderWorkPayment: TextView = root.findViewById(R.id.order_work_payment)
    val orderWorkPreorder: TextView = root.findViewById(R.id.order_work_preorder)
    val orderWorkSmsStatus: ImageView = root.findViewById(R.id.order_work_sms_status)
    val orderWorkCallStatus: ImageView = root.findViewById(R.id.order_work_call_status)
    val orderWorkDetailsButton: TextView = root.findViewById(R.id.order_work_details_button)
    val btnFragmentOrderWorkNavigator: TextView = root.findViewById(R.id.btn_fragment_order_work_navigator)
    val orderSetTimeDelay: TextView = root.findViewById(R.id.order_set_time_delay)
    val orderWorkCancelButton: TextView = root.findViewById(R.id.order_work_cancel_button)
    val orderWorkActionButton: TextView = root.findViewById(R.id.order_work_action_button)
    val orderWorkDistanceToClient: TextView = root.findViewById(R.id.order_work_distance_to_client)
    val orderWorkRouteDistance: TextView = root.findViewById(R.id.order_work_route_distance)
    val progressContainer: View = root.findViewById(R.id.progress_container)
    val progressView: ProgressBar = root.findViewById(R.id.progress_view)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): OrderWorkBinding =
            OrderWorkBinding(inflater.inflate(R.layout.order_work, parent, false))
    }
}
