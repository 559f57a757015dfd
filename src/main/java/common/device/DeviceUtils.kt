/*
 * Display checks: a phone whose shortest side is 411dp is not large.
 */
package common.device

import android.view.View

object DeviceUtils {
    /** A tablet-sized display: 600dp or more on its shortest side. */
    fun isLargeDisplay(view: View): Boolean = view.resources.configuration.smallestScreenWidthDp >= 600
}
