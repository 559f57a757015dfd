/*
 * Lets BaseFrameLayout add any binding's root view to itself.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.view.View

/**
 * A view binding: the root of the inflated layout.
 */
interface ViewBindingRoot {
    val root: View
}
