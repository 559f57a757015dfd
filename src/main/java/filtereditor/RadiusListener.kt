/*
 * Dialog validator that forwards the entered radius text to the interactor's setRadius and returns
 * its result.
 */
package filtereditor

import dialog.DialogConfig
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorRouter

class RadiusListener(private val router: FilterEditorRouter) : DialogConfig.Validator {
    override fun validate(value: String): Boolean {
        return router.getInteractor().setRadius(value)
    }
}
