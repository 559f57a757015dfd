/*
 * Bundles many single-method callback interfaces into one class, so one instance holding a target
 * c and a selector b can serve as a future resolver, a CameraX mapping function, an interpolator,
 * a critical section, an analytics logger, a success listener, a toolbar click listener or an
 * address listener. Each override casts c to the type its branch expects and forwards the
 * callback's own arguments to a handler on that type. Only attachCompleter, onSuccess and onClick
 * read b; the other overrides ignore it. If b and the real type of c disagree, the cast throws
 * ClassCastException when the callback fires, not when the instance is built.
 */
package androidx.camera.camera2.internal.compat.workaround

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.Gravity

import androidx.arch.core.util.Function
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.CameraX
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger

import dispatch.ResultDispatcher

import prompt.PromptHelper

import location.LocationSink

import reload.Reloadable

import binding.HomeBinding

import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressView
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugListAdapter
import ru.aldera.hivetaxidriverapp.ribs.historyorders.HistoryOrdersView
import ru.aldera.hivetaxidriverapp.ribs.news.NewsView
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsView
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersView
import ru.aldera.hivetaxidriverapp.ribs.qiwiphone.QiwiPhoneView
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsView
import ru.aldera.hivetaxidriverapp.ribs.support.SupportView
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterView
import ru.aldera.hivetaxidriverapp.ribs.transactions.TransactionsView
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressView
import ru.aldera.hivetaxidriverapp.utils.UpdateManager

// Shared callback holder: b selects which action is run on the object c.
class a(@JvmField val c: Any?, @JvmField val b: Int) : CallbackToFutureAdapter.Resolver<Any?>,
        Function<Any?, Any?>, Interpolator, SynchronizationGuard.CriticalSection<Any?>, AnalyticsEventLogger,
        ResultDispatcher.Callback, OnSuccessListener<Any?>, Toolbar.OnClickListener, DebugListAdapter.Listener,
        PromptHelper.Listener, com.google.android.play.core.tasks.OnSuccessListener<Any?> {
    /**
     * Selects the handler by b: values 0 to 4 each pick a camera or observable type, and any other
     * value treats c as a ListenableFuture. The returned object is what CallbackToFutureAdapter
     * uses as the tag of the future it builds.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? = when (b) {
        0 -> WaitForRepeatingRequestStart.a(c as WaitForRepeatingRequestStart, completer)
        1 -> Camera2CameraControl.e(c as Camera2CameraControl, completer)
        2 -> CameraRepository.a(c as CameraRepository, completer)
        3 -> DeferrableSurface.b(c as DeferrableSurface, completer)
        4 -> LiveDataObservable.d(c as LiveDataObservable, completer)
        else -> Futures.a(c as ListenableFuture<*>, completer)
    }

    /**
     * Ignores b; c must be a Context and the argument a CameraX, and both are passed on to
     * ProcessCameraProvider.
     */
    override fun apply(cameraX: Any?): Any? = ProcessCameraProvider.d(c as Context, cameraX as CameraX)

    /**
     * Ignores b and uses c as a String, passed together with the progress time to Transition.
     */
    override fun getInterpolation(time: Float): Float = Transition.f(c as String, time)

    /**
     * Runs inside the synchronization guard's critical section; c must be the WorkInitializer, and
     * its handler's result becomes the result of the section.
     */
    override fun execute(): Any? = WorkInitializer.a(c as WorkInitializer)

    /**
     * Forwards each event name and its parameters, either of which may be null, to the
     * AnalyticsDeferredProxy held in c.
     */
    override fun logEvent(name: String?, params: Bundle?) {
        AnalyticsDeferredProxy.b(c as AnalyticsDeferredProxy, name, params)
    }

    /**
     * Serves both the Play services and the Play Core success listener. With b 11 the result goes
     * to a LocationSink as a Location, and with every other value it goes to UpdateManager as
     * AppUpdateInfo. A null result fails the non-null cast.
     */
    override fun onSuccess(result: Any?) = when (b) {
        11 -> LocationSink.onLocationReceived(c as LocationSink, result as Location)
        else -> UpdateManager.onUpdateInfoReceived(c as UpdateManager, result as AppUpdateInfo)
    }

    /**
     * Maps toolbar codes to screen handlers. For example, b 16 opens the HomeBinding drawer, and
     * any code not listed, such as 24, falls through to TransactionsView.
     */
    override fun onClick() = when (b) {
        12 -> (c as ChooseAddressView).onToolbarClick()
        14 -> HistoryOrdersView.onToolbarClick(c as HistoryOrdersView)
        // Needs only the Reloadable interface, so c can be any type that implements it.
        15 -> (c as Reloadable).reload()
        // Gravity.START opens the drawer from the leading edge: left in left-to-right layouts and
        // right in right-to-left ones.
        16 -> (c as HomeBinding).drawerLayout.openDrawer(Gravity.START)
        17 -> NewsView.onToolbarClick(c as NewsView)
        18 -> OptionsView.onToolbarClick(c as OptionsView)
        19 -> OrdersView.onToolbarClick(c as OrdersView)
        20 -> QiwiPhoneView.onToolbarClick(c as QiwiPhoneView)
        21 -> SoundSettingsView.onToolbarClick(c as SoundSettingsView)
        22 -> SupportView.onToolbarClick(c as SupportView)
        23 -> TaximeterView.onToolbarClick(c as TaximeterView)
        else -> TransactionsView.onToolbarClick(c as TransactionsView)
    }

    /**
     * Ignores b; the chosen address is handed unchanged to the ValidateAddressView in c.
     */
    override fun onAddressSelected(address: WS_Address) = ValidateAddressView.onAddressSelected(c as ValidateAddressView, address)
}
