/*
 * Checks the blocked-apps fragment hosted in a plain AppCompatActivity. In the first test two
 * packages are installed and a session is started against the test server. Only the package on the
 * resulting stop list gets a row, and that row's link starts an ACTION_DELETE for its package.
 * With App.instance.blockedApps set empty, the list has no rows and the exit control finishes the
 * activity.
 */
package ru.aldera.hivetaxidriverapp.ribs.blacklist

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.hivetaxi.driver.millenium.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.testing.AppTestSupport

@RunWith(RobolectricTestRunner::class)
class FragmentBlockObjectInfoTest {
    /** The host's part: the fragment added to an activity. */
    private fun host(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also {
        // commitNow attaches the fragment at once, so its views can be looked up as soon as host()
        // returns.
        it.supportFragmentManager.beginTransaction().add(android.R.id.content, FragmentBlockObjectInfo()).commitNow()
    }

    /**
     * Registers a package with Robolectric's package manager under a fixed label, so the row text
     * can be matched against it.
     */
    private fun install(packageName: String, label: String) = shadowOf(App.instance.packageManager).installPackage(
        PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                nonLocalizedLabel = label
            }
        }
    )

    @Test
    fun installedAppsOnTheStopListGetARowWhoseLinkUninstallsThem() {
        val server = AppTestSupport.startServer()
        install("com.example.fakegps", "Fake GPS")
        install("com.example.maps", "Maps")
        // Both packages are installed before the session starts. The wait ends once
        // App.instance.blockedApps holds any entry.
        AppTestSupport.startSession(server)
        AppTestSupport.waitUntil("the stop list") { App.instance.blockedApps.isNotEmpty() }
        // The server is shut down before the fragment is built, so the rows come from the
        // blockedApps list already filled.
        server.shutdown()
        val activity = host()

        val rows = activity.findViewById<LinearLayout>(R.id.blockListLinearLayout)
        // Two packages are installed but only one row appears, so the second package is not on the
        // stop list.
        assertEquals(1, rows.childCount)
        assertEquals("Fake GPS", rows.getChildAt(0).findViewById<TextView>(R.id.appNametextView).text)
        rows.getChildAt(0).findViewById<View>(R.id.settingsTextView).performClick()
        val uninstall = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        // The uninstall intent targets the row's own package through a package: URI.
        assertEquals("package:com.example.fakegps", uninstall.dataString)
    }

    @Test
    fun noBlockedAppsLeaveOnlyTheExitWhichClosesTheApp() {
        App.instance.blockedApps = emptyList()
        val activity = host()

        assertEquals(0, activity.findViewById<LinearLayout>(R.id.blockListLinearLayout).childCount)
        activity.findViewById<View>(R.id.exitLinearLayout).performClick()
        assertTrue(activity.isFinishing)
    }
}
