/*
 * Binding with only a root: inflate builds the inspection layout with the parent's layout
 * parameters but leaves attaching it to the parent to the caller.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hivetaxi.driver.millenium.R
import ru.aldera.hivetaxidriverapp.common.baserib.ViewBindingRoot

/** Binding of layout/view_inspection. */
class InspectionBinding private constructor(override val root: View) : ViewBindingRoot {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): InspectionBinding =
            InspectionBinding(inflater.inflate(R.layout.view_inspection, parent, false))
    }
}
