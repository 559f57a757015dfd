/*
 * Shows the screen for working on a single order. It binds the order's addresses, phone, price,
 * payment and SMS/call indicators into the layout, runs arrival and waiting timers, and hosts a
 * map that draws the route and place markers under a sliding panel. onCreate wires the click
 * listeners, sets up the panel and builds the map with CommonMapView.Builder. It then subscribes
 * to the view model's state, order updates, progress visibility and ticker streams, and onBind
 * adds the route, camera and driver-location streams. The actionEnabled and countdown fields are
 * shared by the ticker, onClick and the two button-refresh methods, so a tap on the action button
 * stays blocked for a few ticks.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.location.Location
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng
import com.sothree.slidinguppanel.SlidingUpPanelLayout

import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.baserib.ObservableBinder
import ru.aldera.hivetaxidriverapp.common.views.HOrderInfoAddress2
import ru.aldera.hivetaxidriverapp.databinding.OrderWorkBinding
import ru.aldera.hivetaxidriverapp.data.Order
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_RoutePartInfo
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView
import ru.aldera.hivetaxidriverapp.ribs.maps.models.MapMarker
import ru.aldera.hivetaxidriverapp.ribs.maps.models.RoutePolyline
import ru.aldera.hivetaxidriverapp.ribs.orderwork.state.OrderWorkState
import ru.aldera.hivetaxidriverapp.utils.TimeProvider
import ru.aldera.hivetaxidriverapp.utils.ViewUtils

import common.device.DeviceUtils

import com.hivetaxi.driver.millenium.R

/**
 * Визуальные элементы работы с заказом
 */
@SuppressLint("ViewConstructor")
class OrderWorkView(
    viewBinding: OrderWorkBinding,
    viewModel: OrderWorkViewModel,
    context: Context
) : BaseFrameLayout<OrderWorkBinding, OrderWorkViewModel>(viewBinding, viewModel, context),
    View.OnClickListener, CommonMapView.MapListener {

    /**
     * Stays null until onCreate builds the map, so the subscriptions and showRoute reach it
     * through safe calls.
     */
    private var mapView: CommonMapView? = null
    /**
     * Looked up once in onCreate. Dragging stays disabled until one of the show/hide buttons
     * receives a touch.
     */
    private var slidingPanel: SlidingUpPanelLayout? = null
    private var showPanelButton: View? = null
    private var hidePanelButton: View? = null

    /**
     * Starts false, so the action button has the disabled background and its taps are ignored
     * until the ticker has counted down. updateCancelButton also copies this value into the cancel
     * button's isEnabled.
     */
    private var actionEnabled = false
    /**
     * Ticks left before actionEnabled turns true. It is only decremented on ticks where an order
     * exists. Starting from 2, the first tick makes it 1 and the second makes it 0, which sets
     * actionEnabled and resets it to 2.
     */
    private var countdown = CLICK_INITIAL_DELAY_COUNT

    override fun onCreate() {
        super.onCreate()

        with(viewBinding) {
            toolbar.setTitleRes(R.string.title_order)
            toolbar.setOnBackClickListener { viewModel.onBackClick() }
            orderWorkDetailsButton.run { setOnClickListener { viewModel.onDetailsClick() } }
            // The initial visibility comes from the view model. Later changes arrive through
            // setProgressVisible.
            progressContainer.run { visibility = if (viewModel.isProgressShown()) View.VISIBLE else View.GONE }
            progressContainer.run { setOnClickListener { viewModel.onProgressClick() } }

            ViewUtils.applyTimerStyle(orderWorkInfoTimer, orderWorkInfoTimerSec)

            btnFragmentOrderWorkNavigator.setOnClickListener(this@OrderWorkView)
            orderSetTimeDelay.setOnClickListener(this@OrderWorkView)
            orderWorkCancelButton.setOnClickListener(this@OrderWorkView)
            orderWorkActionButton.setOnClickListener(this@OrderWorkView)
        }

        // Runs while actionEnabled is still false, so the action button starts with the disabled
        // background.
        bindOrder(viewModel.order)

        // The guard keeps the panel setup and its listeners from being applied a second time when
        // slidingPanel is already set.
        if (slidingPanel == null) {
            showPanelButton = findViewById(R.id.show_panel)
            hidePanelButton = findViewById(R.id.hide_panel)
            slidingPanel = findViewById(R.id.sl_panel)
            // Touch starts off, so the panel cannot be dragged until onShowPanelTouch or
            // onHidePanelTouch turns it on.
            slidingPanel!!.isTouchEnabled = false
            slidingPanel!!.setCoveredFadeColor(ContextCompat.getColor(context, R.color.transparent))
            slidingPanel!!.shadowHeight = 0
            // The collapsed height depends on the display: _66sdp when DeviceUtils reports a large
            // display, _59sdp otherwise.
            val slidingPanelPeekHeight = resources.getDimensionPixelSize(
                when {
                    DeviceUtils.isLargeDisplay(
                        this
                    ) -> com.intuit.sdp.R.dimen._66sdp
                    else -> com.intuit.sdp.R.dimen._59sdp
                }
            )
            slidingPanel!!.panelHeight = slidingPanelPeekHeight
            slidingPanel!!.addPanelSlideListener(OrderWorkPanelSlideListener(this))
            showPanelButton!!.setOnTouchListener { button, event -> onShowPanelTouch(this, button, event) }
            hidePanelButton!!.setOnTouchListener { button, event -> onHidePanelTouch(this, button, event) }
            showPanelButton!!.visibility = View.VISIBLE
        }

        /* Увеличиваем высоту контейнера на экране, для которого срабатывает проверка DeviceUtils */
        if (DeviceUtils.isLargeDisplay(this)) {
            // On large displays the content height becomes the device screen height plus _90sdp.
            // For example, 2000 px plus 270 px gives 2270 px. Resources.getSystem() reports the
            // whole display, not this view's own size.
            val layoutParams = viewBinding.orderWorkPanelContent.layoutParams

            val height = Resources.getSystem().displayMetrics.heightPixels
            layoutParams.height = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._90sdp) + height
            viewBinding.orderWorkPanelContent.layoutParams = layoutParams
        }

        // The map type string picks the builder setup. "OSM" gets the map params, and "Yandex"
        // gets the params plus Yandex mode. Any other value gets only the start location,
        // interactivity and the listener.
        val mapType = viewModel.getMapType()
        CommonMapView.Builder(mapType).let {
            when (mapType) {
                "OSM" -> {
                    it.setMapParams(viewModel.getMapParams())
                }
                "Yandex" -> {
                    it.setMapParams(viewModel.getMapParams())
                    it.setYandexMode(true)
                }
            }

            // A start location is only passed on when the view model has one.
            viewModel.getStartLocation()?.let { location -> it.setStartLocation(location) }
            it.setInteractive(true)
            it.setListener(this)
            it
        }.run {
            // The map is built here and fills the fow_cont_maps container. From this point on,
            // mapView is non-null for the later route and camera calls.
            mapView = build(context)
            findViewById<FrameLayout>(R.id.fow_cont_maps).let { viewGroup ->
                viewGroup.addView(
                    mapView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
            }
        }

        // Fills in the name and timers right away instead of waiting for the first tick.
        updateCustomerName()
        updateTimes()

        ObservableBinder.bind(this, viewModel.getState()) { state -> applyState(state) }
        ObservableBinder.bind(this, viewModel.getOrderUpdates()) { order -> bindOrder(order) }
        ObservableBinder.bind(this, viewModel.getProgressVisibility()) { visible -> setProgressVisible(visible) }
        // Each tick refreshes the name, timers and buttons, and advances the countdown that
        // re-enables the action button.
        ObservableBinder.bind(this, viewModel.getTicker()) {
            updateCustomerName()
            updateTimes()

            viewModel.order?.let {
                updateActionButton()

                // In states 2 and 3 the cancel button is refreshed on every tick, so its enabled
                // flag follows actionEnabled.
                if (it.state == 3 || it.state == 2) {
                    updateCancelButton()
                }

                // updateActionButton has already run above for this tick. The enabled background
                // therefore appears on the tick after actionEnabled becomes true.
                if (--countdown == 0) {
                    countdown = CLICK_INITIAL_DELAY_COUNT
                    actionEnabled = true
                }
            }
        }
    }

    override fun onClick(view: View?) {
        view ?: return
        when (view.id) {
            R.id.btn_fragment_order_work_navigator -> {
                viewModel.onNavigatorClick()
            }
            R.id.order_set_time_delay -> {
                viewModel.onTimeDelayClick()
            }
            R.id.order_work_action_button -> {
                // A tap is dropped while the button is locked. Otherwise the button is locked
                // again and the countdown restarts before the view model is told, so repeated taps
                // inside the next two ticks do nothing.
                if (!actionEnabled) return
                actionEnabled = false
                countdown = CLICK_INITIAL_DELAY_COUNT
                updateActionButton()
                viewModel.onActionClick()
            }
            R.id.order_work_cancel_button -> {
                viewModel.onCancelClick()
            }
        }
    }

    /**
     * Tells the view model first, then subscribes to the map-related streams. A null camera
     * location is ignored, and a null driver location hides the driver marker.
     */
    override fun onBind() {
        viewModel.onViewBound()
        ObservableBinder.bind(this, viewModel.getRoute()) { routeInfo -> showRoute(routeInfo) }
        ObservableBinder.bind(this, viewModel.getCameraLocationUpdates()) { cameraLocation ->
            cameraLocation?.let { mapView?.moveCamera(it) } }
        ObservableBinder.bind(this, viewModel.getDriverLocation()) { markerLocation: Location? ->
            if (markerLocation == null) {
                mapView?.hideDriverLocation()
            } else {
                mapView?.showDriverLocation(LatLng(markerLocation.latitude, markerLocation.longitude))
            }
        }
    }

    /**
     * Saves only whether the panel is expanded. If the panel was never created, false is saved.
     */
    override fun onSaveState(): Bundle {
        return Bundle().apply {
            putBoolean(SP_IS_MAP_OPEN, slidingPanel?.panelState == SlidingUpPanelLayout.PanelState.EXPANDED)
        }
    }

    /**
     * A missing key reads as false, so any state other than a saved expanded one collapses the
     * panel.
     */
    override fun onRestoreState(savedState: Bundle?) {
        savedState ?: return

        val isOpen = savedState.getBoolean(SP_IS_MAP_OPEN)
        if (isOpen) {
            slidingPanel?.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
        } else {
            slidingPanel?.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }
    }

    /**
     * Every listed state resets the state view first. ACTIVE_BLOCKED then sets mode 0 and REVIEW
     * sets mode 1, while ACTIVE and INACTIVE stay reset. Any other value leaves the view
     * unchanged.
     */
    private fun applyState(state: OrderWorkState) = with(viewBinding) {
        when (state) {
            OrderWorkState.ACTIVE  -> {
                orderWorkStateView.reset()
            }
            OrderWorkState.ACTIVE_BLOCKED -> {
                orderWorkStateView.reset()
                orderWorkStateView.setMode(0)
            }
            OrderWorkState.INACTIVE -> {
                orderWorkStateView.reset()
            }
            OrderWorkState.REVIEW  -> {
                orderWorkStateView.reset()
                orderWorkStateView.setMode(1)
            }
            else -> {
            }
        }
    }

    /**
     * A null order is ignored. Otherwise the buttons are refreshed, and the action label reads
     * "arrived" in state 2 and "go" in every other state.
     */
    private fun bindOrder(order: Order?) {
        order ?: return
        updateActionButton()
        updateCancelButton()

        with(viewBinding) {
            orderWorkActionButton.setText(when (order.state) {
                2 -> {
                   R.string.view_order_work_button_arrived
                }
                else             -> {
                   R.string.view_order_work_button_go
                }
            })

            //АДРЕСА
            val places = order.places
            // The address rows are rebuilt from scratch on each bind, so repeated order updates do
            // not pile up rows.
            orderWorkAddresses.removeAllViews()

            // Each place object is changed here: it receives the order state, and the first place
            // also takes the customer comment when that comment is non-empty. Only the first row
            // is created with the index-0 flag.
            places.forEachIndexed { index, it ->
                it.setOrderState(order.state)

                if (index == 0 && !order.customerComment.isNullOrEmpty()) {
                   it.comment = order.customerComment
                }

                val address = HOrderInfoAddress2(orderWorkAddresses, it, order.addressOptions, index == 0)
                orderWorkAddresses.addView(address.root)
            }

            // A single-place order gets a second, empty row built from a null place.
            if (places.size == 1){
               orderWorkAddresses.addView(
                     HOrderInfoAddress2(orderWorkAddresses, null, order.addressOptions, false).root
               )
            }

            //ЗАГОЛОВОК ЗАКАЗА
            if (order.state == 2) {
               toolbar.setTitleRes(R.string.order_work_header_go)
            }else if (order.state == 3){
               toolbar.setTitleRes(R.string.order_work_header_wait)
            }

            val phone = order.phone

            // Outside state 2, a non-null phone is always shown. In state 2 it is shown only if
            // canShowPhone allows it.
            if (phone != null && (viewModel.canShowPhone() || order.state != 2)) {
               orderWorkPhoneLayout.visibility = View.VISIBLE
               orderWorkPhone.visibility = View.VISIBLE
               orderWorkPhone.text = phone
            } else {
               orderWorkPhoneLayout.visibility = View.GONE
               orderWorkPhone.visibility = View.GONE
            }

            if (order.isPriceHidden) {
               orderWorkPriceHiddenLabel.visibility = View.VISIBLE
            } else {
               orderWorkPriceHiddenLabel.visibility = View.GONE
            }

            val price = order.price

            // The price needs three things: it is not hidden, it is non-null, and either the state
            // is not 2 or canShowPrice allows it.
            if (!order.isPriceHidden && price != null && (viewModel.canShowPrice() || order.state != 2)) {
               orderWorkPrice.visibility = View.VISIBLE
               orderWorkPriceLayout.visibility = View.VISIBLE
               orderWorkPrice.text =  resources.getString(R.string.dialog_auto_offer_by_bonuses, price)
            } else {
               orderWorkPrice.visibility = View.GONE
               orderWorkPriceLayout.visibility = View.GONE
            }

            // INVISIBLE keeps the payment field's space in the layout.
            if (order.payment == null) {
               orderWorkPayment.visibility = View.INVISIBLE
            } else {
               orderWorkPayment.visibility = View.VISIBLE
               orderWorkPayment.text = order.paymentText
            }

            orderWorkPreorder.visibility = if (order.isPreorder) View.VISIBLE else View.GONE

            /*Сообщение клиенту*/
            if (order.state == 3 || order.state == 2) {
                orderWorkSmsStatus.visibility = View.VISIBLE
                orderWorkSmsStatus.setImageResource(R.drawable.sms_disabled_vector)

                // smsStatus is read through its text as an integer. 1 or 2 shows the sent icon, 3
                // shows delivered, and anything else shows not sent.
                when (order.smsStatus.toString().toInt()) {
                    1,
                    2  -> {
                        orderWorkSmsStatus.setImageResource(R.drawable.sms_sent_vector)
                    }
                    3  -> {
                        orderWorkSmsStatus.setImageResource(R.drawable.sms_delivered_vector)
                    }
                    else -> {
                        orderWorkSmsStatus.setImageResource(R.drawable.sms_not_sent_vector)
                    }
                }

                /*Вызов клиента*/
                orderWorkCallStatus.visibility = View.VISIBLE
                // callStatus 0 shows success, -1 shows never called, and any other value shows
                // failed.
                when (order.callStatus) {
                    0  -> {
                        orderWorkCallStatus.setImageResource(R.drawable.call_success_vector)
                    }
                    -1    -> {
                        orderWorkCallStatus.setImageResource(R.drawable.call_never_vector)
                    }
                    else -> {
                        orderWorkCallStatus.setImageResource(R.drawable.call_failed_vector)
                    }
                }
            } else {
                orderWorkSmsStatus.visibility = View.GONE
                orderWorkCallStatus.visibility = View.GONE
            }
        }
    }

    /**
     * The container is only ever switched from GONE to VISIBLE here. Passing false hides just the
     * inner progressView and leaves the container, with its click listener, visible.
     */
    private fun setProgressVisible(visible: Boolean) = with(viewBinding) {
        if (visible && progressContainer.visibility == View.GONE) { progressContainer.visibility = View.VISIBLE }
        progressView.run { visibility = if (visible) View.VISIBLE else View.GONE }
    }

    /**
     * The name is preferred over the surname. If both are null the text is cleared, but the layout
     * stays visible as long as hasCustomerName is true. Nothing changes when there is no order.
     */
    private fun updateCustomerName() {
        viewModel.order?.let {
            if (it.hasCustomerName) {
                val surname = it.customerSurname
                val name = it.customerName
                if (name != null) {
                    viewBinding.orderWorkCustomerName.text = name
                } else if (surname != null) {
                    viewBinding.orderWorkCustomerName.text = surname
                } else {
                    viewBinding.orderWorkCustomerName.text = ""
                }

                viewBinding.orderWorkCustomerLayout.visibility = View.VISIBLE
            } else {
                viewBinding.orderWorkCustomerLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Differences are converted from milliseconds to whole seconds, with integer division
     * truncating toward zero. For example, 90500 ms left gives 90 s, while -500 ms gives 0 and
     * takes the overdue branch showing 00:00 00. States other than 2 and 3 update nothing.
     */
    private fun updateTimes() {
        val order = viewModel.order ?: return
        with(viewBinding) {
            val now = TimeProvider.currentTimeMillis()
            when {
                order.state == 2 -> {
                    // The delay button appears once the delay-available time has been reached.
                    // When that time is null, the button's visibility is left as it was.
                    order.delayAvailableTime?.let { delayTime ->
                        orderSetTimeDelay.run { visibility = if ((delayTime.millis - now) / 1000 <= 0) View.VISIBLE else View.GONE }
                    }

                    val due = (order.dueTime.millis - now) / 1000
                    when {
                        due > 0 -> {
                            orderWorkInfoTimerTitle.setText(R.string.order_work_time_to_go)
                            ContextCompat.getColor(context, R.color.text_good).let {
                                orderWorkInfoTimerTitle.setTextColor(it)
                                orderWorkInfoTimer.setTextColor(it)
                                orderWorkInfoTimerSec.setTextColor(it)
                            }
                            // Before the due time the remaining seconds are shown in the good
                            // color. After it, the elapsed seconds are shown as a positive value
                            // in the danger color.
                            showTimer(due)
                        }
                        else -> {
                            // Время подачи истекло
                            orderWorkInfoTimerTitle.setText(R.string.order_work_time_delay)
                            showTimer(- due)
                            ContextCompat.getColor(context, R.color.text_danger).let {
                                orderWorkInfoTimerTitle.setTextColor(it)
                                orderWorkInfoTimer.setTextColor(it)
                                orderWorkInfoTimerSec.setTextColor(it)
                            }
                        }
                    }

                    // A blank distance from the view model falls back to the "not available" text
                    // followed by the km unit.
                    val distanceText = when {
                        viewModel.getDistanceToClient().isNotBlank() -> viewModel.getDistanceToClient() + " " + resources.getString(R.string.km)
                        else -> resources.getString(R.string.not_available) + " " + resources.getString(R.string.km)
                    }
                    orderWorkDistances.distanceToClient.text = distanceText
                    orderWorkDistanceToClient.text = distanceText
                }
                order.state == 3 -> {
                    // The delay button is never offered while waiting in state 3.
                    orderSetTimeDelay.visibility = View.GONE
                    val due = (order.dueTime.millis - now) / 1000
                    when {
                        // While due is positive the free waiting time counts down in the good
                        // color. After that, the paid waiting time counts up in the danger color.
                        due > 0 -> {
                            // Бесплатное ожидание
                            showTimer( due )
                            orderWorkInfoTimerTitle.setText(R.string.order_work_free_idle)
                            ContextCompat.getColor(context, R.color.text_good).let {
                                orderWorkInfoTimerTitle.setTextColor(it)
                                orderWorkInfoTimer.setTextColor(it)
                                orderWorkInfoTimerSec.setTextColor(it)
                            }
                        }
                        else -> {
                            // Платное ожидание
                            showTimer(- due)
                            orderWorkInfoTimerTitle.setText(R.string.order_work_paid_idle)
                            ContextCompat.getColor(context, R.color.text_danger).let {
                                orderWorkInfoTimerTitle.setTextColor(it)
                                orderWorkInfoTimer.setTextColor(it)
                                orderWorkInfoTimerSec.setTextColor(it)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Negative input is clamped to 0. For example, 3725 s gives 1 h, 2 min and 5 s, shown as
     * "01:02" with "05" in the seconds field. Hours are not wrapped, so 100 h or more prints three
     * digits.
     */
    private fun showTimer(sec: Long) {
        val d = if (sec < 0) 0 else sec
        val h = d / 3600                    //hours
        val m = d / 60 % 60
        val s = d % 60
        viewBinding.orderWorkInfoTimer.text = String.format("%02d:%02d", h, m)
        viewBinding.orderWorkInfoTimerSec.text = String.format("%02d", s)
    }

    /**
     * The disabled background is used whenever actionEnabled is false. Otherwise state 2 gets
     * blue, and any other state, including a missing order, gets purple.
     */
    private fun updateActionButton() {
        val drawable = if (!actionEnabled) {
            R.drawable.v3_bg_oval_disabled
        } else {
            when (viewModel.order?.state) {
                2 -> R.drawable.v3_bg_oval_blue
                else -> R.drawable.v3_bg_oval_fiolet
            }
        }
        viewBinding.orderWorkActionButton.run { setBackgroundResource(drawable) }
    }

    /**
     * The cancel button is visible only when the view model allows cancelling, and it is enabled
     * only while actionEnabled is true.
     */
    private fun updateCancelButton() {
        if (viewModel.isCancelAvailable()) {
            viewBinding.orderWorkCancelButton.run {
                isEnabled = actionEnabled
                visibility = View.VISIBLE
            }
        } else {
            viewBinding.orderWorkCancelButton.run { visibility = View.GONE }
        }
    }

    /**
     * Distances and map drawing happen only when an order exists and the route list is non-empty.
     * Otherwise all four distance fields show "not available".
     */
    private fun showRoute(routeParts: ArrayList<WS_RoutePartInfo>?) = with(viewBinding) {
        val order = viewModel.order

        val notAvailable = resources.getString(R.string.not_available) + " " + resources.getString(R.string.km)

        if (order != null && !routeParts.isNullOrEmpty()) {
            // A null or blank distance falls back to the "not available" text.
            order.distanceToClient?.let {
                val distanceText = when {
                    it.isBlank() -> notAvailable
                    else -> "$it ${resources.getString(R.string.km)}"
                }
                orderWorkDistances.distanceToClient.text = distanceText
                orderWorkDistanceToClient.text = distanceText
            } ?: run {
                orderWorkDistances.distanceToClient.text = notAvailable
                orderWorkDistanceToClient.text = notAvailable
            }

            order.routeDistance?.let {
                val distanceText = when {
                    it.isBlank() -> notAvailable
                    else -> "$it ${resources.getString(R.string.km)}"
                }

                orderWorkDistances.routeDistance.text = distanceText
                orderWorkRouteDistance.text = distanceText
            } ?: run {
                orderWorkDistances.routeDistance.text = notAvailable
                orderWorkRouteDistance.text = notAvailable
            }

            mapView?.run {

                // When there is a route to the client, the first part is drawn alone in the
                // primary button color and then removed from the list the stream delivered. Each
                // point is a pair whose second value is the latitude, so [30.0, 60.0] becomes
                // LatLng(60.0, 30.0).
                if (viewModel.hasRouteToClient()){
                    val clientPoints = routeParts[0].points
                    val clientRoute = mutableListOf<LatLng>()

                    if (clientPoints?.isNotEmpty() == true) {
                        for (point in clientPoints) {
                            clientRoute.add(LatLng(point[1], point[0]))
                        }
                    }
                    addRoute(RoutePolyline(clientRoute, R.color.button_primary))
                    routeParts.removeAt(0)
                }

                // All remaining parts are joined, in order, into one polyline. Parts with null or
                // empty points add nothing.
                if (routeParts.isNotEmpty()) {
                    val points = mutableListOf<LatLng>()
                    for (partRoute in routeParts) {
                        val pointsPart = partRoute.points
                        if (pointsPart?.isNotEmpty() == true) {
                            for (point in partRoute.points) {
                                points.add(LatLng(point[1], point[0]))
                            }
                        }
                    }
                    addRoute(RoutePolyline(points, R.color.bg_blak))
                }

                // Places that are null or have no coordinates get no marker. An empty street
                // address uses the placeholder string as the marker title.
                val markers = mutableListOf<MapMarker>()
                order.places.forEach {
                    it?.latLong?.let { latLong ->
                        val addressName = if (!it.streetAddress.isNullOrEmpty()) it.streetAddress else resources.getString(R.string.navi_null_adress_value)

                        markers.add(
                            MapMarker(
                                    addressName,
                                    latLong
                            )
                        )
                    }
                }

                setMarkers(markers)

                // The camera is first moved to the view model's location, if there is one, and
                // fitToBounds is called after that.
                viewModel.getCameraLocation()?.let { cameraLocation -> moveCamera(cameraLocation) }

                fitToBounds()
            }
        } else {
            // Нет заказа или маршрута
            orderWorkDistances.distanceToClient.text = notAvailable
            orderWorkDistances.routeDistance.text = notAvailable
            orderWorkDistanceToClient.text = notAvailable
            orderWorkRouteDistance.text = notAvailable
        }
    }

    companion object {
        /**
         * The number of ticker ticks the action button stays locked after creation or after a tap.
         */
        private const val CLICK_INITIAL_DELAY_COUNT = 2
        private const val SP_IS_MAP_OPEN = "isMapOpen"

        /**
         * Runs for every touch event delivered to the show button, not only on release. It calls
         * performClick and enables panel dragging. Returning false leaves the event unconsumed.
         */
        @JvmStatic
        private fun onShowPanelTouch(orderWorkView: OrderWorkView,
                                     button: View, event: MotionEvent): Boolean {
            button.performClick()
            orderWorkView.slidingPanel!!.setTouchEnabled(true)
            return false
        }

        /**
         * Does the same as onShowPanelTouch for the hide button: it performs a click, enables
         * panel dragging, and does not consume the event.
         */
        @JvmStatic
        private fun onHidePanelTouch(orderWorkView: OrderWorkView,
                                     button: View, event: MotionEvent): Boolean {
            button.performClick()
            orderWorkView.slidingPanel!!.setTouchEnabled(true)
            return false
        }
    }
}
