package ru.aldera.hivetaxidriverapp.utils

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    /** Detaches a view tree so that nothing of it outlives a recreated activity. */
    fun release(view: View) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) release(view.getChildAt(i))
            view.removeAllViews()
        }
    }
}
