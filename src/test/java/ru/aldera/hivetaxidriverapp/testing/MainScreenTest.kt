/*
 * Base for main-screen tests: before each test it starts the server, authorises the session and
 * then opens the activity; afterwards it drains the looper and shuts the server down.
 */
package ru.aldera.hivetaxidriverapp.testing

import org.junit.After
import org.junit.Before
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import standin.StandInServer

/** A running session against the stand-in server, and the main screen open. */
abstract class MainScreenTest {
    protected lateinit var server: StandInServer
    protected lateinit var activity: MainActivity

    @Before
    fun startMainScreen() {
        server = AppTestSupport.startServer()
        AppTestSupport.startSession(server)
        activity = AppTestSupport.openMain()
    }

    /** What the main looper (and Compose's dispatcher, which outlives the test) has scheduled runs first. */
    @After
    fun stopServer() {
        // The condition is already true, so this runs one frame plus what is queued.
        AppTestSupport.waitUntil("the last frames") { true }
        server.shutdown()
    }
}
