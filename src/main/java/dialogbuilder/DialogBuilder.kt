/*
 * Forwards to DialogRouter.create, which tags the router as it builds it, and to
 * DialogComponents.create, which makes the dialog's interactor from the params.
 */
package dialogbuilder

import components.ParentComponent
import dialogmodel.DialogParams
import dialogrouter.DialogComponents
import dialogrouter.DialogRouter

/** The dialog router under the name some screens use. */
object DialogBuilder {
    fun build(component: DialogComponents.Component, tag: String): DialogRouter = DialogRouter.create(component, tag)
}

fun createDialogComponent(parent: ParentComponent, name: String, params: DialogParams): DialogComponents.Component =
    DialogComponents.create(parent, name, params)
