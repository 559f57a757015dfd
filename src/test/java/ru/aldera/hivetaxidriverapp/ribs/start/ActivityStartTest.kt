/*
 * Starts ActivityStart against a server that AppTestSupport launches per test, then checks which
 * activity it opens next. That choice depends on the server's login mode, its registration flag,
 * saved preferences and the country list. nextActivity polls the application's queue of started
 * activities until an intent appears, then requires that ActivityStart is finishing. The server is
 * shut down after every test; a test that never started one leaves it null.
 */
package ru.aldera.hivetaxidriverapp.ribs.start

import android.content.Intent
import config.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityInitPin
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityRegistration
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityStartRegistration
import ru.aldera.hivetaxidriverapp.testing.AppTestSupport
import standin.StandInServer
import state.DriverState
import com.google.gson.JsonArray
import com.hivetaxi.driver.millenium.R

@RunWith(RobolectricTestRunner::class)
class ActivityStartTest {
    private var server: StandInServer? = null

    @After
    fun stopServer() {
        // The null-safe call lets tests that fail before starting a server still tear down.
        server?.shutdown()
    }

    private fun start(): ActivityController<ActivityStart> = Robolectric.buildActivity(ActivityStart::class.java).setup()

    /** Waits for the start to open its next activity, and returns that activity's class name. */
    private fun nextActivity(controller: ActivityController<ActivityStart>): String {
        var next: Intent? = null
        AppTestSupport.waitUntil("the next activity") {
            // Reading nextStartedActivity removes that intent from the queue, so the loop keeps
            // the first non-null one and stops on it.
            next = shadowOf(App.instance).nextStartedActivity
            next != null
        }
        assertTrue(controller.get().isFinishing)
        return next!!.component!!.className
    }

    @Test
    fun registeredDriverGoesThroughCountriesAndTheSessionToMainActivity() {
        server = AppTestSupport.startServer()
        val controller = start()

        // A registered driver ends at MainActivity, after the start has loaded the driver, the
        // profile, the countries and the session car.
        assertEquals(MainActivity::class.java.name, nextActivity(controller))
        val state = App.instance.appComponent.driverState()
        assertEquals(1001L, state.driverId)
        assertEquals("Ivan Petrov", state.profile!!.name)
        assertEquals(1, state.launchState)
        assertEquals(listOf("Russia", "Kazakhstan", "Uzbekistan"), DriverState.getCountries()!!.map { it.name })
        assertEquals(501L, App.instance.appComponent.getSession().car.id)
        // The login sent to Driver.authorize is the driver id 1001 as a string.
        assertEquals("1001", server!!.received("Driver.authorize").single()["params"].asJsonObject["login"].asString)
    }

    @Test
    fun unregisteredDriverGoesToRegistration() {
        server = AppTestSupport.startServer(registered = false)
        assertEquals(ActivityStartRegistration::class.java.name, nextActivity(start()))
    }

    @Test
    fun sharedCarWithoutPinGoesToPinEntry() {
        server = AppTestSupport.startServer(loginMode = "car")
        assertEquals(ActivityInitPin::class.java.name, nextActivity(start()))
    }

    @Test
    fun savedRegistrationStateResumesRegistration() {
        server = AppTestSupport.startServer()
        // commit() writes synchronously, so the saved state is stored before the activity reads
        // it.
        App.instance.getSharedPreferences("regstate", 0).edit().putString("state", "phone").commit()
        val controller = start()

        // The saved registration step is acted on during setup, so the intent is read at once,
        // without waiting.
        assertEquals(ActivityRegistration::class.java.name, shadowOf(App.instance).nextStartedActivity.component!!.className)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun noServerListSendsToRegistrationStart() {
        server = AppTestSupport.startServer()
        App.instance.getSharedPreferences(Constants.SETTINGS, 0).edit()
            .putString(Constants.CENTRAL_SERVER_URL, server!!.centralUrl.replace("/central/", "/nowhere/")).commit()
        assertEquals(ActivityStartRegistration::class.java.name, nextActivity(start()))
    }

    @Test
    fun emptyCountriesListShowsItsToastAndCloses() {
        server = AppTestSupport.startServer()
        // Replacing the countries with an empty array makes the start show its error toast, finish
        // and open nothing.
        server!!.state.add("countries", JsonArray())
        val controller = start()

        AppTestSupport.waitUntil("the toast") { ShadowToast.getLatestToast() != null }
        assertEquals(App.instance.getString(R.string.load_countries_error_message), ShadowToast.getTextOfLatestToast())
        assertTrue(controller.get().isFinishing)
        assertNull(shadowOf(App.instance).nextStartedActivity)
    }
}
