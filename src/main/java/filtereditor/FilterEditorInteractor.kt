/*
 * Drives a filter template editor: the edited template lives in one state flow, each setter or
 * toggle replaces it with a changed copy, and init() maps every new template into the UI state
 * that the view observes. Name, cost and radius are edited through text dialogs whose validators
 * call back through the router into setTemplateName, setMinimalCost and setRadius. save() hands
 * the template to the listener only when at least one of the three options is on. close() and a
 * session config bus event leave without saving.
 */
package filtereditor

import android.text.InputFilter
import android.text.InputType
import android.widget.Toast
import app.sheet.BaseInteractor
import app.sheet.ScopedRouter
import com.hivetaxi.driver.millenium.R
import com.squareup.otto.Subscribe
import config.FilterConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import money.MoneyFormatter
import dialog.Dialog
import dialog.DialogConfig
import dialog.DialogView
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.domain.bus.BusUpdateSessionConfig
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorRouter
import templates.FilterTemplate
import filterstate.FilterUiState
import java.math.BigDecimal

class FilterEditorInteractor(
    private val enabled: Boolean,
    template: FilterTemplate,
    private val callback: Listener,
    private val config: FilterConfig,
) : BaseInteractor<FilterEditorComponent?, FilterEditorRouter>(), FilterEditorContract {
    interface Listener {
        fun saveTemplate(template: FilterTemplate)
    }

    private val state = MutableStateFlow(template)
    /**
     * Built from the initial template right away, so the view has a value before init() starts the
     * mapping; config is a constructor property, so it is already set here.
     */
    private val uiState = MutableStateFlow(mapTemplate(state.value))

    /**
     * Returns the same flow as getUiState, but as a writable type.
     */
    fun getUiStateFlow(): MutableStateFlow<FilterUiState> {
        return uiState
    }

    // Keeps the UI state in sync with every change of the edited template.
    fun init() {
        // Until init() runs, template changes are not reflected in uiState, and the collection
        // keeps running until the interactor's coroutine scope is cancelled.
        state.onEach { getUiStateFlow().value = mapTemplate(it) }.launchIn(getCoroutineScope())
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun toggleOptionI() {
        val template = state.value
        state.value = template.copy(optionI = !template.optionI)
    }

    fun setPaymentType(which: Int) {
        // Index 0 means cash and any other index means cashless, so 1 stores "cashless";
        // notifyPaymentType maps the value back the other way.
        state.value = state.value.copy(paymentType = if (which == 0) "cash" else "cashless")
    }

    override fun notifyPaymentType() {
        // Any payment type other than "cash" selects index 1, the same byte that mapTemplate puts
        // into the UI state.
        getRouter().selectPaymentType(if (state.value.paymentType != "cash") 1 else 0)
    }

    override fun openNameDialog() {
        val name = state.value.name
        val router: FilterEditorRouter = getRouter()
        // The validator sends the entered text back through the router to setTemplateName, whose
        // Boolean result becomes the validation outcome, and the current name is the default text.
        val dialog: Dialog =
            router.getDialogComponent().getDialogBuilder()
                .config(
                    DialogConfig.create(
                        title = Navigation.getAppContext()
                            .getString(R.string.view_filters_edit_template_name),
                        defaultStr = name,
                        validator = TemplateNameListener(router)
                    )
                )
                .build()
        val dialogRouter: ScopedRouter<DialogView, Dialog> = EditDialogRouter(dialog)
        dialogRouter.setTag("edit_template_name_dialog")
        dialogRouter.getInteractor().attach(dialogRouter)
        Navigation.show(dialogRouter, false)
    }

    override fun openCostDialog() {
        val minimalCost = state.value.minimalCost.toString()
        val router: FilterEditorRouter = getRouter()
        // The keyboard allows a decimal point, but setMinimalCost parses an Int, so an entry such
        // as 12.5 is rejected with a toast.
        val dialog: Dialog =
            router.getDialogComponent().getDialogBuilder()
                .config(
                    DialogConfig.create(
                        title = Navigation.getAppContext()
                            .getString(R.string.view_filters_edit_template_minimal_cost),
                        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                        defaultStr = minimalCost,
                        filters = arrayOf<InputFilter?>(CostInputFilter()),
                        validator = MinimalCostListener(router)
                    )
                )
                .build()
        val dialogRouter: ScopedRouter<DialogView, Dialog> = EditDialogRouter(dialog)
        dialogRouter.setTag("edit_template_cost_dialog")
        dialogRouter.getInteractor().attach(dialogRouter)
        Navigation.show(dialogRouter, false)
    }

    override fun close() {
        Navigation.back(getRouter(), true)
    }

    override fun openRadiusDialog() {
        // A Double prints with its fraction, so 5.0 appears as "5.0", which setRadius parses back
        // to the same value.
        val radius = state.value.radius.toString()
        val router: FilterEditorRouter = getRouter()
        val dialog: Dialog =
            router.getDialogComponent().getDialogBuilder()
                .config(
                    DialogConfig.create(
                        title = Navigation.getAppContext()
                            .getString(R.string.view_filters_edit_template_receiver_radius),
                        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                        defaultStr = radius,
                        filters = arrayOf<InputFilter?>(DistanceInputFilter()),
                        validator = RadiusListener(router)
                    )
                )
                .build()
        val dialogRouter: ScopedRouter<DialogView, Dialog> = EditDialogRouter(dialog)
        dialogRouter.setTag("edit_template_distance_dialog")
        dialogRouter.getInteractor().attach(dialogRouter)
        Navigation.show(dialogRouter, false)
    }

    override fun toggleOptionH() {
        val template = state.value
        state.value = template.copy(optionH = !template.optionH)
    }

    override fun toggleOptionG() {
        val template = state.value
        state.value = template.copy(optionG = !template.optionG)
    }

    override fun getUiState(): StateFlow<FilterUiState> {
        return uiState
    }

    override fun save() {
        // The check reads the template flags directly, so an option hidden by config still counts
        // if it is set; with all three off, only the toast shows and the editor stays open.
        if (!state.value.optionH && !state.value.optionG && !state.value.optionI) {
            Navigation.showToast(R.string.alert_error_cost_and_km, Toast.LENGTH_LONG)
        } else {
            // The listener receives the template before the router finishes the editor.
            callback.saveTemplate(state.value)
            getRouter().finish()
        }
    }

    fun setTemplateName(name: String): Boolean {
        // isBlank rejects empty and whitespace-only names, and an accepted name is stored exactly
        // as typed, without trimming.
        if (name.isBlank()) {
            Navigation.showToast(
                R.string.view_filters_edit_template_error_name,
                Toast.LENGTH_SHORT
            )
            return false
        }
        state.value = state.value.copy(name = name)
        return true
    }

    fun setRadius(distance: String): Boolean {
        try {
            state.value = state.value.copy(radius = distance.toDouble())
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            Navigation.showToast(
                R.string.view_filters_edit_template_wrong_number,
                Toast.LENGTH_SHORT
            )
            return false
        }
        return true
    }

    fun setMinimalCost(minimalCost: String): Boolean {
        try {
            // toInt also throws for values outside the Int range, so "9999999999" (above
            // 2147483647) is rejected just like non-numeric text.
            state.value = state.value.copy(minimalCost = minimalCost.toInt())
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            Navigation.showToast(
                R.string.view_filters_edit_template_wrong_number,
                Toast.LENGTH_SHORT
            )
            return false
        }
        return true
    }

    @Subscribe
    fun onBusUpdateSessionConfig(event: BusUpdateSessionConfig) {
        // Leaves the editor on a session config update without calling the listener, so unsaved
        // edits are dropped.
        Navigation.back(getRouter(), true)
    }

    private fun mapTemplate(template: FilterTemplate): FilterUiState {
        // The arguments are positional and must follow the order of FilterUiState's constructor;
        // options hidden by config become null, and the cost passes through its string form into a
        // BigDecimal for currency formatting.
        return FilterUiState(
            template.name,
            if (config.showOptionG()) template.optionG else null,
            template.radius.toString(),
            if (config.showOptionH()) template.optionH else null,
            MoneyFormatter.format(config.getCurrencyFormat(),
                BigDecimal(template.minimalCost.toString())
            ),
            if (config.showOptionI()) template.optionI else null,
            (if (template.paymentType != "cash") 1 else 0).toByte()
        )
    }
}
