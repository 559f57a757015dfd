/*
 * Exposes a Dialog.Builder so that a screen's component can create edit dialogs.
 */
package dialog

/**
 * A component that makes edit dialogs.
 */
interface DialogComponent {
    fun getDialogBuilder(): Dialog.Builder
}
