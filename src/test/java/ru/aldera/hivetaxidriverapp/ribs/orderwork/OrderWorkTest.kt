/*
 * Pushes OrderWorkRouter with a session order built by order(), then checks how the screen shows
 * that order and what its buttons send. show() stores the order in the session, attaches the
 * router to its interactor, pushes it and idles the main looper, so the views are bound before any
 * assert. The helpers read text, visibility, drawable resource and colour by view id, and click()
 * idles after each tap. Tests that reach the server wait for requests to arrive at the server
 * MainScreenTest provides, then read its stored state.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.hivetaxi.driver.millenium.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.Order
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_RoutePartInfo
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView
import ru.aldera.hivetaxidriverapp.testing.AppTestSupport
import ru.aldera.hivetaxidriverapp.testing.MainScreenTest
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OrderWorkTest : MainScreenTest() {
    private val lenina = Order.Place("Lenina 1", LatLng(55.75, 37.61))
    private val airport = Order.Place("Airport", LatLng(55.97, 37.41))

    /**
     * Each pair becomes a two-element list. The pairs used below are longitude first, the reverse
     * of the places' LatLng.
     */
    private fun part(vararg points: Pair<Double, Double>) = WS_RoutePartInfo().apply { this.points = points.map { listOf(it.first, it.second) } }

    /**
     * The defaults give order 77 in state 2, due 125 seconds from now. It has two places, two
     * route parts, a phone and a visible price. Tests override only what they vary.
     */
    private fun order(state: Int = 2, dueIn: Long = 125, places: List<Order.Place> = listOf(lenina, airport), route: List<WS_RoutePartInfo> =
        listOf(part(37.60 to 55.74, 37.61 to 55.75), part(37.61 to 55.75, 37.41 to 55.97)), phone: String? = "+79990001001",
        priceHidden: Boolean = false, sms: Int = 3, call: Int = 0, payment: String? = null) = Order(
        id = 77, state = state, places = places, dueTime = Order.Time(System.currentTimeMillis() + dueIn * 1000),
        delayAvailableTime = Order.Time(0), customerComment = "Entrance 2", phone = phone, price = "350", isPriceAllowed = true,
        isPriceHidden = priceHidden, smsStatus = sms, callStatus = call, distanceToClient = "2.5", routeDistance = "12.1",
        routeParts = route, hasRouteToClient = true, isCancelAvailable = true, payment = payment, paymentText = payment,
    )

    /** As a caller shows it: the session's order, the router attached to its view model, pushed. */
    private fun show(order: Order) {
        App.instance.appComponent.getSession().currentOrder = order
        OrderWorkRouter(OrderWorkRouter.OrderWorkComponent(App.instance.appComponent)).let {
            it.interactor().attachRouter(it)
            Navigation.push(it, true)
        }
        // Idling runs the posted binding, so the views hold the order's data.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id)

    private fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Yields the resource id the ImageView's drawable was created from, for comparison with a
     * drawable resource.
     */
    private fun image(id: Int) = shadowOf(activity.findViewById<ImageView>(id).drawable).createdFromResId

    private fun color(id: Int) = ContextCompat.getColor(activity, id)

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun goingToTheClientShowsArrivedTheOrderAndItsRoute() {
        // With the defaults, state 2 shows the arrived button and the go title, hides the phone
        // and shows the price. Sms 3 and call 0 give the delivered and success icons.
        show(order())

        assertEquals(activity.getString(R.string.view_order_work_button_arrived), text(R.id.order_work_action_button).text)
        assertEquals(activity.getString(R.string.order_work_header_go), text(R.id.tv_toolbar_title).text)
        assertTrue(!shown(R.id.order_work_phone) && shown(R.id.order_work_price) && !shown(R.id.order_work_price_hidden_label))
        assertEquals("Price: 350", text(R.id.order_work_price).text)
        assertEquals(R.drawable.sms_delivered_vector, image(R.id.order_work_sms_status))
        assertEquals(R.drawable.call_success_vector, image(R.id.order_work_call_status))
        val rows = activity.findViewById<ViewGroup>(R.id.order_work_addresses)
        assertEquals(2, rows.childCount)
        // Only the first address row carries the order's comment; the second row hides its comment
        // view.
        assertEquals("Entrance 2", rows.getChildAt(0).findViewById<TextView>(R.id.tv_order_address_comment).text)
        assertTrue(rows.getChildAt(1).findViewById<View>(R.id.tv_order_address_comment).visibility == View.GONE)
        assertEquals(activity.getString(R.string.order_work_time_to_go), text(R.id.order_work_info_timer_title).text)
        // The timer reads hours and minutes: 125 seconds ahead gives 00:02, in the good colour
        // while the driver is not late.
        assertEquals("00:02", text(R.id.order_work_info_timer).text)
        assertEquals(color(R.color.text_good), text(R.id.order_work_info_timer).currentTextColor)
        assertEquals("2.5 km", text(R.id.distance_to_client).text)
        assertEquals("12.1 km", text(R.id.order_work_route_distance).text)
        // The map is the first child of the map container. Two route parts draw two polylines, and
        // two places give two markers.
        val map = (activity.findViewById<ViewGroup>(R.id.fow_cont_maps).getChildAt(0) as CommonMapView).map
        assertEquals(2, map.overlays.count { it is Polyline })
        assertEquals(2, map.overlays.count { it is Marker })
    }

    @Test
    fun anUpdateWithAPaymentAfterOneWithoutShowsIt() {
        show(order(payment = "Cash"))
        // Shown again, as on turning the phone, the view binds the session's order, now without a
        // payment, then the view model's update, which has one.
        App.instance.appComponent.getSession().currentOrder = order()
        // Setting the activity again rebinds the view, as after a rotation. The session now has no
        // payment, but the view model's later update does, so the payment must end up shown.
        Navigation.setActivity(activity)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(shown(R.id.order_work_payment))
        assertEquals("Cash", text(R.id.order_work_payment).text)
    }

    @Test
    fun theMapOpensWithEveryPlaceOfTheOrderInView() {
        val places = listOf(lenina, airport, Order.Place("Station", LatLng(55.78, 37.66)))
        show(order(places = places))

        val map = (activity.findViewById<ViewGroup>(R.id.fow_cont_maps).getChildAt(0) as CommonMapView).map
        AppTestSupport.waitUntil("the map's layout") { map.isLayoutOccurred }
        // After layout, the visible box must hold all three places, and the zoom level must stay
        // at 8 or more.
        places.forEach { assertTrue(it.streetAddress, map.boundingBox.contains(it.latLong!!.latitude, it.latLong!!.longitude)) }
        assertTrue("zoom ${map.zoomLevelDouble}", map.zoomLevelDouble >= 8)
    }

    @Test
    fun detailsOpenTheOrdersInfoFromTheServer() {
        show(order())
        // The details button opens the order info list screen, loaded from the server like the one
        // MainRouter opens.
        click(R.id.order_work_details_button)

        val message = activity.findViewById<TextView>(R.id.tv_list_message)
        AppTestSupport.waitUntil("the order info") { message.text != activity.getString(R.string.loading) }
        val rows = activity.findViewById<ViewGroup>(R.id.ll_list_rows)
        assertTrue((0 until rows.childCount).any { (rows.getChildAt(it) as TextView).text == "From: Lenina 1" })
    }

    @Test
    fun waitingOrderRulesStatusIconsAndTimers() {
        // This order is in state 3 and 65 seconds past due, with one place, no route, a hidden
        // price, sms 1 and call 5. It shows the go button, the phone number, the hidden-price
        // label and the sent and failed icons.
        show(order(state = 3, dueIn = -65, places = listOf(lenina), route = emptyList(), priceHidden = true, sms = 1, call = 5))

        assertEquals(activity.getString(R.string.view_order_work_button_go), text(R.id.order_work_action_button).text)
        assertEquals("+79990001001", text(R.id.order_work_phone).text)
        assertTrue(shown(R.id.order_work_price_hidden_label) && !shown(R.id.order_work_price))
        assertEquals(R.drawable.sms_sent_vector, image(R.id.order_work_sms_status))
        assertEquals(R.drawable.call_failed_vector, image(R.id.order_work_call_status))
        // One place adds an empty second row.
        val rows = activity.findViewById<ViewGroup>(R.id.order_work_addresses)
        assertEquals("", rows.getChildAt(1).findViewById<TextView>(R.id.tv_order_address).text.toString())
        assertEquals(activity.getString(R.string.order_work_paid_idle), text(R.id.order_work_info_timer_title).text)
        // Being 65 seconds overdue shows as 00:01 under the paid-idle title, in the danger colour.
        // With no route, the distance reads n/a.
        assertEquals("00:01", text(R.id.order_work_info_timer).text)
        assertEquals(color(R.color.text_danger), text(R.id.order_work_info_timer).currentTextColor)
        assertEquals("n/a km", text(R.id.route_distance).text)

        // The first screen is popped before the second push, so only one OrderWorkRouter is on the
        // stack.
        Navigation.back(Navigation.find("OrderWorkRouter")!!, false)
        show(order(dueIn = -3700, phone = null))
        assertEquals(activity.getString(R.string.order_work_time_delay), text(R.id.order_work_info_timer_title).text)
        // In state 2, being 3700 seconds late gives 01:01, one hour and one minute, under the
        // delay title. With no phone, the whole phone layout is hidden.
        assertEquals("01:01", text(R.id.order_work_info_timer).text)
        assertEquals(color(R.color.text_danger), text(R.id.order_work_info_timer).currentTextColor)
        assertTrue(!shown(R.id.order_work_phone_layout))
    }

    @Test
    fun actionWaitsTwoTicksThenSendsArrived() {
        show(order())
        click(R.id.order_work_action_button)
        // The first tap only disables cancel and sends nothing. A second tap after a one-second
        // tick sends Order.arrived.
        assertFalse(activity.findViewById<View>(R.id.order_work_cancel_button).isEnabled)
        AppTestSupport.waitUntil("the socket") { true }
        assertTrue(server.received("Order.arrived").isEmpty())

        // Advancing the looper by one second supplies the tick between the two taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(R.id.order_work_action_button)

        AppTestSupport.waitUntil("arrived") { server.received("Order.arrived").isNotEmpty() }
        // The request carries the order id, and the server moves its stored order 77 to state 3.
        assertEquals(77L, server.received("Order.arrived").single()["params"].asJsonObject["id"].asLong)
        val order = server.state["orders"].asJsonArray.map { it.asJsonObject }.single { it["id"].asLong == 77L }
        assertEquals(3, order["state"].asInt)
    }

    @Test
    fun lateArrivalCancelAndNavigatorReachTheirTargets() {
        show(order())
        click(R.id.order_set_time_delay)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // The second entry of the late-arrival list sends arrivalMinutes 10.
        AppTestSupport.waitUntil("late arrival") { server.received("Order.lateArrival").isNotEmpty() }
        assertEquals(10, server.received("Order.lateArrival").single()["params"].asJsonObject["arrivalMinutes"].asInt)

        // Looper time moves on one second before the cancel tap, which then sends Order.decline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(R.id.order_work_cancel_button)
        AppTestSupport.waitUntil("decline") { server.received("Order.decline").isNotEmpty() }

        click(R.id.btn_fragment_order_work_navigator)
        // The navigator button starts an ACTION_VIEW intent with a geo URI centred on the first
        // place and labelled with it.
        val navigator = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, navigator.action)
        assertTrue(navigator.dataString!!, navigator.dataString!!.startsWith("geo:55.75,37.61?q=55.75,37.61(Lenina"))
    }
}
