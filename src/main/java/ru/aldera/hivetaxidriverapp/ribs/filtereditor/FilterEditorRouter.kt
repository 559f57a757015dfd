/*
 * Hosts the filter editor and ties its interactor to the app bus while the router is attached:
 * init and then register on attach, unregister on detach. It also builds the editor view from its
 * layout and opens the payment type chooser, feeding the pick back to the interactor.
 */
package ru.aldera.hivetaxidriverapp.ribs.filtereditor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.sheet.RouterView
import app.sheet.ScopedRouter
import com.hivetaxi.driver.millenium.R
import filtereditor.FilterEditorComponent
import filtereditor.FilterEditorInteractor
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/**
 * The filter editor's router: its interactor follows the edits from attach on and hears the bus
 * while the editor is shown.
 */
class FilterEditorRouter(component: FilterEditorComponent) :
    ScopedRouter<FilterEditorInteractor, FilterEditorComponent>(component) {

    fun getDialogComponent(): FilterEditorComponent = component()

    override fun onAttach() {
        // Init runs before registering, so the interactor is set up before any bus event can reach
        // it.
        getInteractor().init()
        App.instance.appComponent.getBus().register(getInteractor())
    }

    override fun onDetach() {
        App.instance.appComponent.getBus().unregister(getInteractor())
        super.onDetach()
    }

    override fun buildView(parentViewGroup: ViewGroup): RouterView =
        FilterEditorView(LayoutInflater.from(parentViewGroup.context).inflate(R.layout.view_filter_editor, parentViewGroup, false), getInteractor())

    /** Cash (0) or cashless (1), the given one checked; a choice goes to the interactor. */
    fun selectPaymentType(which: Int) {
        // Without a current activity there is nothing to host the chooser, and the call does
        // nothing.
        val activity = Navigation.activity() ?: return
        AlertDialog.Builder(activity)
            .setSingleChoiceItems(R.array.filter_payment_types, which) { dialog, choice ->
                getInteractor().setPaymentType(choice)
                // A pick closes the chooser at once; it has no confirm button.
                dialog.dismiss()
            }
            .show()
    }

    fun finish() = Navigation.back(this, true)
}
