/*
 * Builds the dependency graph when the process starts and keeps a list of live activities so that
 * all of them can be finished together. startSession sets the socket's connect hook to
 * authorisation before it connects, then fills blockedApps on a background thread. exitApp stops
 * DriverService, disconnects that same socket and finishes the listed activities. The companion's
 * instance is set in onCreate and serves code that has no Context, such as NetworkHelper's header
 * interceptor.
 */
package ru.aldera.hivetaxidriverapp

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import ru.aldera.hivetaxidriverapp.data.BlockedAppInfo
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAuthorize
import ru.aldera.hivetaxidriverapp.di.AppComponent
import ru.aldera.hivetaxidriverapp.di.DaggerAppComponent
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import kotlin.concurrent.thread

class App : Application() {
    lateinit var appComponent: AppComponent

    /**
     * Entries are added on create and removed on destroy, so the list holds only activities that
     * are not yet destroyed.
     */
    private val activities = mutableListOf<Activity>()

    /** The installed apps that are on the stop list, found when the session starts. */
    @Volatile
    @JvmField
    var blockedApps: List<BlockedAppInfo> = emptyList()

    fun getComponent(): AppComponent = appComponent

    override fun onCreate() {
        super.onCreate()
        // Set before the graph is built, because code with no Context of its own reaches the
        // application through App.instance.
        instance = this
        appComponent = DaggerAppComponent(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /** Connects the session's socket; every new socket authorises the driver with the saved id and key. */
    fun startSession() {
        val settings = appComponent.settings()
        appComponent.network().getWebSocket().run {
            // The hook is set before connect so the first connection is authorised too. The login
            // and key are read each time the hook runs, so a changed login is used on the next
            // connection.
            setOnConnect { WSAuthorize.request(settings.getDriverLogin(), settings.getDriverKey()) }
            connect()
        }
        // A failed stop-list request or lookup is only logged, and blockedApps keeps its previous
        // value.
        thread { runCatching { loadBlockedApps() }.onFailure { Log.w("App", "stop list", it) } }
    }

    fun loadBlockedApps() {
        // A package name that getApplicationInfo can't find is dropped, so only installed apps
        // remain. The list is replaced whole, and with @Volatile other threads see the new list,
        // never a half-built one.
        blockedApps = appComponent.network().getStopListApi().stopList.mapNotNull { name ->
            runCatching { packageManager.getApplicationInfo(name, 0) }.getOrNull()?.let {
                BlockedAppInfo(packageManager.getApplicationLabel(it).toString(), packageManager.getApplicationIcon(it), name)
            }
        }
    }

    /** Finishes every activity of the app. */
    fun closeApp() {
        // Iterates a copy so that removals made by onActivityDestroyed can't change the list under
        // the loop.
        activities.toList().forEach { if (!it.isFinishing) it.finish() }
    }

    /** Ends the session and the driver's work, then closes the app. */
    fun exitApp() {
        stopService(Intent(this, DriverService::class.java))
        appComponent.network().getWebSocket().disconnect()
        closeApp()
    }

    companion object {
        lateinit var instance: App

        /** Set once the PIN of a shared car ("car" login mode) has been entered. */
        @JvmStatic
        var pinVerified: Boolean = false

        fun exit() = instance.exitApp()
    }
}
