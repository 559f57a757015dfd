/*
 * Routes the inspection screen by building its view from an inflated binding tied to this router's
 * interactor, closing itself on back press, and showing a confirmation dialog after photos are
 * sent. The dialog is built from this router's component and handed its own router. It is then
 * attached through Navigation. Confirming it returns navigation to the router named "HomeRouter".
 */
package ru.aldera.hivetaxidriverapp.ribs.inspection

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hivetaxi.driver.millenium.R
import databinding.InspectionBinding
import dialog.DialogInteractor
import dialogbuilder.DialogBuilder
import dialogbuilder.createDialogComponent
import dialogmodel.DialogParams
import inspectionscreen.InspectionInteractor
import inspectionscreen.RouterComponent
import app.sheet.RouterView
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class InspectionRouter(component: RouterComponent) : BaseViewRouter<InspectionInteractor, RouterComponent>(component) {

    override fun buildView(parentViewGroup: ViewGroup): RouterView = InspectionView(
        binding = InspectionBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup),
        interactor = interactor,
        context = parentViewGroup.context
    )

    /**
     * Detaches this router through Navigation, then returns true so the back press counts as
     * handled and goes no further.
     */
    override fun handleBackPress(): Boolean {
        Navigation.detach(this, true)

        return true
    }

    fun showPhotoSentDialog() {
        // Strings are resolved against the context Navigation reports as current, not a stored
        // one.
        val context = Navigation.currentContext()
        DialogBuilder.build(
            createDialogComponent(
                component,
                "builder",
                DialogParams(
                    message = context.getString(R.string.dialog_send_photo_complete),
                    acceptButton = context.getString(R.string.ok),
                    listener = NavigateHomeListener
                )
            ),
            "DialogSendPhotoComplete"
        ).also {
            // The dialog's interactor gets its router before Navigation.attach runs, the same
            // order MainActivity uses for its main router.
            it.provideInteractor().setRouter(it)
        }.also { Navigation.attach(it, true) }
    }

    /**
     * A stateless object, so every dialog shares one listener, and only confirmation is handled.
     */
    private object NavigateHomeListener : DialogInteractor.Listener {
        override fun onDialogConfirmed() {
            Navigation.backTo("HomeRouter")
        }
    }
}
