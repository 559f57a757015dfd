/*
 * Builds the order work screen. OrderWorkComponent creates one OrderWorkViewModel from the app
 * component and hands that instance out as presenter. buildView inflates OrderWorkBinding with the
 * parent's context and wraps it in OrderWorkView together with the interactor.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sheet.Presenter
import app.sheet.RouterView
import components.ParentComponent
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.databinding.OrderWorkBinding
import ru.aldera.hivetaxidriverapp.di.AppComponent

/** The order work screen for the session's current order. */
class OrderWorkRouter(component: OrderWorkComponent) : BaseViewRouter<OrderWorkViewModel, OrderWorkRouter.OrderWorkComponent>(component) {

    class OrderWorkComponent(app: AppComponent) : Presenter<OrderWorkViewModel>, ParentComponent {
        /**
         * Created once per component, so every presenter() call returns the same view model and
         * its flows.
         */
        private val viewModel = OrderWorkViewModel(app)

        override fun presenter(): OrderWorkViewModel = viewModel
    }

    override fun buildView(parentViewGroup: ViewGroup): RouterView =
        OrderWorkView(OrderWorkBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup), interactor, parentViewGroup.context)
}
