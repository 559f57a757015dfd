/*
 * Base of the screens' interactors: it holds the router set by attachRouter, which getRouter
 * needs, and a main-thread coroutine scope made on first use. Under SupervisorJob, one failing
 * coroutine leaves its siblings running. detach cancels the scope and forgets it, so a later
 * getCoroutineScope call starts a fresh one.
 */
package app.sheet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * A screen's logic: it knows its router once attached, and its coroutines run on the main thread
 * until the router detaches.
 */
abstract class BaseInteractor<C, R> {
    private var router: R? = null
    private var scope: CoroutineScope? = null

    open fun attachRouter(router: R) {
        this.router = router
    }

    open fun setRouter(router: R) = attachRouter(router)

    fun getRouter(): R = router ?: throw IllegalStateException("${javaClass.simpleName} has no router")

    fun getCoroutineScope(): CoroutineScope =
        scope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main).also { scope = it }

    /** Ends the interactor's coroutines. */
    open fun detach() {
        scope?.cancel()
        scope = null
    }
}
