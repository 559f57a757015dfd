/*
 * Opens the stands screen the way a caller does and checks three things. The screen lists the
 * stands from the server MainScreenTest provides, a tap records the selection there, and both
 * toolbar back and the back key remove the screen. setUp pushes StandsRouter for every test.
 * rows() waits for the adapter to hold both stands, then lays the list out so its children exist.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.millenium.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.testing.AppTestSupport
import ru.aldera.hivetaxidriverapp.testing.MainScreenTest

@RunWith(RobolectricTestRunner::class)
class StandsTest : MainScreenTest() {

    @Before
    fun setUp() {
        // MainScreenTest has the activity up, so the push lands on its screen stack.
        openStands()
    }

    /** As a caller opens it: the router attached to its presenter, then pushed. */
    private fun openStands() = StandsRouter(App.instance.appComponent.standsComponent()).let {
        // The router is attached to its interactor before the push, in the order a caller uses.
        it.interactor().attachRouter(it)
        Navigation.push(it, true)
    }

    private fun rows(): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.rv_fragment_select_stand)
        AppTestSupport.waitUntil("the stands") { list.adapter!!.itemCount == 2 }
        // RecyclerView makes no child views until it is measured and laid out, here at a fixed
        // size.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list
    }

    @Test
    fun theServersStandsAreListedAndATapSelectsOne() {
        val list = rows()
        assertEquals("Central station", list.getChildAt(0).findViewById<TextView>(R.id.tv_stand_name).text)
        assertEquals("Terminal B", list.getChildAt(1).findViewById<TextView>(R.id.tv_stand_address).text)

        // Tapping the second row selects the stand with id 12 on the server.
        list.getChildAt(1).performClick()
        AppTestSupport.waitUntil("the selection") { server.state.has("selectedStand") }
        assertEquals(12L, server.state["selectedStand"].asLong)
    }

    @Test
    fun toolbarBackAndTheBackKeyLeaveTheScreen() {
        rows()
        activity.findViewById<View>(R.id.tv_toolbar_back).performClick()
        assertFalse(Navigation.contains("StandsRouter"))

        // The screen is reopened after the first close, so the back key is tried on a fresh
        // screen. Back pops it without finishing the activity.
        openStands()
        activity.onBackPressed()
        assertFalse(Navigation.contains("StandsRouter"))
        assertFalse(activity.isFinishing)
    }
}
