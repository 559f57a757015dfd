/*
 * Lists the plans held by the interactor's StateFlow in a RecyclerView. onCreate binds the views,
 * wires the toolbar back to interactor.close and collects the flow on the main dispatcher,
 * resubmitting the whole list on each emission. onDestroy cancels that collection and unbinds.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sheet.RouterView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.hivetaxi.driver.millenium.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_DriverPlanInfo

/** The list of tariff plans, one row each: name and price. */
@SuppressLint("ViewConstructor")
class DriverPlansView(context: Context, private val interactor: DriverPlansInteractor) : FrameLayout(context), RouterView {
    @JvmField
    var toolbar: Toolbar? = null

    @JvmField
    var rvTariffList: RecyclerView? = null

    private var unbinder: Unbinder? = null
    /**
     * Created in each onCreate and cancelled in onDestroy, so flow updates stop reaching the
     * adapter once the view is destroyed.
     */
    private var scope: CoroutineScope? = null
    private val adapter = PlansAdapter()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_driver_plans, this, true)
    }

    override fun asView(): View = this

    override fun onCreate() {
        unbinder = ButterKnife.bind(this)
        toolbar?.setTitleRes(R.string.driver_plans_title)
        toolbar?.setOnBackClick { interactor.close() }
        rvTariffList?.layoutManager = LinearLayoutManager(context)
        rvTariffList?.adapter = adapter
        // Main.immediate runs the adapter update at once when already on the main thread; the
        // StateFlow hands over its current value first, and null, meaning not yet loaded, shows as
        // an empty list.
        scope = CoroutineScope(Dispatchers.Main.immediate).also { scope ->
            interactor.plansFlow().onEach { adapter.submit(it.orEmpty()) }.launchIn(scope)
        }
    }

    override fun onDestroy() {
        scope?.cancel()
        unbinder?.unbind()
        unbinder = null
    }

    /**
     * Keeps its own reference to the last submitted list, which getItemCount and binding both
     * read.
     */
    private class PlansAdapter : RecyclerView.Adapter<PlansAdapter.Holder>() {
        private var plans: List<WS_DriverPlanInfo> = emptyList()

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        @SuppressLint("NotifyDataSetChanged")
        fun submit(list: List<WS_DriverPlanInfo>) {
            plans = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_row, parent, false) as TextView)

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val plan = plans[position]
            // Each row is one string resource formatted with the plan's name and then its price.
            holder.text.text = holder.text.context.getString(R.string.driver_plans_row, plan.name, plan.price)
        }

        override fun getItemCount() = plans.size
    }
}
