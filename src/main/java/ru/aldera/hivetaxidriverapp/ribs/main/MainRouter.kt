/*
 * Opens the main screen's child screens and dialogs. Each opener builds a child component from
 * this router's component, wraps it in a router, attaches that router to its interactor, sometimes
 * starts a load, then pushes it onto Navigation. Dialogs are described by DialogParams: optional
 * title, message, positive text, optional negative text and an optional click listener. They are
 * created through DialogRouter with a string tag. Companion functions need no router instance and
 * reach the current activity or context through Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.hivetaxi.driver.millenium.R
import dialog.DialogInteractor
import dialogmodel.DialogParams
import dialogrouter.DialogComponents
import dialogrouter.DialogRouter
import mainrib.MainComponent
import mainrib.MainInteractor
import rib.Router
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftEnd
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansRouter
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ru.aldera.hivetaxidriverapp.ribs.inspection.InspectionRouter
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoRouter
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter

class MainRouter(component: MainComponent) :
    Router<MainInteractor, MainComponent>(component) {

    override fun routerType(): Byte = 1

    fun getComponent() = component()

    /**
     * With isPlanning set, an orders screen already on the stack is reused and tab is ignored;
     * otherwise the stack is unwound to the home screen before a new orders screen is pushed.
     * Without isPlanning the new screen goes on top of whatever is current.
     */
    fun openOrders(tab: Int, isPlanning: Boolean) {
        if (isPlanning) {
            // Go back to an already opened orders screen instead of opening a new one
            if (Navigation.contains(OrdersRouter::class.qualifiedName!!)) {
                Navigation.popTo(OrdersRouter::class.qualifiedName!!)
                return
            }
            Navigation.popTo(HomeRouter::class.qualifiedName!!)
        }
        val ordersComponent = component().ordersBuilder().tab(tab).build()
        OrdersRouter(ordersComponent).let {
            // Each opener attaches the router to its interactor before any load call or push.
            it.interactor().attachRouter(it)
            it.interactor().loadOrders()
            Navigation.push(it, true)
        }
    }

    /**
     * Shows a message-only dialog whose positive button opens the system location settings; the
     * click does nothing if Navigation has no current activity.
     */
    fun showLocationDisabledDialog() {
        val context = Navigation.context()
        val params = DialogParams(
            null,
            context.getString(R.string.dialog_enable_location_message),
            context.getString(R.string.dialog_enable_location_positive_button),
            null,
            object : DialogInteractor.OnClickListener {
                override fun onClick() {
                    Navigation.activity()?.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            }
        )
        DialogRouter.create(DialogComponents.create(component(), "builder", params), "DialogLocationDisabled").let {
            it.interactor().attachRouter(it)
            Navigation.push(it, true)
        }
    }

    fun showLocationPermissionInfoDialog() {
        val context = Navigation.context()
        val params = DialogParams(
            null,
            context.getString(R.string.dialog_info_about_location_permission_message),
            context.getString(R.string.ok),
            null,
            object : DialogInteractor.OnClickListener {
                // Requests fine location through the launcher held by MainActivity; nothing
                // happens when the current activity is absent or of another type.
                override fun onClick() {
                    (Navigation.activity() as? MainActivity)?.fineLocationLauncher
                        ?.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }
            }
        )
        DialogRouter.create(
            DialogComponents.create(component(), "builder", params),
            "DialogInfoAboutLocationPermission"
        ).let {
            it.interactor().attachRouter(it)
            Navigation.push(it, true)
        }
    }

    /**
     * Picks dialog content from orderStatus. Statuses 0 and 2 get a title and, unless isSuccess,
     * their own positive text, a negative button and a listener that opens the inspection screen.
     * Status 1 and every other value get only a message and OK. For example, status 2 with
     * isSuccess false shows the reject message, the cancel-inspection positive text and the
     * negative text.
     */
    fun showInspectionDialog(orderStatus: Byte, price: Long, isSuccess: Boolean) {
        val context = Navigation.context()
        var title: String? = null
        val message: String
        val confirm: String
        var discard: String? = null
        var callback: DialogInteractor.OnClickListener? = null
        when (orderStatus.toInt()) {
            0 -> {
                title = context.getString(R.string.dialog_require_inspection_title)
                message = context.getString(R.string.dialog_require_inspection_message)
                confirm = if (isSuccess) context.getString(R.string.ok)
                else context.getString(R.string.dialog_require_inspection_positive_button)
                discard =
                    if (isSuccess) null else context.getString(R.string.dialog_require_inspection_negative_button)
                // When isSuccess is true the dialog has only OK and no listener, so confirming
                // opens nothing.
                callback = if (isSuccess) null
                else object : DialogInteractor.OnClickListener {
                    override fun onClick() {
                        // The shift-end request is sent before the inspection screen, built with
                        // the given price, is pushed.
                        InspectionRouter(component().inspectionBuilder().price(price).build()).let {
                            it.interactor().attachRouter(it)
                            WSShiftEnd.request()
                            Navigation.push(it, true)
                        }
                    }
                }
            }

            2 -> {
                title = context.getString(R.string.dialog_require_inspection_title)
                message = context.getString(R.string.dialog_reject_inspection_message)
                confirm = if (isSuccess) context.getString(R.string.ok)
                else context.getString(R.string.dialog_cancel_inspection_positive_button)
                discard =
                    if (isSuccess) null else context.getString(R.string.dialog_require_inspection_negative_button)
                callback = if (isSuccess) null
                else object : DialogInteractor.OnClickListener {
                    override fun onClick() {
                        InspectionRouter(component().inspectionBuilder().price(price).build()).let {
                            it.interactor().attachRouter(it)
                            WSShiftEnd.request()
                            Navigation.push(it, true)
                        }
                    }
                }
            }

            // Status 1 leaves title, negative button and listener null.
            1 -> {
                message = context.getString(R.string.dialog_cancel_inspection_message)
                confirm = context.getString(R.string.ok)
            }

            else -> {
                // Any status other than 0, 1 or 2 shows the success message.
                message = context.getString(R.string.dialog_success_inspection_message)
                confirm = context.getString(R.string.ok)
            }
        }
        val params = DialogParams(
            title,
            message,
            confirm,
            discard,
            callback
        )
        // Only one inspection dialog may be shown at a time
        if (Navigation.contains("dialog_inspection")) Navigation.remove("dialog_inspection")
        // This tag is the one looked up just above, so a new inspection dialog replaces the old
        // one.
        DialogRouter.create(DialogComponents.create(component(), "builder", params), "dialog_inspection").let {
            it.interactor().attachRouter(it)
            Navigation.push(it, true)
        }
    }

    /**
     * Pushes order details on top of the current stack without unwinding, after starting the load
     * for the given id.
     */
    fun openOrderInfo(id: Long) {
        OrderInfoRouter(
            component().orderInfoBuilder().orderId(id).build()
        ).let {
            it.interactor().attachRouter(it)
            it.interactor().loadOrderInfo()
            Navigation.push(it, true)
        }
    }

    /**
     * Unwinds to the home screen first, and unlike the other openers here pushes with false as the
     * second argument.
     */
    fun openDriverPlans() {
        Navigation.popTo(HomeRouter::class.qualifiedName!!)
        DriverPlansRouter(component().driverPlansBuilder().build()).let {
            it.interactor().attachRouter(it)
            it.interactor().loadPlans()
            Navigation.push(it, false)
        }
    }

    /**
     * Finishes the current activity, if any, before calling App.exit.
     */
    fun closeApp() {
        Navigation.activity()?.finish()
        App.exit()
    }

    companion object {
        /**
         * POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so earlier
         * versions request nothing. The same holds when the current activity is not MainActivity.
         */
        fun requestNotificationPermission() {
            (Navigation.activity() as? MainActivity)?.also {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }

        /**
         * Starts DriverService from the current context with enabledWindowTaximetr false and
         * appIdParent set to "home".
         */
        fun startDriverService() {
            val context = Navigation.context()
            context.startService(Intent(context, DriverService::class.java).also {
                it.putExtra("enabledWindowTaximetr", false)
                it.putExtra("appIdParent", "home")
            })
        }

        /**
         * Takes a router because the companion has no component of its own; UpdateCallback is the
         * dialog's listener.
         */
        fun showUpdateDownloadedDialog(router: MainRouter) {
            val context = Navigation.context()
            val params = DialogParams(
                null,
                context.getString(R.string.dialog_update_downloaded_message),
                context.getString(R.string.dialog_update_downloaded_positive_button),
                context.getString(R.string.dialog_update_downloaded_negative_button),
                UpdateCallback
            )
            DialogRouter.create(
                DialogComponents.create(router.component(), "builder", params),
                "DialogUpdateDownloaded"
            ).let {
                it.interactor().attachRouter(it)
                Navigation.push(it, true)
            }
        }
    }
}
