/*
 * Runs a full app start under Robolectric against a local test server, as a returning registered
 * driver. It builds the start activity, waits for the activity that one launches, and builds the
 * main activity from that captured intent. It then draws the main window into a bitmap and writes
 * it out as a PNG. The server starts before any activity and is shut down in finally, so a failed
 * wait still releases it.
 */
package ru.aldera.hivetaxidriverapp

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart
import ru.aldera.hivetaxidriverapp.testing.AppTestSupport
import java.io.File

/**
 * Starts the app under Robolectric, its host here, against the stand-in server, as a returning
 * registered driver: `mvn -B test -Dtest=StartApp`. Prints each activity it reaches and saves a
 * screenshot of the main screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun run() {
        val server = AppTestSupport.startServer()
        // Both location permissions are granted before any activity is built, so the start flow
        // finds them already held.
        shadowOf(App.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        try {
            val start = Robolectric.buildActivity(ActivityStart::class.java).setup().get()
            println("Reached ${start.javaClass.name}")
            var next: android.content.Intent? = null
            // Polls until the start activity has launched its next activity. The captured intent
            // is then passed to buildActivity, so the main activity receives the same action and
            // extras.
            AppTestSupport.waitUntil("MainActivity") {
                next = shadowOf(App.instance).nextStartedActivity
                next != null
            }
            val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
            println("Reached ${main.javaClass.name}, driver ${App.instance.appComponent.driverState().profile?.name}")
            val root = main.window.decorView
            // The bitmap takes the decor view's laid-out size after setup(), and the PNG is
            // written at quality 100.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/main-screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Saved ${file.absolutePath}")
        } finally {
            server.shutdown()
        }
    }
}
