/*
 * Router that builds a DefaultDialogView around its interactor, in the parent's context. create
 * sets the tag right after construction; MainInteractor passes the same string it later checks
 * with Navigation.contains.
 */
package dialogrouter

import android.view.ViewGroup
import app.sheet.RouterView
import dialog.DialogInteractor
import rib.Router
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogView

/**
 * The router of a default dialog, tagged so that a caller can find or remove it; back closes it.
 */
class DialogRouter private constructor(component: DialogComponents.Component) :
    Router<DialogInteractor, DialogComponents.Component>(component) {

    override fun buildView(parentViewGroup: ViewGroup): RouterView =
        DefaultDialogView(parentViewGroup.context, interactor())

    /**
     * Consumes the back press by closing the dialog through the interactor.
     */
    override fun handleBackPress(): Boolean {
        interactor().close()
        return true
    }

    companion object {
        fun create(component: DialogComponents.Component, tag: String): DialogRouter =
            DialogRouter(component).also { it.setTag(tag) }
    }
}
