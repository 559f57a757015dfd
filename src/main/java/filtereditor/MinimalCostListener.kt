/*
 * Dialog validator that forwards the entered cost text to the interactor's setMinimalCost and
 * returns its result.
 */
package filtereditor

import dialog.DialogConfig
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorRouter

class MinimalCostListener(private val router: FilterEditorRouter) : DialogConfig.Validator {
    override fun validate(value: String): Boolean {
        return router.getInteractor().setMinimalCost(value)
    }
}
