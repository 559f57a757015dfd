/*
 * Builds the stands screen: it inflates StandsBinding into the parent view and passes it, with
 * interactor() as the presenter, to StandsView.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.StandsBinding
import app.sheet.RouterView
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import standsmodule.StandsComponent
import standsmodule.StandsPresenter

class StandsRouter(component: StandsComponent) : BaseViewRouter<StandsPresenter, StandsComponent>(component){
    override fun buildView(parentView: ViewGroup): RouterView {
        val binding: StandsBinding =
            StandsBinding.inflate(LayoutInflater.from(parentView.context), parentView)
        return StandsView(binding, interactor(), parentView.context)
    }
    override fun handleBackPress(): Boolean {
        // Back is always consumed here: the router pops itself through Navigation, and returning
        // true reports the press as handled.
        Navigation.popRouter(this, true)
        return true
    }
}
