/*
 * Actions the editor view can call: open the three edit dialogs, toggle three options, save or
 * close, and observe the UI state.
 */
package filtereditor

import app.sheet.Listener
import filterstate.FilterUiState
import kotlinx.coroutines.flow.StateFlow

interface FilterEditorContract : Listener {
    fun close()
    fun getUiState(): StateFlow<FilterUiState>
    fun isEnabled(): Boolean
    fun notifyPaymentType()
    fun openCostDialog()
    fun openNameDialog()
    fun openRadiusDialog()
    fun save()
    fun toggleOptionG()
    fun toggleOptionH()
    fun toggleOptionI()
}
