/*
 * Everything MainActivity calls on the main screen's logic: lifecycle hooks with before-hooks
 * around create, stop and destroy, incoming intents, the results of permission, intent-sender and
 * location-settings requests, and the permission actions.
 */
package mainscreen

import android.os.Bundle
import intents.IntentData
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter
import java.util.Locale

/**
 * What MainActivity asks of the main screen's logic: its lifecycle, intents and the answers of
 * its permission and settings requests.
 */
interface MainRouterView {
    /**
     * MainInteractor's onCreate and checks call getRouter, so this must come before them.
     */
    fun setRouter(router: MainRouter)
    fun onAttach()
    fun currentLocale(): Locale
    fun themeResId(): Int
    fun onBeforeCreate()
    fun onCreate(isFresh: Boolean)
    fun onIntent(intentData: IntentData)
    fun onStart()
    fun onResume()
    fun onPause()
    fun onBeforeStop()
    fun onStop()
    fun onBeforeDestroy()
    fun onDestroy()
    fun onPermissionResult(granted: Boolean)
    fun onIntentSenderResult(resultCode: Int)
    fun onLocationSettingsResult(resultCode: Int)
    fun requestLocationPermission()
    fun showPermissionsDialog()
    fun checkPermissions()
}
