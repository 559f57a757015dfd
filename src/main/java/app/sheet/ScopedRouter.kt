/*
 * Router that exposes its interactor and a type byte, which is 0 unless a subclass overrides
 * routerType.
 */
package app.sheet

import rib.Router

/**
 * A router whose interactor lives as long as it stays attached.
 */
abstract class ScopedRouter<I, C : Presenter<I>>(component: C) : Router<I, C>(component) {
    open val routerType: Byte = 0

    override fun routerType(): Byte = routerType

    fun getInteractor(): I = interactor()
}
