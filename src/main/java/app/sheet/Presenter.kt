/*
 * Lets a router obtain its screen's interactor from the component.
 */
package app.sheet

/**
 * A screen's component: it presents the screen's interactor to its router.
 */
interface Presenter<I> {
    fun presenter(): I
}
