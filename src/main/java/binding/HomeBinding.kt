/*
 * View binding for the home layout: inflate creates the layout against the parent without
 * attaching it, and the driver text view is looked up once when the binding is built.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hivetaxi.driver.millenium.R
import ru.aldera.hivetaxidriverapp.common.baserib.ViewBindingRoot

/** Binding of layout/view_home. */
class HomeBinding private constructor(override val root: View) : ViewBindingRoot {
    val tvHomeDriver: TextView = root.findViewById(R.id.tv_home_driver)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): HomeBinding =
            HomeBinding(inflater.inflate(R.layout.view_home, parent, false))
    }
}
