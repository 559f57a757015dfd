/*
 * Main screen logic, called by MainActivity through MainRouterView. onCreate puts the home screen
 * on Navigation once. Start and every permission or settings answer lead into checkPermissions,
 * which checks location permission, then location services, then notifications. It shows at most
 * one dialog per tag and starts the driver service only when location is fully available.
 */
package mainrib

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import app.sheet.BaseInteractor
import com.hivetaxi.driver.millenium.R
import dialogmodel.DialogParams
import dialog.DialogInteractor
import dialogrouter.DialogComponents
import dialogrouter.DialogRouter
import intents.IntentData
import mainscreen.MainRouterView
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter
import ru.aldera.hivetaxidriverapp.utils.UpdateManager
import java.util.Locale

/**
 * The main screen's logic: home on a fresh start, then location permission and location services
 * checked at every start and after every answer; with all in place the driver service runs.
 */
class MainInteractor : BaseInteractor<MainComponent, MainRouter>(), MainRouterView {

    /**
     * onCreate and the checks call getRouter, which throws until this has run.
     */
    override fun setRouter(router: MainRouter) = attachRouter(router)

    override fun onAttach() {}

    override fun currentLocale(): Locale = Locale.getDefault()

    override fun themeResId(): Int = R.style.AppTheme

    override fun onBeforeCreate() {}

    override fun onCreate(isFresh: Boolean) {
        // Home is added only on a fresh create, and only when Navigation does not already hold it,
        // so this never pushes a second one.
        if (isFresh && !Navigation.contains(HomeRouter::class.qualifiedName!!)) {
            Navigation.push(HomeRouter.create(getRouter().component()), false)
        }
        UpdateManager.checkForUpdate(getRouter())
    }

    /** Nothing on this screen acts on an intent's action. */
    override fun onIntent(intentData: IntentData) {}

    override fun onStart() = checkPermissions()

    override fun onResume() {}

    override fun onPause() {}

    override fun onBeforeStop() {}

    override fun onStop() {}

    override fun onBeforeDestroy() {}

    /** Leaving for good drops the main screen and everything on it from Navigation. */
    override fun onDestroy() {
        // Only while leaving for good: popTo first drops what sits above the main router, then the
        // main router itself is removed.
        if (Navigation.isClosing() && Navigation.contains(MAIN_ROUTER)) {
            Navigation.popTo(MAIN_ROUTER)
            Navigation.remove(MAIN_ROUTER)
        }
    }

    /**
     * The answer's value is ignored; checkPermissions reads the current grants and settings
     * itself.
     */
    override fun onPermissionResult(granted: Boolean) = checkPermissions()

    override fun onIntentSenderResult(resultCode: Int) = checkPermissions()

    override fun onLocationSettingsResult(resultCode: Int) = checkPermissions()

    /**
     * Asks only for fine location, and nothing happens if the activity or its launcher is missing.
     */
    override fun requestLocationPermission() {
        (Navigation.activity() as? MainActivity)?.fineLocationLauncher?.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /** Permissions refused for good can only be given in the app's settings. */
    override fun showPermissionsDialog() {
        // A dialog already open under this tag is not stacked again.
        if (Navigation.contains(PERMISSIONS_DIALOG)) return
        val context = Navigation.context()
        val params = DialogParams(
            message = context.getString(R.string.dialog_permissions_message),
            acceptButton = context.getString(R.string.dialog_permissions_positive_button),
            discardButton = context.getString(R.string.cancel),
            listener = object : DialogInteractor.OnClickListener {
                // Opens this app's details page in the system settings, with the package URI built
                // from the context's package name.
                override fun onClick() {
                    (Navigation.activity() as? MainActivity)?.appSettingsLauncher?.launch(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                    )
                }
            }
        )
        DialogRouter.create(DialogComponents.create(getRouter().component(), "builder", params), PERMISSIONS_DIALOG).let {
            // The interactor gets its router before the push, since accept and close call
            // getRouter.
            it.interactor().attachRouter(it)
            Navigation.push(it, true)
        }
    }

    override fun checkPermissions() {
        val context = Navigation.activity() as? MainActivity ?: return
        val router = getRouter()
        // Before Android 10, background location comes with fine location and counts as granted.
        // From 10 on it needs its own grant, so fine granted but background refused still shows
        // the info dialog.
        val background = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
            granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        if (!granted(context, Manifest.permission.ACCESS_FINE_LOCATION) || !background) {
            if (!Navigation.contains(LOCATION_PERMISSION_DIALOG)) router.showLocationPermissionInfoDialog()
            return
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!LocationManagerCompat.isLocationEnabled(locationManager)) {
            if (!Navigation.contains(LOCATION_DISABLED_DIALOG)) router.showLocationDisabledDialog()
            return
        }
        // Both conditions now hold, so any dialog still asking for them is removed.
        Navigation.remove(LOCATION_PERMISSION_DIALOG)
        Navigation.remove(LOCATION_DISABLED_DIALOG)
        // Notification permission exists only from API 33, and the service starts whatever the
        // answer.
        if (Build.VERSION.SDK_INT >= 33 && !granted(context, Manifest.permission.POST_NOTIFICATIONS)) {
            MainRouter.requestNotificationPermission()
        }
        // Reached on every call that passes the checks, so each start or answer with everything in
        // place calls it again.
        MainRouter.startDriverService()
    }

    private fun granted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Tags under which Navigation holds the main router and the three dialogs.
     */
    companion object {
        private const val MAIN_ROUTER = "MainRouter"
        private const val PERMISSIONS_DIALOG = "DialogPermissions"
        private const val LOCATION_PERMISSION_DIALOG = "DialogInfoAboutLocationPermission"
        private const val LOCATION_DISABLED_DIALOG = "DialogLocationDisabled"
    }
}
