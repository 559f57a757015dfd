/*
 * Exercises each socket request object against a local test server, through the app's own socket
 * and session. Each test sends a request, waits until the server has logged it and the socket has
 * no unanswered request left, then checks three things: the server's JSON state, the session, and
 * the bus events the reply posted. A subscriber registered in setUp records every event type of
 * interest in arrival order. That lets last<T>() read the newest one, and event counts show when a
 * refused reply posted nothing.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket

import com.google.gson.JsonObject
import com.squareup.otto.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSCarUpdate
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSConnectWithClient
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSConnectWithDispatcher
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSDriverPlansActivate
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSDriverPlansDeactivate
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSDriverPlansGetActive
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSDriverPlansList
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSMethodOrdersDischarging
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderArrived
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderChat
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderDecline
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderEditRoute
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderLateArrival
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderOfferAccept
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderOfferDecline
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftEnd
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectWithClientSuccess
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectWithDispatcherSuccess
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansActivate
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansGetActive
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansList
import ru.aldera.hivetaxidriverapp.domain.bus.BusGetChat
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderEditRoute
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderLateArrival
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferAccepted
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferDecline
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferError
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersDischargingChanged
import ru.aldera.hivetaxidriverapp.testing.AppTestSupport
import standin.StandInServer

/** Each socket request through the app's socket to the stand-in server, and what its reply does. */
@RunWith(RobolectricTestRunner::class)
class WSRequestsTest {
    /**
     * A new server is started in setUp and shut down in tearDown, so no test sees another test's
     * server state.
     */
    private lateinit var server: StandInServer
    /**
     * Every recorded bus event, in arrival order, shared by all the subscriber methods below.
     */
    private val events = mutableListOf<Any>()

    @Suppress("unused")
    private val recorder = object {
        @Subscribe fun on(e: BusConnectWithClientSuccess) = events.add(e)
        @Subscribe fun on(e: BusConnectWithDispatcherSuccess) = events.add(e)
        @Subscribe fun on(e: BusDriverPlansActivate) = events.add(e)
        @Subscribe fun on(e: BusDriverPlansGetActive) = events.add(e)
        @Subscribe fun on(e: BusDriverPlansList) = events.add(e)
        @Subscribe fun on(e: BusGetChat) = events.add(e)
        @Subscribe fun on(e: BusOrderEditRoute) = events.add(e)
        @Subscribe fun on(e: BusOrderLateArrival) = events.add(e)
        @Subscribe fun on(e: BusOrderOfferAccepted) = events.add(e)
        @Subscribe fun on(e: BusOrderOfferDecline) = events.add(e)
        @Subscribe fun on(e: BusOrderOfferError) = events.add(e)
        @Subscribe fun on(e: BusOrdersDischargingChanged) = events.add(e)
    }

    /**
     * Fetched from the app component on every access, so it always reflects the component's
     * current session.
     */
    private val session get() = App.instance.appComponent.getSession()

    @Before
    fun setUp() {
        // The session is started against the server that has just come up. The recorder joins the
        // bus only after that.
        server = AppTestSupport.startServer()
        AppTestSupport.startSession(server)
        App.instance.appComponent.getBus().register(recorder)
    }

    @After
    fun tearDown() = server.shutdown()

    /** Sends, then waits until the server has answered the given number of requests of that method. */
    private fun send(method: String, count: Int = 1, request: () -> Unit) {
        // count is the total number of requests of this method the server should hold after this
        // call. A test that already sent Car.update twice therefore passes 4 after two more.
        request()
        AppTestSupport.waitUntil(method) { server.received(method).size >= count }
        // The reply follows the request: one more turn of the main looper handles it.
        AppTestSupport.waitUntil("$method reply") { pendingReplies() == 0 }
    }

    private fun pendingReplies(): Int {
        // Reads WSConnector's private pending map by reflection. Its size is used here as the
        // number of sent requests whose replies have not yet been handled.
        val field = WSConnector::class.java.getDeclaredField("pending").apply { isAccessible = true }
        return (field.get(App.instance.appComponent.network().getWebSocket()) as Map<*, *>).size
    }

    /**
     * Throws NoSuchElementException when no event of type T was recorded, so calling it on its own
     * asserts that the event was posted.
     */
    private inline fun <reified T> last(): T = events.filterIsInstance<T>().last()

    /**
     * Finds the option with this id in the first driver's car optionList in the server state.
     * first throws if the server has no such option.
     */
    private fun serverOption(id: Long): Boolean = server.state["drivers"].asJsonArray[0].asJsonObject["car"].asJsonObject["optionList"]
        .asJsonArray.map { it.asJsonObject }.first { it["id"].asLong == id }["state"].asBoolean

    /**
     * Returns null once the server has removed the order, which the decline check relies on.
     */
    private fun serverOrder(id: Long): JsonObject? =
        server.state["orders"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asLong == id }

    @Test
    fun carOptionUpdateFlipsTheStoredOptionOnlyOnSuccess() {
        // Car 501 with option 1 set to true: afterwards both the session's copy and the server's
        // copy are true.
        send("Car.update") { WSCarUpdate.request(501, 1, true) }
        assertTrue(session.car.optionList.first { it.id == 1L }.state)
        assertTrue(serverOption(1))

        // Car 999 asks for option 2 to become false, yet option 2 stays true on both sides. This
        // is the server's second Car.update, hence count 2.
        send("Car.update", 2) { WSCarUpdate.request(999, 2, false) }
        assertTrue(session.car.optionList.first { it.id == 2L }.state)
        assertTrue(serverOption(2))

        // Two changes sent before either reply: each reply flips its own option.
        WSCarUpdate.request(501, 1, false)
        send("Car.update", 4) { WSCarUpdate.request(501, 2, false) }
        assertFalse(session.car.optionList.first { it.id == 1L }.state)
        assertFalse(session.car.optionList.first { it.id == 2L }.state)
    }

    @Test
    fun driverPlansAreListedActivatedReadAndDeactivated() {
        send("DriverPlans.getList") { WSDriverPlansList.request() }
        assertEquals(listOf("plan-day", "plan-week"), last<BusDriverPlansList>().plans.map { it.id })

        send("DriverPlans.activate") { WSDriverPlansActivate.request("plan-week") }
        assertEquals("activation-plan-week", last<BusDriverPlansActivate>().result)
        // plan-none posts no activate event, so the single event left is the one from plan-week.
        send("DriverPlans.activate", 2) { WSDriverPlansActivate.request("plan-none") }
        assertEquals(1, events.filterIsInstance<BusDriverPlansActivate>().size)

        send("DriverPlans.getActive") { WSDriverPlansGetActive.request() }
        // getActive both stores the plan in the session and posts it on the bus.
        assertEquals("plan-week", session.activePlan.id)
        assertEquals("plan-week", last<BusDriverPlansGetActive>().plan.id)

        send("DriverPlans.deactivate") { WSDriverPlansDeactivate.request("activation-plan-week") }
        // Deactivating by the activation id that activate returned removes activePlan from the
        // server. The next getActive then clears the session's plan.
        assertFalse(server.state.has("activePlan"))
        send("DriverPlans.getActive", 2) { WSDriverPlansGetActive.request() }
        assertNull(session.activePlan)

        // With plans marked unavailable this getActive is never sent. The following Car.update is
        // what gets waited on, and the server still holds only the two earlier getActive requests.
        session.setDriverPlansAvailable(false)
        WSDriverPlansGetActive.request()
        send("Car.update") { WSCarUpdate.request(501, 1, true) }
        assertEquals(2, server.received("DriverPlans.getActive").size)
    }

    @Test
    fun offerAcceptClearsTheOfferEitherWayAndDeclineOnlyOnSuccess() {
        // Accept clears offerId both on success and on the error reply. The second accept of the
        // same offer gets code 404 and its message.
        session.offerState.offerId = "offer-5"
        send("Order.offer.accept") { WSOrderOfferAccept.request("offer-5") }
        assertNull(session.offerState.offerId)
        last<BusOrderOfferAccepted>()

        session.offerState.offerId = "offer-5"
        send("Order.offer.accept", 2) { WSOrderOfferAccept.request("offer-5") }
        assertNull(session.offerState.offerId)
        assertEquals(404, last<BusOrderOfferError>().code)
        assertEquals("Unknown offer", last<BusOrderOfferError>().message)

        // While the server does not know offer-6, decline keeps offerId and posts no event. Once
        // offer-6 is added to the server's offers, decline clears it and posts
        // BusOrderOfferDecline.
        session.offerState.offerId = "offer-6"
        send("Order.offer.decline") { WSOrderOfferDecline.request("offer-6") }
        assertEquals("offer-6", session.offerState.offerId)
        assertTrue(events.none { it is BusOrderOfferDecline })

        server.state["offers"].asJsonArray.add("offer-6")
        send("Order.offer.decline", 2) { WSOrderOfferDecline.request("offer-6") }
        assertNull(session.offerState.offerId)
        last<BusOrderOfferDecline>()
    }

    @Test
    fun orderRequestsReachTheServerAndPostTheirEvents() {
        send("Order.arrived") { WSOrderArrived.request(77) }
        // Order.arrived leaves order 77 with state 3 on the server.
        assertEquals(3, serverOrder(77)!!["state"].asInt)

        send("Order.lateArrival") { WSOrderLateArrival.request(78, 10) }
        assertEquals(10, serverOrder(78)!!["arrivalMinutes"].asInt)
        last<BusOrderLateArrival>()
        // Order 1 is not on the server, so its reply posts no second late-arrival event.
        send("Order.lateArrival", 2) { WSOrderLateArrival.request(1, 10) }
        assertEquals(1, events.filterIsInstance<BusOrderLateArrival>().size)

        send("Order.chat") { WSOrderChat.request(77) }
        // The chat reply carries a connection path built from the order id.
        assertEquals("chat/orders/77", last<BusGetChat>().connectionPath)

        val place = WS_Address().apply { address = "Airport"; lat = 55.97; lon = 37.41 }
        send("Order.editRoute") { WSOrderEditRoute.request(77, listOf(place)) }
        assertNull(last<BusOrderEditRoute>().error)
        assertEquals("Airport", serverOrder(77)!!["route"].asJsonArray[0].asJsonObject["address"].asString)
        // Order 5 is unknown to the server, so the edit event arrives carrying an error instead of
        // a null one.
        send("Order.editRoute", 2) { WSOrderEditRoute.request(5, listOf(place)) }
        assertEquals("Unknown order", last<BusOrderEditRoute>().error.message)

        send("Order.decline") { WSOrderDecline.request(78) }
        assertNull(serverOrder(78))

        send("Shift.end") { WSShiftEnd.request() }
        assertTrue(server.state["shiftEnded"].asBoolean)
    }

    @Test
    fun aSocketOpenedAgainAfterADropIsAuthorised() {
        // The socket is dropped before sending, so the send has to reopen it. The second
        // Driver.authorize on the server shows the reopened socket was authorised before Shift.end
        // went through.
        App.instance.appComponent.network().getWebSocket().disconnect()

        send("Shift.end") { WSShiftEnd.request() }

        assertEquals(2, server.received("Driver.authorize").size)
        assertTrue(server.state["shiftEnded"].asBoolean)
    }

    @Test
    fun callsConnectOnlyOnSuccessAndDischargingPostsItsEvent() {
        // The request with 9001 posts one success event. The request with 1 gets a reply that
        // posts none, so the count stays at one.
        send("CTI.call.connectClient") { WSConnectWithClient.request(9001, 77) }
        assertEquals(1, events.filterIsInstance<BusConnectWithClientSuccess>().size)
        send("CTI.call.connectClient", 2) { WSConnectWithClient.request(1, 77) }
        assertEquals(1, events.filterIsInstance<BusConnectWithClientSuccess>().size)

        send("CTI.call.connectDispatcher") { WSConnectWithDispatcher.request(9001) }
        last<BusConnectWithDispatcherSuccess>()

        send("Orders.discharging") { WSMethodOrdersDischarging.request(true) }
        assertTrue(server.state["discharging"].asBoolean)
        last<BusOrdersDischargingChanged>()
    }
}
