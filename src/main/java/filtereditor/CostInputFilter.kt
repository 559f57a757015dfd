/*
 * Length guard for the input field of the cost dialog.
 */
package filtereditor

import android.text.InputFilter
import android.text.Spanned

class CostInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int,
    ): CharSequence {
        if (dest != null) {
            // Only the length of the existing text is checked, so a 9-character field still
            // accepts a paste; past 9 characters, insertions are dropped but deletions still
            // apply.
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
