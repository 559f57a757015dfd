/*
 * Logic of a default dialog. Both accept and close detach the router through Navigation, so
 * getRouter throws unless attachRouter ran first.
 */
package dialog

import app.sheet.BaseInteractor
import dialogmodel.DialogParams
import dialogrouter.DialogComponents
import dialogrouter.DialogRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/**
 * A default dialog's logic: accept tells the listener, then the dialog closes; discard and a tap
 * outside only close it.
 */
class DialogInteractor(val params: DialogParams) : BaseInteractor<DialogComponents.Component, DialogRouter>() {

    /** Hears that the dialog was accepted. */
    interface Listener {
        fun onDialogConfirmed()
    }

    /** A listener that is told of the accept button's click. */
    interface OnClickListener : Listener {
        fun onClick()

        /**
         * A caller implements only onClick, and accepting reaches it through this forward.
         */
        override fun onDialogConfirmed() = onClick()
    }

    /**
     * The dialog is removed first, and only then is the listener, if any, told.
     */
    fun accept() {
        close()
        params.listener?.onDialogConfirmed()
    }

    fun close() = Navigation.detach(getRouter(), true)
}
