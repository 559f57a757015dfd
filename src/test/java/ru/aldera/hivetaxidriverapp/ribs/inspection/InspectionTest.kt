/*
 * Drives the inspection flow on the main screen set up by MainScreenTest.
 * MainRouter.showInspectionDialog picks the dialog texts from a status byte and a flag, and the
 * positive button opens the Compose inspection screen. Each photo slot is filled by answering its
 * camera request with a bitmap, and sending uploads the price and photo names to the test server.
 * Compose content is read through its merged semantics tree, so lookups and clicks go by visible
 * labels. The last test stores a driver key that breaks the send, then checks that back removes
 * the screen.
 */
package ru.aldera.hivetaxidriverapp.ribs.inspection

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.hivetaxi.driver.millenium.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter
import ru.aldera.hivetaxidriverapp.testing.AppTestSupport
import ru.aldera.hivetaxidriverapp.testing.MainScreenTest

@RunWith(RobolectricTestRunner::class)
class InspectionTest : MainScreenTest() {
    /**
     * Looked up through Navigation before each test. Every dialog in these tests is opened through
     * it.
     */
    private lateinit var router: MainRouter

    @Before
    fun setUp() {
        router = Navigation.find("MainRouter") as MainRouter
    }

    private fun text(id: Int): TextView = activity.findViewById(id)

    /**
     * Returns null for a hidden view, so a view that must not show compares equal to a null
     * expectation.
     */
    private fun shown(view: TextView) = if (view.visibility == View.VISIBLE) view.text.toString() else null

    /**
     * Counts the children of the screens container that hold a default dialog. A count of 1 after
     * a second call means the new dialog replaced the old one instead of stacking on it.
     */
    private fun dialogCount(): Int {
        val screens = activity.findViewById<ViewGroup>(R.id.screens_container)
        return (0 until screens.childCount).count { screens.getChildAt(it).findViewById<View>(R.id.fl_default_dialog) != null }
    }

    /** The Compose nodes of the inspection screen, merged as a reader would meet them. */
    private fun nodes(): List<SemanticsNode> {
        // The ComposeView's first child is its root view, which exposes the semantics owner. The
        // !! fails the test when no Compose content is attached.
        val compose = findCompose(activity.findViewById(R.id.screens_container))!!
        val root = (compose.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode
        // Walks the tree depth-first, parent before children, so nodes with equal labels come in
        // the fixed order that click's index relies on.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root)
    }

    /**
     * Returns the first ComposeView found depth-first, or null when none is attached.
     */
    private fun findCompose(view: View): ComposeView? = when (view) {
        is ComposeView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findCompose(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Joins a node's text parts with joinToString's default ", " separator. Nodes without text
     * give null.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    private fun texts() = nodes().mapNotNull { it.text() }

    /**
     * Several nodes can share a label, such as each slot's take-photo button, so index picks the
     * nth clickable one in tree order.
     */
    private fun click(label: String, index: Int = 0) {
        nodes().filter { it.text() == label && SemanticsActions.OnClick in it.config }[index]
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The condition is always true, so the call is made only for the main-looper turn
        // waitUntil runs. That lets the click's work finish before the next lookup.
        AppTestSupport.waitUntil("the click") { true }
    }

    @Test
    fun eachStatusShowsItsDialogAndASecondReplacesTheFirst() {
        // Status 0 without the flag shows all four texts: title, message, positive and negative.
        router.showInspectionDialog(0, 500, false)
        assertEquals(activity.getString(R.string.dialog_require_inspection_title), shown(text(R.id.tv_default_dialog_title)))
        assertEquals(activity.getString(R.string.dialog_require_inspection_message), shown(text(R.id.tv_default_dialog_message)))
        assertEquals(activity.getString(R.string.dialog_require_inspection_positive_button), shown(text(R.id.tv_default_dialog_positive)))
        assertEquals(activity.getString(R.string.dialog_require_inspection_negative_button), shown(text(R.id.tv_default_dialog_negative)))

        // Each key holds a status, the flag and the expected message. Each value lists the title,
        // positive and negative texts, with null for a view that must be hidden. For example,
        // status 0 with the flag set keeps the title but shows only an OK button.
        val expected = mapOf(
            Triple<Byte, Boolean, Int>(0, true, R.string.dialog_require_inspection_message) to listOf(R.string.dialog_require_inspection_title, R.string.ok, null),
            Triple<Byte, Boolean, Int>(2, false, R.string.dialog_reject_inspection_message) to
                listOf(R.string.dialog_require_inspection_title, R.string.dialog_cancel_inspection_positive_button, R.string.dialog_require_inspection_negative_button),
            Triple<Byte, Boolean, Int>(1, false, R.string.dialog_cancel_inspection_message) to listOf(null, R.string.ok, null),
            Triple<Byte, Boolean, Int>(7, false, R.string.dialog_success_inspection_message) to listOf(null, R.string.ok, null),
        )
        // Each call runs while the previous dialog is still showing, so a dialogCount of 1 proves
        // the replacement.
        expected.forEach { (call, views) ->
            router.showInspectionDialog(call.first, 500, call.second)
            assertEquals(1, dialogCount())
            assertEquals(activity.getString(call.third), shown(text(R.id.tv_default_dialog_message)))
            assertEquals(views[0]?.let { activity.getString(it) }, shown(text(R.id.tv_default_dialog_title)))
            assertEquals(activity.getString(views[1]!!), shown(text(R.id.tv_default_dialog_positive)))
            assertEquals(views[2]?.let { activity.getString(it) }, shown(text(R.id.tv_default_dialog_negative)))
        }
    }

    @Test
    fun photosTakenWithTheCameraAreSentAndTheSentDialogGoesHome() {
        router.showInspectionDialog(0, 500, false)
        // Accepting the dialog sends Shift.end, and then the inspection screen shows the price
        // that was passed in.
        text(R.id.tv_default_dialog_positive).performClick()
        AppTestSupport.waitUntil("the shift end") { server.received("Shift.end").isNotEmpty() }
        AppTestSupport.waitUntil("the inspection screen") { "Inspection price: 500" in texts() }

        val photos = activity.resources.getStringArray(R.array.inspection_photos)
        photos.indices.forEach { index ->
            click(activity.getString(R.string.inspection_take_photo), index)
            // Each take-photo click starts a camera capture for a result. Answering with a bitmap
            // in the "data" extra fills that slot.
            val camera = shadowOf(activity).nextStartedActivityForResult
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
            val picture = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
            shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", picture))
        }
        // A filled slot shows its name followed by a check mark. The wait watches the first slot's
        // mark.
        AppTestSupport.waitUntil("the photos") { "${photos[0]} ✓" in texts() }
        click(activity.getString(R.string.inspection_send))

        AppTestSupport.waitUntil("the upload") { server.received("inspection").isNotEmpty() }
        // Exactly one upload arrives. It carries the price as the string "500" and photos named
        // photo0, photo1 and so on in slot order.
        val upload = server.received("inspection").single()["params"].asJsonObject
        assertEquals("500", upload["price"].asString)
        assertEquals(photos.indices.map { "photo$it" }, upload["photos"].asJsonArray.map { it.asString })
        AppTestSupport.waitUntil("the sent dialog") { Navigation.contains("DialogSendPhotoComplete") }
        assertEquals(activity.getString(R.string.dialog_send_photo_complete), shown(text(R.id.tv_default_dialog_message)))

        // Confirming the sent dialog leaves the inspection router and returns to the home router.
        text(R.id.tv_default_dialog_positive).performClick()
        assertFalse(Navigation.contains(InspectionRouter::class.qualifiedName!!))
        assertTrue(Navigation.contains(HomeRouter::class.qualifiedName!!))
    }

    @Test
    fun aFailedSendIsShownAndBackLeavesTheScreen() {
        // Stores a driver key that makes the later send fail. The server then logs no inspection
        // request and the screen shows the send-failed text.
        App.instance.getSharedPreferences(config.Constants.SETTINGS, 0).edit().putString(config.Constants.DRIVER_KEY, "wrong").commit()
        // Status 2 with price 300; its positive button opens the same screen with that price.
        router.showInspectionDialog(2, 300, false)
        text(R.id.tv_default_dialog_positive).performClick()
        AppTestSupport.waitUntil("the inspection screen") { "Inspection price: 300" in texts() }
        activity.resources.getStringArray(R.array.inspection_photos).indices.forEach { index ->
            click(activity.getString(R.string.inspection_take_photo), index)
            val camera = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)))
        }
        AppTestSupport.waitUntil("the photos") { "Interior ✓" in texts() }
        click(activity.getString(R.string.inspection_send))
        AppTestSupport.waitUntil("the failure") { activity.getString(R.string.inspection_send_failed) in texts() }
        assertTrue(server.received("inspection").isEmpty())

        // Back removes both the inspection router and its Compose view from the screens container.
        activity.onBackPressed()
        assertFalse(Navigation.contains(InspectionRouter::class.qualifiedName!!))
        assertNull(findCompose(activity.findViewById(R.id.screens_container)))
    }
}
