/*
 * Holds one DriverPlansInteractor created with the component and returns that same instance from
 * presenter(); the Builder only carries the app component into it.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import app.sheet.Presenter
import components.ParentComponent
import ru.aldera.hivetaxidriverapp.di.AppComponent

/** The driver plans screen's component. */
class DriverPlansComponent(app: AppComponent) : Presenter<DriverPlansInteractor>, ParentComponent {
    private val interactor = DriverPlansInteractor(app)

    override fun presenter(): DriverPlansInteractor = interactor

    class Builder(private val app: AppComponent) {
        fun build() = DriverPlansComponent(app)
    }
}
