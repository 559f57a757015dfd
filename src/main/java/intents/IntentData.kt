package intents

import android.os.Bundle

/**
 * The action and extras of an intent that reached the main screen.
 */
data class IntentData(val action: String?, val extras: Bundle?)
