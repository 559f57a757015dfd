// Stand-in for the taxi service's servers, which can't be had here: the central server (the list of
// an organization's local servers) and one local server at its root (REST for countries, the driver's history,
// inspection photos and the stop list; WebSocket for the socket requests), on a loopback port.
// Its state comes from standin/data.json and changes as requests arrive.
package standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class StandInServer(data: String = StandInServer::class.java.getResource("/standin/data.json")!!.readText()) {
    /** The server's state; tests may read it and change it between requests. */
    val state: JsonObject = JsonParser.parseString(data).asJsonObject

    /** Every socket request and inspection upload received, in order: {method, params}. */
    val received: MutableList<JsonObject> = Collections.synchronizedList(mutableListOf())

    private val server = MockWebServer()
    private val gson = Gson()

    /** The central server's address, the value of the app's central-server setting. */
    val centralUrl: String get() = server.url("/central/").toString()

    fun start(): StandInServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(state) { answer(request) }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return this
    }

    fun shutdown() = server.shutdown()

    fun received(method: String): List<JsonObject> = synchronized(received) { received.filter { it["method"].asString == method } }

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val segments = url.pathSegments
        if (segments.firstOrNull() == "central") {
            if (segments.getOrNull(1) != "servers") return error(404, "Not found")
            val names = state["organizations"].asJsonObject[url.queryParameter("package") ?: ""]?.asJsonArray
                ?: return error(404, "Unknown organization")
            return json(JsonObject().apply { add("servers", JsonArray().apply { names.forEach { add(server.url(it.asString).toString()) } }) })
        }
        val path = segments.joinToString("/")
        return when {
            path == "socket" -> MockResponse().withWebSocketUpgrade(SocketSession())
            path == "api/countries" -> json(JsonObject().apply { add("countries", state["countries"]) })
            path == "api/stoplist" -> json(state["stopList"])
            path.startsWith("api/driver-app/") -> signedDriver(request)?.let { driverApi(request, path.removePrefix("api/driver-app/1.0/")) }
                ?: error(401, "Wrong signature")
            else -> error(404, "Not found")
        }
    }

    /** The driver whose key signs the request (see NetworkHelper), or null. */
    private fun signedDriver(request: RecordedRequest): JsonObject? {
        val driver = state["drivers"].asJsonArray.map { it.asJsonObject }
            .firstOrNull { it["login"].asString == request.getHeader("X-Driver-Id") } ?: return null
        val url = request.requestUrl!!
        val signed = request.method + " " + url.encodedPath + (url.encodedQuery?.let { "?$it" } ?: "") + " " + request.getHeader("X-Timestamp")
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(driver["key"].asString.toByteArray(), "HmacSHA256")) }
        val expected = mac.doFinal(signed.toByteArray()).joinToString("") { "%02x".format(it) }
        return driver.takeIf { expected == request.getHeader("X-Signature") }
    }

    private fun driverApi(request: RecordedRequest, path: String): MockResponse {
        val history = state["history"].asJsonObject
        return when {
            path == "history/orders" -> {
                val format = SimpleDateFormat(DATE_FORMAT, Locale.US)
                val url = request.requestUrl!!
                val start = format.parse(url.queryParameter("start-datetime")!!)!!.time
                val end = format.parse(url.queryParameter("offset-datetime")!!)!!.time
                val limit = url.queryParameter("limit")!!.toInt()
                val now = System.currentTimeMillis()
                val orders = JsonArray()
                history["orders"].asJsonArray.map { it.asJsonObject }.forEach { order ->
                    val time = now - TimeUnit.HOURS.toMillis(order["hoursAgo"].asLong)
                    if (time in start..end && orders.size() < limit) {
                        orders.add(JsonObject().apply {
                            add("orderId", order["orderId"])
                            add("address", order["address"])
                            addProperty("dateTime", format.format(time))
                            add("cost", order["cost"])
                        })
                    }
                }
                json(JsonObject().apply { add("orders", orders) })
            }
            path.startsWith("history/orders/") ->
                history["orderInfo"].asJsonObject[path.substringAfterLast('/')]?.let { json(it) } ?: error(404, "Order not found")
            path == "inspection" && request.method == "POST" -> {
                val body = request.body.readUtf8()
                val names = Regex("(?<!file)name=\"([^\"]+)\"").findAll(body).map { it.groupValues[1] }.toList()
                received.add(JsonObject().apply {
                    addProperty("method", "inspection")
                    add("params", JsonObject().apply {
                        addProperty("price", request.requestUrl!!.queryParameter("price"))
                        add("photos", gson.toJsonTree(names))
                    })
                })
                json(JsonObject())
            }
            else -> error(404, "Not found")
        }
    }

    private fun json(body: JsonElement) = MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private fun error(code: Int, message: String) = json(JsonObject().apply { addProperty("message", message) }).setResponseCode(code)

    /** One socket connection; requests other than the authorisation need an authorised driver. */
    private inner class SocketSession : WebSocketListener() {
        private var driver: JsonObject? = null

        override fun onMessage(webSocket: WebSocket, text: String) {
            val request = JsonParser.parseString(text).asJsonObject
            val method = request["method"].asString
            val params = request["params"]?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            received.add(JsonObject().apply {
                addProperty("method", method)
                add("params", params)
            })
            val reply = JsonObject().apply { add("id", request["id"]) }
            try {
                reply.add("result", synchronized(state) { handle(method, params) })
            } catch (e: SocketError) {
                reply.add("error", JsonObject().apply {
                    addProperty("code", e.code)
                    addProperty("message", e.message)
                })
            }
            webSocket.send(gson.toJson(reply))
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {}

        private fun handle(method: String, params: JsonObject): JsonElement {
            if (method == "Driver.authorize") {
                val found = state["drivers"].asJsonArray.map { it.asJsonObject }.firstOrNull {
                    it["login"].asString == params["login"]?.asString && it["key"].asString == params["key"]?.asString
                } ?: throw SocketError(401, "Wrong login or key")
                driver = found
                return JsonObject().apply {
                    listOf("driverId", "profile", "car", "driverPlansAvailable", "config").forEach { add(it, found[it]) }
                }
            }
            val driver = driver ?: throw SocketError(401, "Not authorized")
            return when (method) {
                "Car.update" -> {
                    val car = driver["car"].asJsonObject
                    if (params["id"].asLong != car["id"].asLong) throw SocketError(404, "Unknown car")
                    params["optionList"].asJsonArray.forEach { change ->
                        val option = car["optionList"].asJsonArray.map { it.asJsonObject }
                            .firstOrNull { it["id"].asLong == change.asJsonObject["id"].asLong } ?: throw SocketError(404, "Unknown option")
                        option.add("state", change.asJsonObject["state"])
                    }
                    JsonPrimitive(true)
                }
                "CTI.call.connectClient" -> {
                    val order = order(params["orderId"].asLong)
                    if (order["contactId"].asLong != params["contactId"].asLong) throw SocketError(404, "Unknown contact")
                    JsonPrimitive(true)
                }
                "CTI.call.connectDispatcher" -> JsonPrimitive(true)
                "DriverPlans.getList" -> state["plans"]
                // With no plan active: an activation without a plan.
                "DriverPlans.getActive" -> state["activePlan"] ?: JsonObject()
                "DriverPlans.activate" -> {
                    val plan = state["plans"].asJsonArray.firstOrNull { it.asJsonObject["id"].asString == params["driverPlanId"]?.asString }
                        ?: throw SocketError(404, "Unknown plan")
                    val activationId = "activation-" + plan.asJsonObject["id"].asString
                    state.add("activePlan", JsonObject().apply {
                        addProperty("activationId", activationId)
                        add("plan", plan)
                    })
                    JsonPrimitive(activationId)
                }
                "DriverPlans.deactivate" -> {
                    val active = state["activePlan"]?.takeIf { it.isJsonObject }?.asJsonObject
                    if (active == null || active["activationId"].asString != params["activationId"]?.asString) {
                        throw SocketError(404, "Unknown activation")
                    }
                    state.remove("activePlan")
                    JsonPrimitive(true)
                }
                "Orders.discharging" -> {
                    state.add("discharging", params["set"])
                    JsonPrimitive(true)
                }
                "Order.arrived" -> setOrderState(params["id"].asLong, ARRIVED)
                "Order.decline" -> {
                    order(params["id"].asLong)
                    state["orders"].asJsonArray.removeAll { it.asJsonObject["id"].asLong == params["id"].asLong }
                    JsonPrimitive(true)
                }
                "Order.chat" -> JsonObject().apply {
                    addProperty("connectionPath", "chat/orders/" + order(params["orderId"].asLong)["id"].asLong)
                }
                "Order.editRoute" -> {
                    order(params["orderId"].asLong).add("route", params["route"])
                    JsonPrimitive(true)
                }
                "Order.lateArrival" -> {
                    order(params["orderId"].asLong).add("arrivalMinutes", params["arrivalMinutes"])
                    JsonPrimitive(true)
                }
                "Order.offer.accept", "Order.offer.decline" -> {
                    if (!state["offers"].asJsonArray.remove(params["offerId"] ?: JsonNull.INSTANCE)) throw SocketError(404, "Unknown offer")
                    JsonPrimitive(true)
                }
                "Shift.end" -> {
                    state.addProperty("shiftEnded", true)
                    JsonPrimitive(true)
                }
                "Stands.getList" -> state["stands"]
                "Stands.select" -> {
                    val stand = state["stands"].asJsonArray.firstOrNull { it.asJsonObject["id"].asLong == params["id"].asLong }
                        ?: throw SocketError(404, "Unknown stand")
                    state.add("selectedStand", stand.asJsonObject["id"])
                    JsonPrimitive(true)
                }
                else -> throw SocketError(-32601, "Unknown method")
            }
        }

        private fun order(id: Long): JsonObject =
            state["orders"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asLong == id } ?: throw SocketError(404, "Unknown order")

        private fun setOrderState(id: Long, value: Int): JsonElement {
            order(id).addProperty("state", value)
            return JsonPrimitive(true)
        }
    }

    private class SocketError(val code: Int, message: String) : Exception(message)

    companion object {
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
        private const val ARRIVED = 3
    }
}
