/*
 * Dialog validator that forwards the entered name to the interactor's setTemplateName and returns
 * its result.
 */
package filtereditor

import dialog.DialogConfig
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorRouter

class TemplateNameListener(private val router: FilterEditorRouter) : DialogConfig.Validator {
    override fun validate(value: String): Boolean {
        return router.getInteractor().setTemplateName(value)
    }
}
