package app.sheet

/**
 * What a screen's view may call on its logic; each screen's contract extends it.
 */
interface Listener
