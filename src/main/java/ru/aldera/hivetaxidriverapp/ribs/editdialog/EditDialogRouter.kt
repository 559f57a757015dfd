/*
 * Makes the dialog's interactor serve as its own view: buildView ignores the parent group and
 * returns the interactor.
 */
package ru.aldera.hivetaxidriverapp.ribs.editdialog

import android.view.ViewGroup
import app.sheet.RouterView
import app.sheet.ScopedRouter
import dialog.Dialog
import dialog.DialogView

/** The router of an edit dialog; its view is its interactor. */
class EditDialogRouter(dialog: Dialog) : ScopedRouter<DialogView, Dialog>(dialog) {
    override fun buildView(parentViewGroup: ViewGroup): RouterView = getInteractor()
}
