/*
 * Immutable settings of an edit dialog, built only through create. There, inputType and filters
 * default to null, so DialogView keeps the layout's own values for them.
 */
package dialog

import android.text.InputFilter

/**
 * What an edit dialog asks for: its title, the field's input type, first text and filters, and
 * the validator that accepts or refuses the text on OK.
 */
class DialogConfig private constructor(
    val title: String,
    val inputType: Int?,
    val defaultStr: String,
    val filters: Array<InputFilter?>?,
    val validator: Validator,
) {
    /**
     * Returns true to let OK close the dialog; false keeps it open.
     */
    interface Validator {
        fun validate(value: String): Boolean
    }

    companion object {
        fun create(
            title: String,
            inputType: Int? = null,
            defaultStr: String,
            filters: Array<InputFilter?>? = null,
            validator: Validator,
        ) = DialogConfig(title, inputType, defaultStr, filters, validator)
    }
}
