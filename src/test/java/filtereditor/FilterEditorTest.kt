/*
 * Drives the filter editor on Robolectric through its views, as a user would. Each test opens it
 * on the Day template with a session config that offers options G and H and a currency format, and
 * the listener collects saved templates in saved. Edits go through a field's dialog, and a save
 * hands the template to the listener and closes the editor. Refused input leaves a toast and keeps
 * the dialog or editor open, and a session config arriving from the server closes the editor.
 */
package filtereditor

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.hivetaxi.driver.millenium.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_SessionConfig
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.testing.AppTestSupport
import templates.FilterTemplate

@RunWith(RobolectricTestRunner::class)
class FilterEditorTest {
    private lateinit var activity: MainActivity
    private lateinit var router: FilterEditorRouter
    private val saved = mutableListOf<FilterTemplate>()

    @Before
    fun setUp() {
        // Starts each test from cleared statics, so no router or session state from another test
        // remains.
        AppTestSupport.resetStatics()
        activity = AppTestSupport.openMain()
        App.instance.appComponent.getSession().setConfig(WS_SessionConfig().apply {
            // Only G and H are offered, which hides option I.
            filterOptions = listOf("G", "H")
            currencyFormat = "%s ₽"
        })
        open(day)
    }

    /**
     * A property initializer, so it is set at construction, before setUp uses it.
     */
    private val day = FilterTemplate("Day", optionG = false, optionH = true, optionI = false, radius = 5.0, minimalCost = 150, paymentType = "cash")

    /** As a caller opens it: a builder from the app's component, the router attached, then shown. */
    private fun open(template: FilterTemplate) {
        val component = App.instance.appComponent.createBuilder().setTemplate(template).setEnabled(true)
            .setListener(object : FilterEditorInteractor.Listener {
                override fun saveTemplate(template: FilterTemplate) {
                    saved.add(template)
                }
            }).build()
        router = FilterEditorRouter(component).also { it.getInteractor().attachRouter(it) }
        Navigation.show(router, true)
    }

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        AppTestSupport.waitUntil("the click") { true }
    }

    /** Opens a field's edit dialog, types, and presses OK; true when the dialog closed. */
    private fun edit(field: Int, text: String): Boolean {
        click(field)
        activity.findViewById<EditText>(R.id.et_edit_dialog).setText(text)
        click(R.id.tv_edit_dialog_ok)
        // The dialog counts as closed once its EditText is gone from the activity.
        return activity.findViewById<View>(R.id.et_edit_dialog) == null
    }

    private fun shown(id: Int) = activity.findViewById<android.widget.TextView>(id).text.toString()

    @Test
    fun editedTemplateIsSavedAndTheEditorCloses() {
        assertTrue(edit(R.id.tv_filter_name, "Night"))
        assertTrue(edit(R.id.tv_filter_radius, "7.5"))
        assertTrue(edit(R.id.tv_filter_cost, "250"))
        click(R.id.cb_filter_option_g)
        click(R.id.tv_filter_payment)
        // Row 1 of the payment dialog is the cashless choice, as the assertions below show.
        ShadowDialog.getLatestDialog().let { it as AlertDialog }.listView.performItemClick(null, 1, 1)
        AppTestSupport.waitUntil("the payment type") { true }
        assertEquals("Name: Night", shown(R.id.tv_filter_name))
        assertEquals("Minimal cost: 250 ₽", shown(R.id.tv_filter_cost))
        assertEquals("Cashless", shown(R.id.tv_filter_payment))

        click(R.id.tv_filter_save)

        assertEquals(listOf(FilterTemplate("Night", true, true, false, 7.5, 250, "cashless")), saved)
        assertFalse(Navigation.contains("FilterEditorRouter"))
    }

    @Test
    fun saveWithoutOptionsIsRefusedWithItsToast() {
        // Unchecking H leaves Day with no option at all, so the save is refused.
        click(R.id.cb_filter_option_h)
        click(R.id.tv_filter_save)

        assertEquals(activity.getString(R.string.alert_error_cost_and_km), ShadowToast.getTextOfLatestToast())
        assertTrue(saved.isEmpty())
        assertTrue(Navigation.contains("FilterEditorRouter"))
    }

    @Test
    fun badValuesAreRefusedWithTheirToastAndKeepTheDialog() {
        assertFalse(edit(R.id.tv_filter_name, "   "))
        assertEquals(activity.getString(R.string.view_filters_edit_template_error_name), ShadowToast.getTextOfLatestToast())
        click(R.id.tv_edit_dialog_cancel)
        // Minimal cost takes whole numbers only, so 12.5 is refused.
        assertFalse(edit(R.id.tv_filter_cost, "12.5"))
        assertEquals(activity.getString(R.string.view_filters_edit_template_wrong_number), ShadowToast.getTextOfLatestToast())
        click(R.id.tv_edit_dialog_cancel)
        // The next expected toast has the same text, so the old one is cleared to prove that a new
        // toast is shown.
        ShadowToast.reset()
        assertFalse(edit(R.id.tv_filter_radius, "abc"))
        assertEquals(activity.getString(R.string.view_filters_edit_template_wrong_number), ShadowToast.getTextOfLatestToast())
        click(R.id.tv_edit_dialog_cancel)
        // The refused edits changed nothing on screen: name and radius keep Day's values.
        assertEquals("Name: Day", shown(R.id.tv_filter_name))
        assertEquals("Radius, km: 5.0", shown(R.id.tv_filter_radius))
    }

    @Test
    fun optionsTheServiceDoesNotOfferAreHidden() {
        val state = router.getInteractor().getUiState().value
        // An option the service does not offer has a null state, and its checkbox is GONE.
        assertNull(state.optionI)
        assertNotNull(state.optionG)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cb_filter_option_i).visibility)
    }

    @Test
    fun theSessionConfigFromTheServerClosesTheEditor() {
        val server = AppTestSupport.startServer()
        // The activity is reopened after the server starts, and the editor is opened on it before
        // the session begins.
        activity = AppTestSupport.openMain()
        open(day)

        AppTestSupport.startSession(server)

        // Starting the session alone, with no click, removes the editor from Navigation.
        assertFalse(Navigation.contains("FilterEditorRouter"))
        server.shutdown()
    }
}
