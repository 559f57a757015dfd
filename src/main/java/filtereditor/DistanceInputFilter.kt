/*
 * Length guard for the input field of the radius dialog, with the same limit as the cost filter.
 */
package filtereditor

import android.text.InputFilter
import android.text.Spanned

/**
 * Input filter of Radius field
 */
class DistanceInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int,
    ): CharSequence {
        if (dest != null) {
            // Returning an empty string drops the insertion, while deletions still apply because
            // their source is already empty.
            if (dest.length > MAX_LENGTH) {
                return ""
            }
        }
        return source ?: ""
    }

    companion object {
        private const val MAX_LENGTH = 9
    }
}
