/*
 * Factory of dialog components. Each Component builds its DialogInteractor once from the params,
 * so every presenter() call returns that same interactor; parent and name are kept as given.
 */
package dialogrouter

import app.sheet.Presenter
import components.ParentComponent
import dialog.DialogInteractor
import dialogmodel.DialogParams

/**
 * Makes the component of a default dialog, a child of the screen's component that opens it.
 */
object DialogComponents {
    class Component(val parent: ParentComponent, val name: String, params: DialogParams) :
        Presenter<DialogInteractor> {
        private val interactor = DialogInteractor(params)

        override fun presenter(): DialogInteractor = interactor
    }

    fun create(parent: ParentComponent, name: String, params: DialogParams): Component =
        Component(parent, name, params)
}
