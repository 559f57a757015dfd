/*
 * Decides where the app goes at launch. onCreate creates or reuses the StartRouter held by
 * Navigation, then startFlow either resumes registration or requests the server list and, once
 * countries are loaded, routes to registration, PIN entry or a new session. In the session case a
 * Timer polls through StartTimerTask until MainActivity takes over; finish unregisters the router
 * unless only the configuration changes, and onDestroy cancels the timer.
 */
package ru.aldera.hivetaxidriverapp.ribs.start

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.hivetaxi.driver.millenium.R
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityInitPin
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityRegistration
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityStartRegistration
import startmodule.StartPresenter
import state.DriverState
import java.util.Timer

class ActivityStart : AppCompatActivity() {
    /**
     * Reuses the StartRouter already registered in Navigation, so a recreated activity keeps the
     * same presenter; otherwise it builds one from the app component, attaches presenter and
     * router to each other and registers the router.
     */
    private val component: StartPresenter by lazy {
        val existingRouter = Navigation.find("StartRouter")
        if (existingRouter is StartRouter) {
            existingRouter.presenter()
        } else {
            val app = this.getApplication() as App
            val builder = app.appComponent.startComponentBuilder()
            val router: StartRouter = StartRouter(builder.build())
            val presenter = router.presenter()
            presenter.attachRouter(router)
            Navigation.attach(router, true)
            router.presenter()
        }
    }

    /**
     * Set only by routeAfterServerList in the session branch; onDestroy cancels and clears it.
     */
    private var retryTimer: Timer? = null

    @BindView(R.id.pb_start_activity)
    lateinit var progressBar: ProgressBar

    private fun startFlow() {
        setContentView(R.layout.activity_start)
        ButterKnife.bind(this)
        // With no stored profile the user is marked not authorized, and the login helper gets this
        // app's package name before any server list request below.
        if (App.instance.appComponent.driverState().profile == null) {
            App.instance.appComponent.settings().setAuthorized(false)
            App.instance.appComponent.network()
                .getCentralLoginHelper().setOrganizationPackage(
                    getApplication().getPackageName()
                )
        }
        // A "state" key in the regstate preferences sends the user straight to
        // ActivityRegistration in a new task with CLEAR_TOP, and this screen closes.
        if (App.instance.getSharedPreferences(
                "regstate",
                Context.MODE_PRIVATE
            ).contains("state")
        ) {
            val applicationContext = applicationContext
            val intent = Intent(
                applicationContext,
                ActivityRegistration::class.java
            )
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            applicationContext.startActivity(intent)
            this@ActivityStart.finish()
        } else {
            App.instance.appComponent.network()
                .getCentralLoginHelper().requestLocalServerList(
                    object :
                        CentralLoginHelper.Listener {
                        override fun onGotServerList(servers: List<String>) {
                            // Missing countries are loaded first; on success the callback calls
                            // startFlow again, which requests the server list a second time and
                            // then routes.
                            if (DriverState.getCountries() == null) {
                                loadCountriesThenStart(this@ActivityStart)
                            } else {
                                routeAfterServerList(this@ActivityStart)
                            }
                        }

                        override fun onError() {
                            ActivityStartRegistration.launch(this@ActivityStart)
                            this@ActivityStart.finish()
                        }
                    })
        }
    }

    override fun finish() {
        super.finish()
        // During a rotation the router must stay registered so the lazy component finds it again;
        // only a real finish removes it.
        if (!isChangingConfigurations) {
            val router = Navigation.find(
                "StartRouter"
            )
            if (router != null) {
                Navigation.remove(
                    router
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the lazy property forces the router lookup or creation before startFlow runs.
        this.component
        startFlow()
    }

    override fun onDestroy() {
        super.onDestroy()
        val timer = retryTimer
        if (timer != null) {
            timer.cancel()
            retryTimer = null
        }
    }

    object ActivityStartLauncher {
        fun start(context: Context) {
            val intent = Intent(context, ActivityStart::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    companion object {
        const val STATE_INIT: Int = 0
        fun routeAfterServerList(activity: ActivityStart) {
            // Not registered leads to registration start; a login mode other than "car", or a
            // verified PIN, starts the session; otherwise the PIN screen opens.
            if (!App.instance.appComponent.settings().isRegistered()) {
                ActivityStartRegistration.launch(activity.applicationContext)
                activity.finish()
            } else if ((App.instance.appComponent.settings().getLoginMode() != "car" || App.pinVerified)) {
                App.instance.appComponent.driverState().launchState =
                  1
                App.instance.startSession()
                // The task runs at once and then every 300 ms until driverId is no longer -1, then
                // opens MainActivity on the UI thread and cancels itself.
                val startTimer = Timer()
                startTimer.schedule(
                    StartTimerTask(
                        activity
                    ), 0, 300
                )
                activity.retryTimer = startTimer
            } else {
                val ctx = activity.applicationContext
                val intent = Intent(ctx, ActivityInitPin::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ctx.startActivity(intent)
                activity.finish()
            }
        }

        fun loadCountriesThenStart(activity: ActivityStart) {
            val hiveApi = App.instance.appComponent.network().getHiveApi()
            if (DriverState.getCountries() == null && hiveApi != null) {
                hiveApi.getCountries().enqueue(CountriesCallback(activity))
            } else {
                activity.startFlow()
            }
        }

        fun continueStart(activity: ActivityStart) {
            activity.startFlow()
        }

        /**
         * Only reads the lazy component so the StartRouter exists before StartTimerTask hands over
         * to MainActivity.
         */
        fun ensureComponent(activity: ActivityStart) {
            activity.component
        }
    }
}
