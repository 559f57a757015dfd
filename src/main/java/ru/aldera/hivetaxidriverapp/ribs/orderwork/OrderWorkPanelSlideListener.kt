/*
 * Keeps the order panel's show and hide buttons in step with the sliding panel. On every state
 * change exactly one of them is visible: the hide button only in EXPANDED, and the show button in
 * every other state, null included. Slide offsets are ignored.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork

import android.view.View
import com.hivetaxi.driver.millenium.R
import com.sothree.slidinguppanel.SlidingUpPanelLayout

/** While the order panel is expanded its hide button shows, otherwise the show button. */
class OrderWorkPanelSlideListener(private val view: OrderWorkView) : SlidingUpPanelLayout.PanelSlideListener {
    override fun onPanelSlide(panel: View?, slideOffset: Float) {}

    override fun onPanelStateChanged(panel: View?, previousState: SlidingUpPanelLayout.PanelState?, newState: SlidingUpPanelLayout.PanelState?) {
        val expanded = newState == SlidingUpPanelLayout.PanelState.EXPANDED
        view.findViewById<View>(R.id.show_panel).visibility = if (expanded) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.hide_panel).visibility = if (expanded) View.VISIBLE else View.GONE
    }
}
