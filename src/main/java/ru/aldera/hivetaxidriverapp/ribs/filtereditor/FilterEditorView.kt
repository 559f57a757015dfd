/*
 * Wraps an inflated filter editor layout and wires each field to the contract: name, radius and
 * cost open their edit dialogs, payment asks for the type chooser, the three checkboxes toggle
 * their options, and save and close pass through. Texts and checkbox states are redrawn from the
 * contract's UI state flow, collected between onCreate and onDestroy.
 */
package ru.aldera.hivetaxidriverapp.ribs.filtereditor

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import app.sheet.RouterView
import com.hivetaxi.driver.millenium.R
import filtereditor.FilterEditorContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The filter editor: name, radius, minimal cost and payment type open their editing, the options
 * the service offers are checkboxes; all is disabled when editing is not allowed.
 */
@SuppressLint("ViewConstructor")
class FilterEditorView(content: View, private val contract: FilterEditorContract) : FrameLayout(content.context), RouterView {
    private var scope: CoroutineScope? = null
    private val name: TextView = content.findViewById(R.id.tv_filter_name)
    private val radius: TextView = content.findViewById(R.id.tv_filter_radius)
    private val cost: TextView = content.findViewById(R.id.tv_filter_cost)
    private val payment: TextView = content.findViewById(R.id.tv_filter_payment)
    /**
     * Order matters: the checkbox at each index pairs with the toggle and the state value at the
     * same index, G, H, I.
     */
    private val options = listOf<CheckBox>(
        content.findViewById(R.id.cb_filter_option_g),
        content.findViewById(R.id.cb_filter_option_h),
        content.findViewById(R.id.cb_filter_option_i),
    )

    init {
        // The layout is inflated without a parent, so this is where it joins the view tree.
        addView(content)
        name.setOnClickListener { contract.openNameDialog() }
        radius.setOnClickListener { contract.openRadiusDialog() }
        cost.setOnClickListener { contract.openCostDialog() }
        payment.setOnClickListener { contract.notifyPaymentType() }
        val toggles = listOf(contract::toggleOptionG, contract::toggleOptionH, contract::toggleOptionI)
        options.forEachIndexed { i, option -> option.setOnClickListener { toggles[i]() } }
        content.findViewById<View>(R.id.tv_filter_save).setOnClickListener { contract.save() }
        content.findViewById<View>(R.id.tv_filter_close).setOnClickListener { contract.close() }
        // The enabled flag is read once, at construction; close is not in this list and stays
        // usable either way.
        listOf(name, radius, cost, payment, content.findViewById(R.id.tv_filter_save)).plus(options)
            .forEach { it.isEnabled = contract.isEnabled() }
    }

    override fun asView(): View = this

    override fun onCreate() {
        scope = CoroutineScope(Dispatchers.Main.immediate).also { scope ->
            contract.getUiState().onEach { state ->
                name.text = context.getString(R.string.filter_name, state.name)
                radius.text = context.getString(R.string.filter_radius, state.radius)
                cost.text = context.getString(R.string.filter_minimal_cost, state.minimalCost)
                // paymentType indexes the same payment type array the chooser shows, so 0 shows
                // its first entry and 1 its second.
                payment.text = resources.getStringArray(R.array.filter_payment_types)[state.paymentType.toInt()]
                listOf(state.optionG, state.optionH, state.optionI).forEachIndexed { i, value ->
                    options[i].visibility = if (value == null) GONE else VISIBLE
                    options[i].isChecked = value == true
                }
            }.launchIn(scope)
        }
    }

    override fun onDestroy() {
        scope?.cancel()
    }
}
