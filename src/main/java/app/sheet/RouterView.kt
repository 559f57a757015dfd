package app.sheet

import android.view.View

/**
 * The view of a router that Navigation shows in the activity's screens container.
 */
interface RouterView {
    fun asView(): View

    fun onCreate()

    fun onDestroy()
}
