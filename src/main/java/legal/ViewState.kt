/*
 * Closed set of four states without data: idle, loading, success and failure.
 */
package legal

sealed class ViewState {
    object Idle   : ViewState()
    object Loading: ViewState()
    object Success: ViewState()
    object Failure: ViewState()
}
