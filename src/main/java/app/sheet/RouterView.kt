/*
 * Contract for a router's view: asView supplies the Android view, and onCreate and onDestroy
 * bracket its life. The defaults make binding and saved state optional.
 */
package app.sheet

import android.os.Bundle
import android.view.View

/**
 * The view of a router that Navigation shows in the activity's screens container.
 */
interface RouterView {
    fun asView(): View

    fun onCreate()

    fun onDestroy()

    /** After onCreate(): what the view follows once it is bound. */
    fun onBind() {}

    /** What the view keeps when the activity is recreated. */
    fun onSaveState(): Bundle? = null

    fun onRestoreState(savedState: Bundle?) {}
}
