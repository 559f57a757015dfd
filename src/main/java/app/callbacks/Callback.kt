/*
 * Declares a Listener subtype that adds start and stop hooks.
 */
package app.callbacks

import app.sheet.Listener

interface Callback : Listener {

    fun onStart()

    fun onStop()
}
