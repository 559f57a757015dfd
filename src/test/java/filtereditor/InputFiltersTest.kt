/*
 * Appends twelve digits one at a time to an EditText that carries only the cost filter or only the
 * distance filter. In both cases just the first ten digits are kept, so each filter caps the field
 * at ten characters.
 */
package filtereditor

import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InputFiltersTest {
    @Test
    fun costAndRadiusFieldsStopAtTenCharacters() {
        for (filter in listOf(CostInputFilter(), DistanceInputFilter())) {
            val field = EditText(RuntimeEnvironment.getApplication())
            field.filters = arrayOf(filter)
            for (digit in "123456789012") field.append(digit.toString())
            assertEquals("1234567890", field.text.toString())
        }
    }
}
