/*
 * Only forwards to BaseFrameLayout.collect, so a flow bound outside the view's onCreate to
 * onDestroy span is never collected.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import kotlinx.coroutines.flow.Flow

/** A view's flows under the name some views use: collected while the view lives. */
object ObservableBinder {
    fun <T> bind(view: BaseFrameLayout<*, *>, flow: Flow<T>, action: (T) -> Unit) = view.collect(flow, action)
}
