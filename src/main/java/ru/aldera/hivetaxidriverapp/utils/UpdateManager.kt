/*
 * Runs the in-app update check for the main screen. checkForUpdate creates the Play Core manager
 * on first use, registers one install-state listener per manager, and asks for update info. A
 * downloaded update, whether found now or reported later by the listener, opens the downloaded
 * dialog unless that dialog is already shown. An available flexible update starts its flow through
 * MainActivity, and installUpdate then completes the install.
 */
package ru.aldera.hivetaxidriverapp.utils

import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter

/**
 * In-app updates through Play Core: an available flexible update is downloaded in the background,
 * the main screen then offers to install it, also when it opens on an update downloaded before.
 */
object UpdateManager {
    const val REQUEST_CODE = 782

    /** Play's update service; where there is no Play Store it finds no update. */
    var appUpdateManager: AppUpdateManager? = null

    /** The manager that the one install-state listener is registered with. */
    private var listening: AppUpdateManager? = null

    /**
     * Created once from the application and then kept; a manager assigned from outside is used
     * instead.
     */
    private fun manager(): AppUpdateManager =
        appUpdateManager ?: AppUpdateManagerFactory.create(App.instance).also { appUpdateManager = it }

    fun checkForUpdate(router: MainRouter) {
        val manager = manager()
        // Registering only when the manager changes keeps repeated checks from stacking listeners,
        // while a newly assigned manager gets its own listener.
        if (listening !== manager) {
            listening = manager
            // The main screen's router of the moment, as MainActivity finds it.
            manager.registerListener { state ->
                if (state.installStatus() == InstallStatus.DOWNLOADED) (Navigation.find("MainRouter") as? MainRouter)?.let(::showDownloaded)
            }
        }
        // The info arrives asynchronously, so the activity is looked up when it comes; a failed
        // request reaches no listener here.
        manager.appUpdateInfo.addOnSuccessListener { info ->
            val activity = Navigation.activity() as? MainActivity
            // Checked first, so a download finished earlier is offered for install instead of
            // starting another flow.
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                showDownloaded(router)
            } else if (activity != null && info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                // The flow's result reaches the router through the activity's intentSenderLauncher.
                val starter = IntentSenderForResultStarter { intent, _, fillInIntent, flagsMask, flagsValues, _, _ ->
                    activity.intentSenderLauncher.launch(
                        IntentSenderRequest.Builder(intent).setFillInIntent(fillInIntent).setFlags(flagsValues, flagsMask).build()
                    )
                }
                manager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, starter, REQUEST_CODE)
            }
        }
    }

    private fun showDownloaded(router: MainRouter) {
        // The dialog is found by name, so a check and the listener arriving together still show it
        // only once.
        if (!Navigation.contains(DOWNLOADED_DIALOG)) MainRouter.showUpdateDownloadedDialog(router)
    }

    fun installUpdate() {
        // Play Core's completeUpdate installs the downloaded update and restarts the app.
        manager().completeUpdate()
    }

    private const val DOWNLOADED_DIALOG = "DialogUpdateDownloaded"
}
