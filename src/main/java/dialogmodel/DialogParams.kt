package dialogmodel

import dialog.DialogInteractor

/**
 * What a default dialog shows: a null title or discard button is hidden; the listener hears the
 * accept button.
 */
data class DialogParams(
    val title: String? = null,
    val message: String,
    val acceptButton: String,
    val discardButton: String? = null,
    val listener: DialogInteractor.Listener? = null,
)
