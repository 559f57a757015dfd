/*
 * Keeps a navigation node's component and tag, and every interactor accessor reads the component's
 * presenter, so all of them return the same object. Navigation calls onAttach when it pushes the
 * router and buildView when it shows it. It calls onDetach when the router is removed, and the
 * default onDetach acts only when the interactor is a BaseInteractor.
 */
package rib

import android.view.ViewGroup
import app.sheet.BaseInteractor
import app.sheet.Presenter
import app.sheet.RouterView

/**
 * A node of the app's navigation: its component gives the interactor. Navigation finds a router by
 * its tag, simple or qualified class name; a router with a view is shown while it is attached.
 */
abstract class Router<I, C : Presenter<I>>(private val routerComponent: C) {
    /**
     * Null until setTag is called, and while it is null Navigation.find matches this router only
     * by its simple or qualified class name.
     */
    private var routerTag: String? = null

    open fun routerType(): Byte = 0

    fun component(): C = routerComponent

    fun interactor(): I = routerComponent.presenter()

    fun provideInteractor(): I = interactor()

    fun presenter(): I = interactor()

    fun setTag(tag: String?) {
        routerTag = tag
    }

    fun getTag(): String? = routerTag

    /** The router's view, or null for a router without one. */
    open fun buildView(parentViewGroup: ViewGroup): RouterView? = null

    /** True when the back press was used here. */
    open fun handleBackPress(): Boolean = false

    open fun onAttach() {}

    /** Detaching the router ends its interactor's work. */
    open fun onDetach() {
        (interactor() as? BaseInteractor<*, *>)?.detach()
    }
}
