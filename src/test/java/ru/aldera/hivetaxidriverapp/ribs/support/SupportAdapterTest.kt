/*
 * Checks SupportAdapter's rows and the stop list's AppSettingsClickListener, both inside a plain
 * AppCompatActivity, so clicks start activities that the shadow records. bind() creates a holder
 * under a FrameLayout parent and binds a position the way RecyclerView would. opened() clicks a
 * row and returns the data URI of the activity it started. The adapter takes titles, links and
 * icons as three parallel lists, and the link list may be shorter than the titles.
 */
package ru.aldera.hivetaxidriverapp.ribs.support

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.stoplist.AppSettingsClickListener
import com.hivetaxi.driver.millenium.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.ribs.stoplist.StopListView

/** The support rows, and the stop list's link to an app's settings. */
@RunWith(RobolectricTestRunner::class)
class SupportAdapterTest {
    /** The rows live in an activity. */
    private val context = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun bind(adapter: SupportAdapter, position: Int): View {
        // The FrameLayout parent gives inflation its layout params, and view type 0 is passed.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, position)
        return holder.itemView
    }

    private fun opened(row: View): String {
        row.performClick()
        // Reading nextStartedActivity takes the intent off the shadow's queue, so each call sees
        // only the latest click's intent.
        return shadowOf(context).nextStartedActivity.dataString!!
    }

    @Test
    fun rowsShowTitlesAndIconsAndOpenTheirLinks() {
        val adapter = SupportAdapter(
            listOf("Site", "Rate us", "Chat"),
            listOf("https://support.example/", "market://details?id="),
            listOf(android.R.drawable.star_on, android.R.drawable.star_on, android.R.drawable.star_on)
        )
        // The count follows the titles, which number three, even though only two links are given.
        assertEquals(3, adapter.itemCount)

        val site = bind(adapter, 0)
        assertEquals("Site", site.findViewById<TextView>(R.id.item_support_name).text)
        assertTrue(site.findViewById<ImageView>(R.id.item_support_icon).drawable != null)
        assertEquals("https://support.example/", opened(site))
        // A bare store link gets this app's package name.
        assertEquals("market://details?id=" + context.packageName, opened(bind(adapter, 1)))
        // The links list is shorter than the titles: the last row has no click.
        val chat = bind(adapter, 2)
        assertEquals("Chat", chat.findViewById<TextView>(R.id.item_support_name).text)
        assertFalse(chat.hasOnClickListeners())
    }

    @Test
    fun settingsListenerOpensTheAppDetailsSettingsOfItsPackage() {
        // The listener gets a StopListView built on the activity, and onClick is called directly
        // with null.
        AppSettingsClickListener("com.example.fakegps", StopListView(context)).onClick(null)

        val settings = shadowOf(context).nextStartedActivity
        // The intent opens the system's app-details screen, with the listener's package given as a
        // package: URI.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        assertEquals("package:com.example.fakegps", settings.dataString)
    }
}
