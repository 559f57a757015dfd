/*
 * Checks the screens MainRouter opens: the orders list, order info and driver plans, filled from
 * the server that MainScreenTest runs alongside the main activity. Each test calls the router
 * found in Navigation. It then reads the topmost child of the screens container once its list has
 * left the loading message. The tests also cover reuse of an open orders screen and back
 * navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.millenium.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansRouter
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoRouter
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter
import ru.aldera.hivetaxidriverapp.testing.AppTestSupport
import ru.aldera.hivetaxidriverapp.testing.MainScreenTest

/** The screens MainRouter opens, each with the stand-in server's data. */
@RunWith(RobolectricTestRunner::class)
class MainRouterScreensTest : MainScreenTest() {
    private lateinit var router: MainRouter

    @Before
    fun setUp() {
        // MainScreenTest has already opened the main activity, so MainRouter is attached by the
        // time this runs.
        router = Navigation.find("MainRouter") as MainRouter
    }

    /** The rows of the top list screen once loaded, or its message. */
    private fun listed(): List<String> {
        val screens = activity.findViewById<ViewGroup>(R.id.screens_container)
        // The last child of the container is the screen on top, which is the one just opened.
        val top = screens.getChildAt(screens.childCount - 1)
        val message = top.findViewById<TextView>(R.id.tv_list_message)
        // Loading is over once the message no longer reads the loading string, whether the result
        // is rows or an error.
        AppTestSupport.waitUntil("the list") { message.text != activity.getString(R.string.loading) }
        val rows = top.findViewById<LinearLayout>(R.id.ll_list_rows)
        // Each row is a TextView. With no rows, the message text is returned alone, so an error
        // comes back as a one-element list.
        return if (rows.childCount > 0) (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() }
        else listOf(message.text.toString())
    }

    @Test
    fun ordersOfTheTabsPeriodAreListed() {
        router.openOrders(1, false)

        val rows = listed()
        assertEquals(2, rows.size)
        // Each row begins with the address and a newline, and ends with the price with two
        // decimals.
        assertTrue(rows[0], rows[0].startsWith("Lenina 1\n") && rows[0].endsWith("350.50"))
        assertTrue(rows[1], rows[1].startsWith("Mira 12\n") && rows[1].endsWith("420.00"))
    }

    @Test
    fun planningReusesTheOrdersScreenAndClearsWhatIsAboveHome() {
        router.openOrderInfo(77)
        router.openOrders(1, true)
        // Opening orders with the second argument true removes the order info screen that was
        // above home.
        assertFalse(Navigation.contains(OrderInfoRouter::class.qualifiedName!!))
        val orders = Navigation.find(OrdersRouter::class.qualifiedName!!)

        router.openOrders(2, true)

        // The screen is reused as it was: the seven days of its tab, not the thirty of the new one.
        assertSame(orders, Navigation.find(OrdersRouter::class.qualifiedName!!))
        assertEquals(listOf("Lenina 1", "Mira 12"), listed().map { it.substringBefore('\n') })
    }

    @Test
    fun orderInfoShowsTheOrderAndItsCostOrTheServersError() {
        // Order 77 exists on the server and yields its total, commission and first place. Id 5
        // gets the server's 404 in the message instead.
        router.openOrderInfo(77)
        val rows = listed()
        assertTrue("Total: 350.50" in rows)
        assertTrue("Commission: 35.05" in rows)
        assertTrue("From: Lenina 1" in rows)

        router.openOrderInfo(5)
        val error = listed().single()
        assertTrue(error, error.startsWith("Could not load:") && "404" in error)
    }

    @Test
    fun driverPlansAreListedAndBackPopsThem() {
        router.openDriverPlans()
        val list = activity.findViewById<RecyclerView>(R.id.rv_fragment_tariffs)
        AppTestSupport.waitUntil("the plans") { list.adapter!!.itemCount == 2 }
        // RecyclerView creates no child views until it is measured and laid out, so a fixed 480 by
        // 800 pass runs before the first row is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        assertEquals("Day — 300", (list.getChildAt(0) as TextView).text.toString())

        // The toolbar's back arrow pops the plans screen off Navigation.
        activity.findViewById<View>(R.id.tv_toolbar_back).performClick()
        assertFalse(Navigation.contains(DriverPlansRouter::class.qualifiedName!!))
    }
}
