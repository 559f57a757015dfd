/*
 * Drives MainActivity under Robolectric from a fresh start and checks how it handles location
 * permission, location being off, in-app updates and closing the app. Each test resets shared
 * statics and puts Play's FakeAppUpdateManager into UpdateManager before the activity is built, so
 * the activity's update check reaches the fake. Screens and dialogs are found by their tag in
 * Navigation. Taps are followed by idling the main looper, so posted work has run before the
 * asserts. Update tests step the fake through accept, download start and completion, and wait with
 * AppTestSupport.waitUntil for the app to react between steps.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.Context
import android.location.LocationManager
import android.widget.TextView
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.hivetaxi.driver.millenium.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ru.aldera.hivetaxidriverapp.testing.AppTestSupport
import ru.aldera.hivetaxidriverapp.utils.UpdateManager

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var updates: FakeAppUpdateManager

    @Before
    fun setUp() {
        // Statics are cleared before the fake is installed, so the reset cannot drop it. Both
        // steps must finish before open() builds the activity.
        AppTestSupport.resetStatics()
        updates = FakeAppUpdateManager(App.instance)
        UpdateManager.appUpdateManager = updates
    }

    /**
     * Grants fine and background location to the application, which the activity's permission
     * check reads. Tests that skip this see the permission dialog instead.
     */
    private fun grantLocation() = shadowOf(App.instance).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )

    /**
     * setup() takes the activity through create, start, resume and visible, so its first screens
     * and dialogs exist on return.
     */
    private fun open(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    /**
     * Returns null when no view with that id is on screen, which lets a caller tell an absent
     * dialog from an empty one.
     */
    private fun MainActivity.dialogText(id: Int) = findViewById<TextView>(id)?.text?.toString()

    private fun MainActivity.clickPositive() {
        findViewById<TextView>(R.id.tv_default_dialog_positive).performClick()
        // The click may post the dialog's action, and idling runs it before the caller checks
        // Navigation.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun freshCreateAttachesMainRouterAndShowsHome() {
        grantLocation()
        val activity = open().get()

        assertTrue(Navigation.find("MainRouter") is MainRouter)
        assertTrue(Navigation.find(HomeRouter::class.qualifiedName!!) is HomeRouter)
        assertNotNull(activity.findViewById(R.id.tv_home_driver))
    }

    @Test
    fun withoutLocationPermissionTheInfoDialogAsksForFineLocation() {
        val activity = open().get()

        // With no permission granted, the info dialog shows first. Its positive button asks for
        // fine location only, and then the dialog leaves Navigation.
        assertEquals(App.instance.getString(R.string.dialog_info_about_location_permission_message), activity.dialogText(R.id.tv_default_dialog_message))
        activity.clickPositive()
        assertEquals(
            listOf(Manifest.permission.ACCESS_FINE_LOCATION),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
        )
        assertFalse(Navigation.contains("DialogInfoAboutLocationPermission"))
    }

    @Test
    fun withLocationGrantedTheDriverServiceStarts() {
        grantLocation()
        open()

        // Reading nextStartedService takes the intent out of the shadow's queue, so it can be read
        // only once per test.
        val service = shadowOf(App.instance).nextStartedService
        assertEquals(DriverService::class.java.name, service.component!!.className)
        assertFalse(service.getBooleanExtra("enabledWindowTaximetr", true))
        assertEquals("home", service.getStringExtra("appIdParent"))
        // On API 33+ notifications are asked for as well.
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in
            shadowOf(Navigation.activity()).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun locationOffShowsItsDialogAndBackClosesIt() {
        grantLocation()
        // With location services off, the activity shows its dialog and starts no service, even
        // though permission was granted.
        val locationManager = App.instance.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setLocationEnabled(false)
        val activity = open().get()

        assertEquals(App.instance.getString(R.string.dialog_enable_location_message), activity.dialogText(R.id.tv_default_dialog_message))
        assertNull(shadowOf(App.instance).nextStartedService)
        // Back closes only the dialog: it leaves Navigation and the view tree, and the activity
        // keeps running.
        activity.onBackPressed()
        assertFalse(Navigation.contains("DialogLocationDisabled"))
        assertNull(activity.findViewById(R.id.tv_default_dialog_message))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aDownloadedUpdateIsInstalledFromItsDialog() {
        grantLocation()
        // The fake offers version code 2. The activity's check starts the flow, which shows the
        // fake's confirmation dialog.
        updates.setUpdateAvailable(2)
        val activity = open().get()
        AppTestSupport.waitUntil("the update flow") { updates.isConfirmationDialogVisible }

        updates.userAcceptsUpdate()
        updates.downloadStarts()
        updates.downloadCompletes()
        AppTestSupport.waitUntil("the update dialog") { Navigation.contains("DialogUpdateDownloaded") }
        // Confirming the downloaded-update dialog asks the fake to install, which the fake shows
        // as its install splash screen.
        activity.clickPositive()

        assertTrue(updates.isInstallSplashScreenVisible)
    }

    /** Through Play's flow until the update downloads; notifications allowed, so that no other dialog shows. */
    private fun downloadUpdate(): ActivityController<MainActivity> {
        grantLocation()
        shadowOf(App.instance).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        updates.setUpdateAvailable(2)
        val controller = open()
        AppTestSupport.waitUntil("the update flow") { updates.isConfirmationDialogVisible }
        updates.userAcceptsUpdate()
        updates.downloadStarts()
        // Returns with the download started but not completed, so each caller decides when it
        // completes relative to recreating the activity.
        return controller
    }

    @Test
    fun turnedWhileDownloadingTheUpdateDialogShowsOnceAndInstallClosesIt() {
        val controller = downloadUpdate()
        // Recreating between download start and completion checks that the new activity still gets
        // the completion and shows the dialog.
        controller.recreate()
        updates.downloadCompletes()
        AppTestSupport.waitUntil("the update dialog") { Navigation.contains("DialogUpdateDownloaded") }

        controller.get().clickPositive()

        assertFalse(Navigation.contains("DialogUpdateDownloaded"))
    }

    @Test
    fun anUpdateDownloadedBeforeIsOfferedWhenTheScreenOpensAgain() {
        val controller = downloadUpdate()
        updates.downloadCompletes()
        AppTestSupport.waitUntil("the update dialog") { Navigation.contains("DialogUpdateDownloaded") }
        // The negative button dismisses the dialog. The recreated activity then finds the download
        // already complete and offers it again.
        controller.get().findViewById<TextView>(R.id.tv_default_dialog_negative).performClick()
        assertFalse(Navigation.contains("DialogUpdateDownloaded"))

        controller.recreate()

        AppTestSupport.waitUntil("the update dialog again") { Navigation.contains("DialogUpdateDownloaded") }
    }

    @Test
    fun theUpdateFlowsResultReachesTheRouter() {
        // Play's flow as the store starts it: its confirmation screen through the given starter.
        updates = object : FakeAppUpdateManager(App.instance) {
            override fun startUpdateFlowForResult(info: AppUpdateInfo, type: Int, starter: IntentSenderForResultStarter, code: Int): Boolean {
                // An immutable PendingIntent on an empty Intent supplies an IntentSender.
                // Launching it through the starter makes the activity record an intent-sender
                // request, whose code the test replays.
                val screen = PendingIntent.getActivity(App.instance, 0, Intent(), PendingIntent.FLAG_IMMUTABLE).intentSender
                starter.startIntentSenderForResult(screen, code, null, 0, 0, 0, null)
                // The fake's own flow still runs afterwards, so isConfirmationDialogVisible and
                // the download steps work as in the other tests.
                return super.startUpdateFlowForResult(info, type, starter, code)
            }
        }
        UpdateManager.appUpdateManager = updates
        val activity = downloadUpdate().get()
        // Permission is taken away after the flow starts, so the re-check on the result finds it
        // missing.
        shadowOf(App.instance).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        // Dispatching RESULT_CANCELED under the recorded request code delivers the update flow's
        // result the way the activity's result registry would.
        activity.activityResultRegistry.dispatchResult(shadowOf(activity).lastIntentSenderRequest.requestCode, Activity.RESULT_CANCELED, null)

        // The router checks the permissions again.
        assertTrue(Navigation.contains("DialogInfoAboutLocationPermission"))
    }

    @Test
    fun closeAppFinishesTheActivityAndStopsTheDriverService() {
        grantLocation()
        val activity = open().get()

        (Navigation.find("MainRouter") as MainRouter).closeApp()

        // closeApp both finishes the activity and stops DriverService, the service that was
        // started on open.
        assertTrue(activity.isFinishing)
        assertEquals(DriverService::class.java.name, shadowOf(App.instance).nextStoppedService.component!!.className)
    }
}
