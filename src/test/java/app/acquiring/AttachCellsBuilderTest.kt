/*
 * Checks AttachCellsBuilder on Robolectric. create takes an inflater and a list of cell codes, and
 * inflate builds one view whose ll_container_layout children follow the list's order. inflate
 * throws IllegalArgumentException when the list breaks the builder's rules.
 */
package app.acquiring

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.hivetaxi.driver.millenium.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AttachCellsBuilderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val inflater = LayoutInflater.from(context)
    private val parent = FrameLayout(context)

    @Test
    fun cellsAreInflatedInListOrder() {
        // Seven codes give six children, in order: 0 the product title, 3 the email, 4 a button, 5
        // the secure logs, 6 at index 4 (not checked), and 1 the product description.
        val view = AttachCellsBuilder.create(inflater, intArrayOf(0, 3, 4, 5, 6, 1, 9)).inflate(parent)

        assertNull(view.parent)
        val cells = view.findViewById<ViewGroup>(R.id.ll_container_layout)
        // The unknown code 9 adds nothing.
        assertEquals(6, cells.childCount)
        assertEquals(context.getString(R.string.acq_cell_product_title), (cells.getChildAt(0) as TextView).text)
        assertEquals(context.getString(R.string.acq_cell_email), (cells.getChildAt(1) as TextView).text)
        assertTrue(cells.getChildAt(2) is Button)
        assertEquals(context.getString(R.string.acq_cell_secure_logs), (cells.getChildAt(3) as TextView).text)
        assertEquals(context.getString(R.string.acq_cell_product_description), (cells.getChildAt(5) as TextView).text)
    }

    @Test
    fun emailSecureLogosAndSpaceMustEachStandOnce() {
        val missing = assertThrows(IllegalArgumentException::class.java) {
            AttachCellsBuilder.create(inflater, intArrayOf(3, 6)).inflate(parent)
        }
        // [3, 6] lacks 5 and the message names SECURE_LOGOS. The text is compared exactly, so it
        // must match the builder's wording.
        assertEquals("AttachCellType: SECURE_LOGOS must contains only once", missing.message)

        val repeated = assertThrows(IllegalArgumentException::class.java) {
            AttachCellsBuilder.create(inflater, intArrayOf(3, 5, 6, 3)).inflate(parent)
        }
        // [3, 5, 6, 3] has 3 twice, and the message names EMAIL.
        assertEquals("AttachCellType: EMAIL must contains only once", repeated.message)
    }
}
