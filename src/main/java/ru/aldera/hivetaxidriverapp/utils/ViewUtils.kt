/*
 * View helpers for styling a timer's text and for tearing down view trees.
 */
package ru.aldera.hivetaxidriverapp.utils

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

object ViewUtils {
    /** A timer's hours and minutes, and its smaller seconds, in fixed-width digits. */
    fun applyTimerStyle(timer: TextView, seconds: TextView) {
        timer.typeface = Typeface.MONOSPACE
        seconds.typeface = Typeface.MONOSPACE
        // textSize reads in pixels but is set in sp, so the pixels are converted back first: a 48
        // px timer at scaledDensity 2 is 24 sp, which gives 16 sp seconds.
        seconds.textSize = timer.textSize / timer.resources.displayMetrics.scaledDensity * 2 / 3
    }

    /** Detaches a view tree so that nothing of it outlives a recreated activity. */
    fun release(view: View) {
        if (view is ViewGroup) {
            // Children are released first, depth first; the root itself stays attached to its own
            // parent.
            for (i in 0 until view.childCount) release(view.getChildAt(i))
            view.removeAllViews()
        }
    }
}
