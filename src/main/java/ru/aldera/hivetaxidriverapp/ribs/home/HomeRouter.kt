/*
 * Builds the home screen from a component that owns one interactor with no behaviour of its own,
 * and keeps the parent component it was given.
 */
package ru.aldera.hivetaxidriverapp.ribs.home

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sheet.BaseInteractor
import app.sheet.Presenter
import app.sheet.RouterView
import binding.HomeBinding
import components.ParentComponent
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter

/**
 * The root screen of the main activity: the screens it opens are pushed above it, and going back
 * to it drops them.
 */
class HomeRouter private constructor(component: HomeComponent) :
    BaseViewRouter<HomeRouter.HomeInteractor, HomeRouter.HomeComponent>(component) {

    class HomeInteractor : BaseInteractor<HomeComponent, HomeRouter>()

    /**
     * The interactor is created once per component and returned by presenter().
     */
    class HomeComponent(val parent: ParentComponent) : Presenter<HomeInteractor>, ParentComponent {
        private val interactor = HomeInteractor()

        override fun presenter(): HomeInteractor = interactor
    }

    override fun buildView(parentViewGroup: ViewGroup): RouterView =
        HomeView(HomeBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup), interactor, parentViewGroup.context)

    companion object {
        // The constructor is private, so every router comes through create, which links the
        // interactor back to its router; without attachRouter the interactor could not reach it.
        fun create(parent: ParentComponent): HomeRouter =
            HomeRouter(HomeComponent(parent)).also { it.interactor().attachRouter(it) }
    }
}
