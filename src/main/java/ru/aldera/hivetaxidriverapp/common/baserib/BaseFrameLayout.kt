/*
 * Wraps a binding's root and keeps a coroutine scope that lives from onCreate to onDestroy.
 * collect launches a flow in that scope on the main thread, so every collector ends when the view
 * is destroyed.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.sheet.RouterView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * A router's view: its binding's root inside this layout, its interactor, and flows collected on
 * the main thread from onCreate() until onDestroy().
 */
@SuppressLint("ViewConstructor")
abstract class BaseFrameLayout<B : ViewBindingRoot, I>(
    val binding: B,
    val interactor: I,
    context: Context
) : FrameLayout(context), RouterView {
    /**
     * Null outside the onCreate to onDestroy span, and collect calls made then are dropped, not
     * queued.
     */
    private var scope: CoroutineScope? = null

    init {
        addView(binding.root)
    }

    val viewModel: I
        get() = interactor

    val viewBinding: B
        get() = binding

    fun component(): I = interactor

    override fun asView(): View = this

    override fun onCreate() {
        // SupervisorJob keeps one failing collector from cancelling the others, and Main.immediate
        // starts a collector at once when the caller is already on the main thread.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    }

    override fun onDestroy() {
        scope?.cancel()
        scope = null
    }

    fun <T> collect(flow: Flow<T>, action: (T) -> Unit) {
        scope?.launch { flow.collect { action(it) } }
    }
}
