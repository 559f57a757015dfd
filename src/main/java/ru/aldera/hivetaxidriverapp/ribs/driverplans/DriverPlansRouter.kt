/*
 * Builds the plan list view for this router and gives it the router's interactor for its data and
 * its back action.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import android.view.ViewGroup
import app.sheet.RouterView
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter

class DriverPlansRouter(component: DriverPlansComponent) :
    BaseViewRouter<DriverPlansInteractor, DriverPlansComponent>(component) {
    override fun buildView(parentViewGroup: ViewGroup): RouterView = DriverPlansView(parentViewGroup.context, interactor)
}
