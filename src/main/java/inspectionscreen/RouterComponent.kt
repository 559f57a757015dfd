/*
 * Component of the inspection screen. The interactor is made once per component from the app
 * component and the price, and the Builder's price is 0 unless price() is called.
 */
package inspectionscreen

import app.sheet.Presenter
import components.ParentComponent
import ru.aldera.hivetaxidriverapp.di.AppComponent

/** The inspection screen's component, for an inspection of the given price. */
class RouterComponent(app: AppComponent, price: Long) : Presenter<InspectionInteractor>, ParentComponent {
    private val interactor = InspectionInteractor(app, price)

    override fun presenter(): InspectionInteractor = interactor

    class Builder(private val app: AppComponent) {
        private var price = 0L

        fun price(price: Long) = apply { this.price = price }

        fun build() = RouterComponent(app, price)
    }
}
