/*
 * Holds only the root view: inflate builds the stands layout sized for the parent without adding
 * it, so whoever shows the screen attaches the returned root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hivetaxi.driver.millenium.R
import ru.aldera.hivetaxidriverapp.common.baserib.ViewBindingRoot

/** Binding of layout/view_stands; its views are bound by StandsView_ViewBinding. */
class StandsBinding private constructor(override val root: View) : ViewBindingRoot {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): StandsBinding =
            StandsBinding(inflater.inflate(R.layout.view_stands, parent, false))
    }
}
