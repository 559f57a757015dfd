/*
 * Packs another set of single-method callbacks into one class holding a target c and a selector b.
 * One instance can thus act as a future resolver, content-commit listener, critical section,
 * accessibility command, deferred-component handler, task continuation, or toolbar click and back
 * listener. Each override casts c to the type its branch expects and forwards the callback's
 * arguments to a handler on that type; if b and c disagree, the cast throws ClassCastException.
 * Only then, execute and onClick read b. onBack delegates to onClick, so for a given b a back
 * press and a click run the same branch.
 */
package androidx.camera.core.internal

import android.os.Bundle
import android.view.View

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider

import java.util.concurrent.CountDownLatch

import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.ribs.about.AboutView
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatView
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugView
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansView
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.FreeRideOptionsView
import ru.aldera.hivetaxidriverapp.ribs.freeridetariffs.FreeRideTariffsView
import ru.aldera.hivetaxidriverapp.ribs.history.HistoryView
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryView
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsView
import ru.aldera.hivetaxidriverapp.ribs.home.HomeView
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsView
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsView
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkView
import ru.aldera.hivetaxidriverapp.ribs.qiwibill.QiwiBillView
import ru.aldera.hivetaxidriverapp.ribs.qiwisuccess.QiwiSuccessView
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsView
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsView
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterView
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveView
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuView
import ru.aldera.hivetaxidriverapp.utils.UpdateManager

// Shared callback holder: b selects which action is run on the object c.
class g_2(@JvmField val c: Any?, @JvmField val b: Int) : CallbackToFutureAdapter.Resolver<Any?>,
        InputConnectionCompat.OnCommitContentListener, SynchronizationGuard.CriticalSection<Any?>,
        AccessibilityViewCommand, Deferred.DeferredHandler<Any?>,
        Continuation<Any?, Any?>, Toolbar.OnClickListener, Toolbar.OnBackListener, UpdateManager.InstallListener {
    /**
     * Ignores b; c must be a YuvToJpegProcessor, and the handler's return value is what the
     * resolver gives back to CallbackToFutureAdapter.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? =
            YuvToJpegProcessor.a(c as YuvToJpegProcessor, completer)

    /**
     * With b 7 the task, which may be null, goes to the SessionReportingCoordinator. Every other
     * value treats c as a CountDownLatch and passes it with the task to Utils.
     */
    override fun then(task: Task<Any?>?): Any? = when (b) {
        7 -> SessionReportingCoordinator.a(c as SessionReportingCoordinator, task)
        else -> Utils.c(c as CountDownLatch, task)
    }

    /**
     * Ignores b; c must be a View, passed with the committed content, flags and options. The
     * Boolean result tells the input method whether the content was accepted.
     */
    override fun onCommitContent(
            content: InputContentInfoCompat?,
            flags: Int,
            opts:
            Bundle?,
    ): Boolean = InputConnectionCompat.a(c as View, content, flags, opts)

    /**
     * Runs under the synchronization guard. With b 2 it loads client metrics, with b 3 it cleans
     * up the event store, and with any other value it hands c to Uploader. The chosen call's
     * result is returned to the guard.
     */
    override fun execute(): Any? = when (b) {
        2 -> (c as ClientHealthMetricsStore).loadClientMetrics()
        3 -> (c as EventStore).cleanUp()
        else -> Uploader.i(c as Uploader)
    }

    /**
     * Ignores b; once the deferred component becomes available, its Provider, which may be null,
     * is forwarded to the proxy in c.
     */
    override fun handle(provider: Provider<Any?>?) =
            CrashlyticsNativeComponentDeferredProxy.a(c as CrashlyticsNativeComponentDeferredProxy, provider)

    /**
     * Ignores b; the Boolean result reports whether the accessibility action on the drag handle
     * was performed.
     */
    override fun perform(
            view: View?,
            arguments:
            AccessibilityViewCommand.CommandArguments?,
    ): Boolean = BottomSheetDragHandleView.a(c as BottomSheetDragHandleView, view, arguments)

    /**
     * Codes 9 to 28 each select one screen. b 27 calls onToolbarAction on TaximeterView rather
     * than a click handler, and b 28 calls the handler as an instance method. Any code not listed,
     * such as 19 or 29, ends in TaximeterMenuView.
     */
    override fun onClick() = when (b) {
        9 -> AboutView.onToolbarClick(c as AboutView)
        10 -> ChatView.onToolbarClick(c as ChatView)
        11 -> DebugView.onToolbarClick(c as DebugView)
        12 -> DriverPlansView.onToolbarClick(c as DriverPlansView)
        13 -> FreeRideOptionsView.onToolbarClick(c as FreeRideOptionsView)
        14 -> FreeRideTariffsView.onToolbarClick(c as FreeRideTariffsView)
        15 -> HistoryView.onToolbarClick(c as HistoryView)
        16 -> HitchhikeHistoryView.onToolbarClick(c as HitchhikeHistoryView)
        17 -> HitchhikeTicketsView.onToolbarClick(c as HitchhikeTicketsView)
        18 -> HomeView.onToolbarClick(c as HomeView)
        20 -> NavigatorsView.onToolbarClick(c as NavigatorsView)
        21 -> OrderDetailsView.onToolbarClick(c as OrderDetailsView)
        22 -> OrderWorkView.onToolbarClick(c as OrderWorkView)
        23 -> QiwiBillView.onToolbarClick(c as QiwiBillView)
        24 -> QiwiSuccessView.onToolbarClick(c as QiwiSuccessView)
        25 -> SettingsView.onToolbarClick(c as SettingsView)
        26 -> StandsView.onToolbarClick(c as StandsView)
        27 -> TaximeterView.onToolbarAction(c as TaximeterView)
        28 -> (c as TaximeterHiveView).onToolbarClick()
        else -> TaximeterMenuView.onToolbarClick(c as TaximeterMenuView)
    }

    /**
     * Back presses reuse the click branch chosen by b, so a screen that registers this instance as
     * both listeners handles them alike.
     */
    override fun onBack() = onClick()
}
