/*
 * Gets a Robolectric test running against a StandInServer. startServer clears state that earlier
 * tests in the same JVM left behind, starts the server and writes the settings for it.
 * startSession then asks the central server for the list and waits until the app's driver state
 * holds an id. openMain builds MainActivity with the update service and permissions already in
 * place. Every wait goes through waitUntil, which advances the main looper while the network
 * threads answer.
 */
package ru.aldera.hivetaxidriverapp.testing

import android.Manifest
import android.os.Looper
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.robolectric.Robolectric
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.utils.UpdateManager
import java.time.Duration
import butterknife.internal.DebouncingOnClickListener
import config.Constants
import org.junit.Assert.assertTrue
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import state.DriverState

/** The stand-in server on loopback, and the app's settings pointed at it. */
object AppTestSupport {
    /**
     * The defaults give a registered driver "1001" in driver mode. commit() writes synchronously,
     * so every setting is stored before this returns, and the caller owns the returned server and
     * must shut it down.
     */
    fun startServer(registered: Boolean = true, loginMode: String = "driver", login: String = "1001", key: String = "k-1001-secret"): StandInServer {
        resetStatics()
        val server = StandInServer().start()
        App.instance.getSharedPreferences(Constants.SETTINGS, 0).edit()
            .putString(Constants.CENTRAL_SERVER_URL, server.centralUrl)
            .putBoolean(Constants.REGISTERED, registered)
            .putString(Constants.LOGIN_MODE, loginMode)
            .putString(Constants.DRIVER_LOGIN, login)
            .putString(Constants.DRIVER_KEY, key)
            .commit()
        return server
    }

    /** MainActivity with location granted and Play's update service faked (no update). */
    fun openMain(): MainActivity {
        // This is set before the activity is built, so anything the activity does while it is
        // created already sees the fake manager.
        UpdateManager.appUpdateManager = FakeAppUpdateManager(App.instance)
        shadowOf(App.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // setup() takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Finds the local server through the central one and authorises the session's socket. */
    fun startSession(server: StandInServer) {
        // Only the listener sets this. onError leaves it false, so a failed lookup ends in
        // waitUntil's timeout assertion.
        var found = false
        App.instance.appComponent.network().getCentralLoginHelper().requestLocalServerList(object : CentralLoginHelper.Listener {
            override fun onGotServerList(servers: List<String>) {
                found = true
            }

            override fun onError() {}
        })
        waitUntil("the server list") { found }
        App.instance.startSession()
        // A driverId of -1 counts as not yet authorised.
        waitUntil("the session") { App.instance.appComponent.driverState().driverId != -1L }
    }

    /**
     * What outlives one test in this JVM: the navigation stack, the countries, and ButterKnife's
     * click debouncing, whose re-enabling post a test's end may drop.
     */
    fun resetStatics() {
        // The field is static, so setBoolean takes a null target.
        DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        @Suppress("UNCHECKED_CAST")
        (Navigation::class.java.getDeclaredField("routers").apply { isAccessible = true }.get(Navigation) as MutableList<Any>).clear()
        (Navigation::class.java.getDeclaredField("views").apply { isAccessible = true }.get(Navigation) as MutableMap<*, *>).clear()
        // This and the PIN flag go back to their starting values.
        DriverState.setCountries(null)
        App.pinVerified = false
    }

    /**
     * Runs the main looper, a frame at a time, until the condition holds, as the app's network
     * answers arrive.
     */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // idleFor advances Robolectric's clock by one 16 ms frame and runs whatever falls due;
            // it does not wait in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (condition()) {
                // What a network thread posted just before the condition came true runs now.
                shadowOf(Looper.getMainLooper()).idle()
                return
            }
            // The real sleep gives OkHttp's threads time to post their answers.
            Thread.sleep(10)
        }
        // The deadline is measured on the wall clock: about 10 s of real time, whatever the
        // looper's clock has reached.
        assertTrue("timed out waiting for $what", condition())
    }
}
