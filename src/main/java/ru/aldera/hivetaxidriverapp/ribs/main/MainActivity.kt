/*
 * Single activity that forwards lifecycle events, intents, back presses and permission and
 * activity results to a MainRouterView interactor obtained lazily. That interactor is reused from
 * a "MainRouter" already known to Navigation, or a new MainRouter is built from the app component,
 * wired and attached. onCreate applies the router's locale to the application and activity
 * resources before super.onCreate runs. It then sets the theme and content and hands the activity
 * to Navigation. Location permission results form a chain: fine location, then background location
 * on Q and later, then checkPermissions.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.hivetaxi.driver.millenium.R
import intents.IntentData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import mainscreen.MainRouterView
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.utils.ViewUtils

class MainActivity : AppCompatActivity() {

    /**
     * First touched by currentLocale() in onCreate. Reusing an existing MainRouter keeps its state
     * across activity recreation, and on that path setRouter and onAttach are not called again.
     */
    private val router: MainRouterView by lazy {
        val mainRouter = Navigation.findRouter("MainRouter")
        if (mainRouter is MainRouter) {
            mainRouter.provideInteractor()
        } else {
            (application as App)
                .appComponent
                .mainComponentBuilder()
                .build()
                .let { MainRouter(it) }
                .let {
                    // Wiring order is setRouter, onAttach, then Navigation.attach. The lazy value
                    // is a fresh provideInteractor() call made after attachment.
                    it.provideInteractor().also { mainRouterView ->
                        mainRouterView.setRouter(it)
                        mainRouterView.onAttach()
                    }.also { _ ->
                        Navigation.attach(it, true)
                    }
                    it.provideInteractor()
                }
        }
    }

    /**
     * Lazy because findViewById needs the content view set in onCreate. It is first read in
     * onStart.
     */
    internal val screensContainer by lazy { findViewById<View>(R.id.screens_container) }

    private val globalLayoutListener by lazy { LayoutListener(this) }

    /**
     * Kept mutable inside the module, while other callers see it only through the read-only
     * loadingStateFlow.
     */
    internal val loadingFlow = MutableStateFlow(value = false)
    val loadingStateFlow: StateFlow<Boolean>
        get() = loadingFlow

    /**
     * All launchers are registered as fields during construction, because
     * registerForActivityResult must be called before the activity reaches STARTED.
     */
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            onPermissionResult(result)
        }

    val appSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // ignore result
        }

    /**
     * Whatever the settings screen returns, the location permission request is made again.
     */
    val locationSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onRequestDialogShown()
        }

    val intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            onIntentSenderResult(result)
        }

    init {
        // Registered only for its callback; the launcher itself is not kept.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onLocationSettingsResult(result)
        }
    }

    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            onNotificationPermissionResult(result)
        }

    val fineLocationLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            onFineLocationResult(result)
        }

    private val backgroundLocationLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            onBackgroundLocationResult(result)
        }

    /**
     * Drives the router through its whole teardown sequence in lifecycle order before the
     * framework finishes the activity.
     */
    override fun finish() {
        with(router) {
            onPause()
            onBeforeStop()
            onStop()
            onBeforeDestroy()
            onDestroy()
        }
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 781 is forwarded. Its result code goes to the same router method the
        // launcher-based location settings callback uses.
        if (requestCode == 781) {
            router.onLocationSettingsResult(resultCode)
        }
    }

    override fun onBackPressed() {
        Navigation.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reading the locale here creates the router, if needed, before super.onCreate.
        val locale = router.currentLocale()

        // Application-wide resources are updated in place through their existing configuration.
        with(application.resources) {
            with(configuration) {
                setLocale(locale)
                updateConfiguration(this, displayMetrics)
            }
        }

        // The activity's resources get a fresh Configuration that carries only the locale.
        with(resources) {
            Configuration().apply {
                setLocale(locale)
                resources.updateConfiguration(this, displayMetrics)
            }
        }

        // Runs before super.onCreate, so the router acts before the framework restores saved
        // state.
        router.onBeforeCreate()

        super.onCreate(savedInstanceState)

        // Set after super.onCreate but before setContentView, so the layout inflates with the
        // router's theme.
        setTheme(router.themeResId())
        setContentView(R.layout.activity_main)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.requestApplyInsets()
        }

        // The ViewCompat call covers every API level, including those below O.
        ViewCompat.requestApplyInsets(window.decorView)

        // Navigation gets this activity before router.onCreate. The flag is true only on a fresh
        // launch, not on recreation.
        Navigation.setActivity(this)
        router.onCreate(savedInstanceState == null)

        // The launch intent is handled only on fresh creation, so recreating the activity does not
        // replay it. Later intents arrive through onNewIntent.
        if (savedInstanceState == null && intent != null) {
            router.onIntent(IntentData(intent.action, intent.extras))
        }
    }

    /**
     * The router's onBeforeDestroy and onDestroy bracket super.onDestroy, the same pattern onStop
     * uses.
     */
    override fun onDestroy() {
        router.onBeforeDestroy()
        super.onDestroy()
        router.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        router.onIntent(IntentData(intent.action, intent.extras))
    }

    override fun onPause() {
        super.onPause()
        router.onPause()
    }

    override fun onResume() {
        super.onResume()
        router.onResume()
    }

    override fun onStart() {
        super.onStart()
        // The layout listener is added on each start, before the router's onStart.
        screensContainer.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        router.onStart()
    }

    override fun onStop() {
        // Only during a configuration change is the decor view released through ViewUtils, before
        // the router's stop callbacks run.
        if (isChangingConfigurations) {
            ViewUtils.release(window.decorView)
        }
        router.onBeforeStop()
        super.onStop()
        router.onStop()
    }

    private fun onPermissionResult(granted: Boolean) {
        router.onPermissionResult(granted)
    }

    private fun onIntentSenderResult(activityResult: ActivityResult) {
        router.onIntentSenderResult(activityResult.resultCode)
    }

    private fun onLocationSettingsResult(activityResult: ActivityResult) {
        router.onLocationSettingsResult(activityResult.resultCode)
    }

    /**
     * On denial, a request that may still show a rationale is retried through the router.
     * Otherwise the permissions dialog is shown. On grant, Q and later go on to ask for background
     * location, and older versions finish with checkPermissions.
     */
    private fun onFineLocationResult(granted: Boolean) {
        if (!granted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
                router.requestLocationPermission()
            else
                router.showPermissionsDialog()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                backgroundLocationLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            else
                router.checkPermissions()
        }
    }

    private fun onRequestDialogShown() {
        router.requestLocationPermission()
    }

    /**
     * A grant here ends the location chain. Denial follows the same rationale rule as fine
     * location.
     */
    private fun onBackgroundLocationResult(granted: Boolean) {
        if (!granted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
                router.requestLocationPermission()
            else
                router.showPermissionsDialog()
        } else {
            router.checkPermissions()
        }
    }

    /**
     * A grant needs no action. A denial that still allows a rationale rechecks all permissions
     * instead of asking directly.
     */
    private fun onNotificationPermissionResult(granted: Boolean) {
        if (!granted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS))
                router.checkPermissions()
            else
                router.showPermissionsDialog()
        }
    }

    /**
     * Builds an intent with CLEAR_TOP plus NEW_TASK, so it can be started from a non-activity
     * context and any existing instance is brought forward. Only the given intent's extras are
     * copied, not its action.
     */
    object Starter {
        fun start(context: Context, intent: Intent?) {
            val i = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }.apply {
                flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK
                if (intent != null && intent.extras != null) {
                    intent.extras?.let { putExtras(it) }
                }
            }
            context.startActivity(i)
        }
    }
}
