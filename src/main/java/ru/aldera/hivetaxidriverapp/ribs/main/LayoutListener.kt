/*
 * Attaches MainInsetsListener as the insets listener of the activity's screens container on the
 * first global layout, then unregisters itself so this runs once.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import mainrib.MainInsetsListener

class LayoutListener(
    private val activity: MainActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        activity.screensContainer.also {
            ViewCompat.setOnApplyWindowInsetsListener(
                it, MainInsetsListener(activity)
            )
        }
        activity.screensContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
