package ru.aldera.hivetaxidriverapp.utils

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter

/**
 * In-app updates through Play Core: an available flexible update is downloaded in the background,
 * the main screen then offers to install it.
 */
object UpdateManager {
    const val REQUEST_CODE = 782

    /** Play's update service; where there is no Play Store it finds no update. */
    var appUpdateManager: AppUpdateManager? = null

    private fun manager(): AppUpdateManager =
        appUpdateManager ?: AppUpdateManagerFactory.create(App.instance).also { appUpdateManager = it }

    fun checkForUpdate(router: MainRouter) {
        val manager = manager()
        manager.registerListener { state ->
            if (state.installStatus() == InstallStatus.DOWNLOADED) MainRouter.showUpdateDownloadedDialog(router)
        }
        manager.appUpdateInfo.addOnSuccessListener { info ->
            val activity = Navigation.activity()
            if (activity != null && info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                manager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, REQUEST_CODE)
            }
        }
    }

    fun installUpdate() {
        manager().completeUpdate()
    }
}
